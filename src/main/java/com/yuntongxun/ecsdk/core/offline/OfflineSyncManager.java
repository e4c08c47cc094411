/*
 * Keeps local chat history in step with the server. It records which message versions the device
 * lacks, asks the native layer to fetch them, stores the replies, and delivers stored messages to
 * the chat listener or to system notifications. Version reports (setVersion, onVersionReceived)
 * and push messages post work to a background HandlerThread that is started lazily; its handler
 * creates version slots, sends sync requests, runs notify passes and marks completion.
 * onSyncResult feeds each reply back and queues a notify pass followed by another sync pass, until
 * a pass finds nothing to request. syncState gates new syncs, and the static cachedMessages map
 * holds the records of the request in flight.
 */
package com.yuntongxun.ecsdk.core.offline;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.MessageCodec;
import com.yuntongxun.ecsdk.core.OfflineMessageRecord;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.SyncVersionStore;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.manager.CoreManager;
import com.yuntongxun.ecsdk.core.manager.StorageHolder;
import com.yuntongxun.ecsdk.core.storage.OfflineMessageStore;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.AppContextHolder;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.NotifyHelper;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Offline and push message management.
 * Push messages and offline synchronization messages
 * are processed serially through a message queue.
 */
public class OfflineSyncManager implements OfflineSyncCallback {

    static final String LOG_TAG = ECLogger.getLogTag(OfflineSyncManager.class);

    /**
     * Values for syncState; isSyncing counts every value other than STATE_IDLE and STATE_COMPLETE
     * as a sync in progress.
     */
    public static final class SyncState {
        public static final int STATE_IDLE = 1;
        public static final int STATE_INIT = 2;
        public static final int STATE_SYNCING = 3;
        public static final int STATE_NOTIFY = 4;
        public static final int STATE_COMPLETE = 5;
        private static final int[] ALL_STATES = new int[] {
                STATE_IDLE, STATE_INIT, STATE_SYNCING, STATE_NOTIFY, STATE_COMPLETE
        };
        protected SyncState() {}
    }

    /**
     * Records sent in the current request, keyed by version. WHAT_SYNC fills the map, and on a
     * failed result the records are either given status 0 or saved back. The map is static, so
     * every instance shares it.
     */
    private static HashMap<Integer, OfflineMessageRecord> cachedMessages
            = new HashMap<Integer, OfflineMessageRecord>();

    /**
     * Latest server version passed to setVersion; in notifySyncMsg, messages at or below it are
     * batched for the offline callback.
     */
    private int serverVersion;
    /**
     * Device version from setVersion, clamped to 0; getCurrentVersion falls back to it when the
     * persisted version is not positive.
     */
    private int defaultVersion;
    private int syncState = SyncState.STATE_IDLE;
    /**
     * Filled on the first setVersion call, and the other entry points read it without a check, so
     * setVersion is expected to run first.
     */
    private StorageHolder storage;

    ListenerProvider listenerProvider;
    private Context context;

    protected OfflineSyncManager(Context context, ListenerProvider listenerProvider) {
        this.context = context;
        this.listenerProvider = listenerProvider;
    }

    /**
     * With no chat listener, each message becomes a system notification: text bodies show their
     * text and other types show an empty string. Otherwise the whole list goes to
     * onReceiveOfflineMessage on the UI thread. An empty list does nothing.
     */
    private void markUiShown(ArrayList<ECMessage> uiMessage) {
        if (uiMessage.isEmpty()) {
            return;
        }

        if (isDetached()) {
            ECLogger.d(LOG_TAG, "markUIShow");
            for (ECMessage msg : uiMessage) {
                if (msg.getType() == ECMessage.Type.TXT) {
                    String content = ((ECTextMessageBody) msg.getBody()).getMessage();
                    showMessageNotice(content, msg.getForm(), msg.getType().ordinal());
                    continue;
                }
                showMessageNotice("", msg.getForm(), msg.getType().ordinal());
            }
        } else {
            OnChatReceiveListener receiveListener = listenerProvider.getChatReceiveListener();

            ECHandlerHelper.postRunnOnUI(new OfflineListenerNotifier(this, receiveListener, uiMessage));
        }
    }

    /**
     * Writes status 0 when disposed and 1 otherwise to every record with a positive version,
     * skipping null records. WHAT_SYNC skips records with status 1. The list is cleared
     * afterwards, so the caller's list ends up empty.
     */
    private void updateMessageStatus(List<OfflineMessageRecord> msg, boolean disposed) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        int status = disposed ? 0 : 1;
        OfflineMessageStore messageStore = storage.getOfflineMessageStore();
        for (OfflineMessageRecord record : msg) {
            if (record == null) {
                continue;
            }
            if (record.version > 0) {
                messageStore.updateStatus(record.version, status);
            }
        }
        msg.clear();
    }

    private static void showMessageNotice(String content, String from, int type) {
        NotifyHelper.getInstance().showNotification(AppContextHolder.getContext(), content, from, type);
    }

    /**
     * Posts a single message to the listener on the UI thread; the message is dropped when no
     * listener is set.
     */
    private void notifyReceivedMessage(ECMessage msg, boolean desk) {
        OnChatReceiveListener listener = listenerProvider.getChatReceiveListener();
        if (null != listener) {
            ECHandlerHelper.postRunnOnUI(new MessageNotifier(this, msg, desk, listener));
        }
    }

    /**
     * Delivers the records the store flags for notification and advances the persisted version. It
     * holds the class lock that createSyncVersion and onSyncResult also use. allowNotify matters
     * only when the store reports pending records but returns a null list; completion is then
     * posted.
     */
    private void notifySyncMsg(boolean allowNotify) {
        synchronized (OfflineSyncManager.class) {
            // From here isSyncing is true, so setVersion, onVersionReceived and onPushMessage post
            // no sync of their own until onSyncComplete sets COMPLETE.
            syncState = SyncState.STATE_NOTIFY;
            OfflineMessageStore messageStore = storage.getOfflineMessageStore();
            boolean noticed = messageStore.hasNotifyMessages();
            if (!noticed) {
                ECLogger.d(LOG_TAG, "[notifySyncMsg] There is no need for notify the news msg.");
                return;
            }

            List<OfflineMessageRecord> listNotifyMsg = messageStore.getNotifyMessages();
            // Records are marked as notified only when a listener is attached; with none, their
            // status is also left unchanged at the end.
            if (!isDetached()) {
                messageStore.markNotified(listNotifyMsg);
            }
            if (listNotifyMsg == null) {
                if (allowNotify) {
                    postSyncComplete();
                }
                return;
            }
            ArrayList<ECMessage> uiMessage = new ArrayList<ECMessage>();
            PushMessage msg = null;
            final OnChatReceiveListener receiveListener = listenerProvider.getChatReceiveListener();
            // Tracks the highest version seen, starting at the current one. For example, current
            // 10 and records 11 and 12 leave 12 to persist, and a lower record never lowers it.
            int defaultVersion = getCurrentVersion();
            for (OfflineMessageRecord record : listNotifyMsg) {
                msg = MessageCodec.parsePushMessage(record.content);
                if (msg != null && msg.version >= defaultVersion) {
                    defaultVersion = msg.version;
                }
                // Notice-type messages go to MessageCodec.dispatchNotice instead of the chat
                // callbacks.
                if (msg == null || msg.type == PushMessage.Type.NOTICE - 1) {
                    MessageCodec.dispatchNotice(msg, receiveListener);
                    continue;
                }
                // 根据同步信息判断是否需要通知UI展示消息
                boolean needUinNotify = msg.version <= serverVersion;
                // content type 53 is delivered as a desk message
                if (needUinNotify && !isDetached()) {
                    // Messages at or below serverVersion with a listener present are batched,
                    // except desk messages, which are sent one at a time.
                    if (msg.contentType == 53) {
                        notifyReceivedMessage(msg.toECMessage(), true);
                    } else {
                        uiMessage.add(msg.toECMessage());
                    }
                } else {
                    // Reached for versions above serverVersion or when no listener is set; in the
                    // latter case notifyReceivedMessage finds no listener and nothing is
                    // delivered.
                    notifyReceivedMessage(msg.toECMessage(), msg.contentType == 53);
                }
            }

            // Persisted once after the loop, so an exception part-way through leaves the stored
            // version unchanged.
            SyncVersionStore.getInstance().setVersion(defaultVersion);

            markUiShown(uiMessage);
            if (!isDetached()) {
                // Only with a listener attached; this call also empties listNotifyMsg.
                updateMessageStatus(listNotifyMsg, false);
            }
        }
    }

    /**
     * Removes and returns the record sent for a version, or null if that version is not cached;
     * once removed, a failed result neither marks it nor saves it back.
     */
    public static OfflineMessageRecord takeCachedMessage(int versionId) {
        return cachedMessages.remove(versionId);
    }

    /**
     * Creates the sync versions from the current version up to the server version.
     */
    private boolean createSyncVersion(int serVersion) {
        synchronized (OfflineSyncManager.class) {
            OfflineMessageStore store = storage.getOfflineMessageStore();
            // Starts after the current version but skips past what the store already holds.
            // Example: current 10, store max 14 and server 20 give slots 15 to 20; with store max
            // 25, startVer becomes 26 and nothing is created.
            int startVer = getCurrentVersion() + 1;
            int maxId = store.getMaxVersion();
            if (startVer <= serVersion) {
                if (maxId > startVer) {
                    startVer = maxId +1;
                }
                if (startVer > serVersion) {
                    ECLogger.d(LOG_TAG, "[postSyncOfflineExecute] There is no need for create sync version .");
                    return false;
                }
                ECLogger.d(LOG_TAG, "[postSyncOfflineExecute] createMsgVer min :"
                        + startVer + " , max:" + serVersion);
               return store.createVersions(startVer, serVersion);
            }

            ECLogger.d(LOG_TAG, "[postSyncOfflineExecute] cur version greater than serVersion "
                    + "[startVer=" + startVer + " , serVersion=" + serVersion + "]");
            return false;
        }
    }

    /**
     * Slot creation runs on the handler thread, with the version passed in arg1.
     */
    private void postInitVersion(int serverVersion) {
        Message message = getServiceHandler().obtainMessage(OfflineHandler.WHAT_INIT_VERSION);
        message.arg1 = serverVersion;
        sendMessage(message);
    }

    private void sendMessage(Message message) {
        getServiceHandler().sendMessage(message);
    }

    private Looper serviceLooper;
    private OfflineHandler serviceHandler;

    /**
     * Starts the background thread at background priority on first use; messages are handled there
     * one at a time, in order. After release the field is null, so the next post starts a new
     * thread.
     */
    private OfflineHandler getServiceHandler() {
        if (null == serviceHandler) {
            ECLogger.d(LOG_TAG, "mServiceHandler is null, then init.");
            HandlerThread serviceHThread = new HandlerThread("OfflineMsgScrutatorServiceArguments",
                    Process.THREAD_PRIORITY_BACKGROUND);
            serviceHThread.start();
            serviceLooper = serviceHThread.getLooper();
            serviceHandler = new OfflineHandler(serviceLooper);
        }
        return serviceHandler;
    }

    private void postSync() {
        sendMessage(getServiceHandler().obtainMessage(OfflineHandler.WHAT_SYNC));
    }

    /**
     * Gives every cached record status 0, logs their versions and empties the cache; onSyncResult
     * calls it for error code 580005.
     */
    private synchronized void deleteInvalidMessages() {
        List<OfflineMessageRecord> records = new ArrayList<OfflineMessageRecord>();
        StringBuilder errId = new StringBuilder();
        // 无效离线同步ID
        for (Integer i : cachedMessages.keySet()) {
            records.add(cachedMessages.get(i));
            errId.append(cachedMessages.get(i).version + ",");
        }
        ECLogger.d(LOG_TAG, "[delInvalidOfflineMsg] invalid " + errId.toString());
        updateMessageStatus(records, true);

        cachedMessages.clear();
    }

    /**
     * Saves every cached record back through saveRecord and empties the cache; each record carries
     * the retryCount that WHAT_SYNC raised.
     */
    private synchronized void discardCachedMessages() {
        for (Integer i : cachedMessages.keySet()) {
            storage.getOfflineMessageStore().saveRecord(cachedMessages.get(i));
        }
        cachedMessages.clear();
    }

    private void postSyncComplete() {
        sendMessage(getServiceHandler().obtainMessage(OfflineHandler.WHAT_COMPLETE));
    }

    /**
     * Returns the persisted sync version, or defaultVersion when the persisted value is 0 or less.
     */
    private int getCurrentVersion() {
        int v = SyncVersionStore.getInstance().getVersion();
        if (v <= 0) {
            return defaultVersion;
        }
        return v;
    }

    /**
     * Setting COMPLETE lets the next version report or push start a sync. Called directly from
     * setVersion and from the handler thread.
     */
    private void onSyncComplete() {
        syncState = SyncState.STATE_COMPLETE;
        storage.getOfflineMessageStore().flush();
        ECHandlerHelper.postRunnOnUI(new SyncCompletionNotifier(this));
    }

    /**
     * Flushes only when the store reports pending writes; a null store is tolerated.
     */
    private void flushStorage() {
        OfflineMessageStore messageStore = storage.getOfflineMessageStore();
        if (messageStore != null && messageStore.needsFlush()) {
            messageStore.flush();
        }
    }

    /**
     * Queues slot creation for every version received, but posts a sync only when none is running;
     * a running sync reads the store again on its next WHAT_SYNC pass.
     */
    @Override
    public final void onVersionReceived(int versionId) {
        flushStorage();
        postInitVersion(versionId);
        if (isSyncing()) {
            return;
        }
        postSync();
    }

    private final class OfflineHandler extends Handler {

        static final int WHAT_SYNC = 513;
        static final int WHAT_COMPLETE = 515;
        static final int WHAT_INIT_VERSION = 512;
        static final int WHAT_SYNC_NOTIFY = 514;

        public OfflineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                // Every message waits 40 ms on this thread before handling, so a backlog of 5
                // messages takes at least 200 ms; an interrupt is ignored.
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }

            // An exception is logged and swallowed, so the looper keeps running, but no follow-up
            // message is posted for that item.
            try {
                switch (msg.what) {
                case WHAT_INIT_VERSION: {
                    ECLogger.d(LOG_TAG, "[handleMessage]What: WHAT_INIT_VERSION [" + msg.what + "]");
                    int serverVersion = msg.arg1;
                    createSyncVersion(serverVersion);
                    break;
                }

                case WHAT_SYNC: {
                    ECLogger.d(LOG_TAG, "[handleMessage]What: WHAT_SYNC [" + msg.what + "]");
                    boolean isSync = false;
                    List<OfflineMessageRecord> records = storage.getOfflineMessageStore()
                                             .getSyncRecords();
                    // The cache is rebuilt on each pass, so records from an earlier request whose
                    // result has not arrived are dropped from it.
                    cachedMessages.clear();
                    if (records == null) {
                        ECLogger.d(LOG_TAG, "[checkSyncUpdate] There is no need for sync the hinstory msg");
                    } else {
                        syncState = SyncState.STATE_SYNCING;
                        int[] ids = new int[records.size()];
                        int n = 0;
                        for (int i = 0; i < records.size(); i++) {
                            OfflineMessageRecord record = records.get(i);
                            // Status 1 marks a delivered record. A record is skipped once
                            // retryCount exceeds 3, which allows at most four requests (counts 0
                            // to 3) if the count is kept between passes.
                            if (record == null || record.status == 1
                                    || record.retryCount > 3) {
                                continue;
                            }
                            ids[n++] = record.version;
                            record.retryCount++;
                            cachedMessages.put(record.version, record);
                        }
                        // Example: records 11, 12 and 13 with 12 skipped give ids [11, 13, 0] and
                        // n = 2, so only 11 and 13 are joined with a comma separator.
                        if (n > 0) {
                            String mid = PlatformUtil.join(Arrays.copyOf(ids, n), ",");
                            int ret = NativeInterface
                                    .syncMessage(mid);
                            ECLogger.d(LOG_TAG, "[syncOffineMsg] start sync version:"
                                    + mid + " ,ret:" + ret);
                            // Completion is now left to the result path, where onSyncResult queues
                            // WHAT_SYNC_NOTIFY; with nothing sent, completion is posted at once.
                            isSync = true;
                        }
                    }
                    if (!isSync) {
                        postSyncComplete();
                    }
                    break;
                }

                case WHAT_COMPLETE: {
                    ECLogger.d(LOG_TAG, "[handleMessage]What: WHAT_COMPLETE [" + msg.what + "]");
                    onSyncComplete();
                    break;
                }

                // A notify pass, then another sync pass; the loop ends when a sync pass sends
                // nothing and posts WHAT_COMPLETE.
                case WHAT_SYNC_NOTIFY:
                    ECLogger.d(LOG_TAG, "[handleMessage]What: WHAT_SYNC_NOTIFY [" + msg.what
                            + "]");
                    notifySyncMsg(true);
                    postSync();
                    break;

                default:
                    break;
                }

                return;
            } catch (Exception e) {
                ECLogger.printErrStackTrace(LOG_TAG, e, "handleMessage :: get Exception");
            }

        }

    }

    /**
     * Reports the version gap to the listener and persists a starting version. It then delivers
     * what is already stored, and either completes at once or queues slot creation and a sync for
     * the part of the gap the listener asks for.
     */
    @Override
    public final void setVersion(int server, int device) {
        if (storage == null) {
            storage = CoreManager.getStorageHolder();
        }
        serverVersion = server;
        defaultVersion = device < 0 ? 0 : device;
        int curVersion = getCurrentVersion();
        ECLogger.d(LOG_TAG, "[setVersion] curVersion :" + curVersion);
        // The larger of the persisted and device versions wins. For example, persisted 8, device
        // 10 and server 25 give curVersion 10 and a count of 15.
        if (curVersion <=0 || curVersion <= defaultVersion) {
            curVersion = defaultVersion;
        }
        int hisCount = serverVersion - curVersion;
        ECLogger.d(LOG_TAG, "[setVersion] history message count " + hisCount);

        OnChatReceiveListener receiveListener = listenerProvider.getChatReceiveListener();
        if (receiveListener != null) {
            receiveListener.onOfflineMessageCount(hisCount);
        }

        // With no gap and a positive server version, the server version is persisted; otherwise
        // curVersion is, even when it is below the server version.
        if (hisCount == 0 && serverVersion > 0) {
            int nextCur = serverVersion;
            SyncVersionStore.getInstance().setVersion(nextCur);
        } else {
            SyncVersionStore.getInstance().setVersion(curVersion);
        }

        // While a sync runs, this call only updates versions and reports the count.
        if (isSyncing()) {
            ECLogger.d(LOG_TAG, "[setVersion] Task syncing.");
            return;
        }

        notifySyncMsg(false);
        int serVersion = serverVersion;

        // Read again because notifySyncMsg may have raised the persisted version.
        int locVersion = getCurrentVersion();
        if (serVersion == locVersion) {
            onSyncComplete();
            ECLogger.d(LOG_TAG, "[execute] history message count 0 , then stop.");
            return;
        }

        int offCount = 0;
        OnChatReceiveListener listener = listenerProvider.getChatReceiveListener();
        if (listener == null) {
            ECLogger.d(LOG_TAG, "[execute] can't get offline count from user .");
            offCount = serVersion - locVersion > 0 ? (serVersion - locVersion) : 0;
        } else {
            offCount = listener.onGetOfflineMessage();
        }
        int diff = serVersion - locVersion;
        // offCount is how many of the newest versions to fetch, and -1 or a value above the gap
        // means all of them. Example: server 25, local 10 and an answer of 5 give diff 15 and
        // persist 20, so slots 21 to 25 are created.
        offCount = offCount == -1 || offCount > diff ? diff : offCount;
        serVersion -= offCount;
        SyncVersionStore.getInstance().setVersion(serVersion);
        // Passes the full server version, not the reduced one, so slots run from the new persisted
        // version up to the server version.
        postInitVersion(serverVersion);
        postSync();

    }

    /**
     * Under the class lock, code 200 saves every parseable entry of the "messages" array. Code
     * 580005 gives the cached records status 0, and any other code saves them back. In every case,
     * including a parse exception, WHAT_SYNC_NOTIFY is queued.
     */
    @Override
    public final void onSyncResult(int errorCode, String result) {
        ECLogger.d(LOG_TAG, "[onSyncOfflineMsg] error :" + errorCode + " ,result:" + result);
        synchronized (OfflineSyncManager.class) {
            try {
                OfflineMessageStore store = storage.getOfflineMessageStore();
                if (errorCode != 200) {
                    if (errorCode == 580005) {
                        ECLogger.d(LOG_TAG, "[onSyncOfflineMsg] invial version error ");
                        deleteInvalidMessages();
                    } else {
                        discardCachedMessages();
                    }
                } else {
                    if (!PlatformUtil.isNullOrEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        if (object.has("messages")) {
                            JSONArray array = object.getJSONArray("messages");
                            int count = array.length();

                            for (int i = 0; i < count; ++i) {
                                OfflineMessageRecord offlineMessageRecord = MessageCodec
                                        .parseOfflineRecord(array.getJSONObject(i).toString());
                                if (offlineMessageRecord != null) {
                                    store.saveRecord(offlineMessageRecord);
                                }
                            }
                        }

                    }
                }
                sendMessage(getServiceHandler().obtainMessage(OfflineHandler.WHAT_SYNC_NOTIFY));
            } catch (Exception e) {
                ECLogger.e(LOG_TAG, "[onSyncOfflineMsg] error " + e.getMessage());
                sendMessage(getServiceHandler().obtainMessage(OfflineHandler.WHAT_SYNC_NOTIFY));
            }
        }

    }

    /**
     * Creates slots for versions below the push that are still missing, saves the push, and starts
     * a sync unless one is running or no listener is set. Example: current 10 and push 14 create
     * slots 11 to 13.
     */
    @Override
    public final void onPushMessage(PushMessage msg) {
        if (msg == null) {
            ECLogger.e(LOG_TAG, "[setPushMsgNotifyDelaye] msg null.");
            return;
        }
        OfflineMessageStore messageStore = storage.getOfflineMessageStore();
        flushStorage();
        createSyncVersion(msg.version - 1);
        messageStore.savePushMessage(msg);
        boolean detached = isDetached();
        if (isSyncing() || detached) {
            return;
        }
        postSync();
    }

    @Override
    public final boolean isSyncing() {
        return syncState != SyncState.STATE_IDLE && syncState != SyncState.STATE_COMPLETE;
    }

    /**
     * With no chat listener, messages go to system notifications instead of callbacks, and pushes
     * start no sync.
     */
    @Override
    public final boolean isDetached() {
        return listenerProvider.getChatReceiveListener() == null;
    }

    /**
     * Looper.quit drops messages still queued; syncState and the versions are left as they are,
     * and the static cache is cleared for all instances.
     */
    @Override
    public final void release() {
        if (serviceLooper != null) {
            serviceLooper.quit();
        }
        serviceHandler = null;
        if (cachedMessages != null) {
            cachedMessages.clear();
        }
    }

}
