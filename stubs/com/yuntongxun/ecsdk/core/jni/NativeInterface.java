/*
 * Stand-in for the Yuntongxun (RongLian) native engine's IM part and the IM service behind it (native
 * library and cloud service, not served by any reachable registry). The service keeps each account's
 * messages (and notices, such as the group service's) in memory, numbered by version; when an account
 * connects it reports its latest version, and it pushes a message to the connected account as it
 * arrives. A sync request for versions it holds is answered with those messages, else with 580005
 * (invalid version). The engine answers on its own thread, a moment later, through the callbacks
 * registered with it, as the native engine does; a session that has logged out gets no more answers.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.MessageCodec;
import com.yuntongxun.ecsdk.core.log.ECLogger;
import com.yuntongxun.ecsdk.core.offline.OfflineSyncCallback;
import com.yuntongxun.ecsdk.platformtools.PlatformUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeInterface {
    private static final String TAG = ECLogger.getLogTag(NativeInterface.class);
    static final int OK = 200;
    static final int INVALID_VERSION = 580005;

    private static final ScheduledExecutorService engine = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "ecsdk-engine");
                    t.setDaemon(true);
                    return t;
                }
            });
    private static final Map<String, List<String>> inboxes = new HashMap<String, List<String>>();
    private static int lastSerial;
    /** 已连接的账号 */
    static String user;
    private static volatile OfflineSyncCallback syncCallback;

    /** 引擎线程稍后执行（网络往返） */
    static void answer(Runnable task) {
        engine.schedule(task, 50, TimeUnit.MILLISECONDS);
    }

    static synchronized int nextSerial() {
        return ++lastSerial;
    }

    /** 按登记的方法名回调（JNI 的 CallVoidMethod） */
    static void callBack(final Object target, final String method, final Object... args) {
        if (target == null) {
            return;
        }
        answer(new Runnable() {
            public void run() {
                try {
                    for (Method m : target.getClass().getMethods()) {
                        if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                            m.invoke(target, args);
                            return;
                        }
                    }
                    ECLogger.e(TAG, "no callback %s", method);
                } catch (Exception e) {
                    ECLogger.e(TAG, e, "callback %s", method);
                }
            }
        });
    }

    private static List<String> inbox(String account) {
        List<String> inbox = inboxes.get(account);
        if (inbox == null) {
            inbox = new ArrayList<String>();
            inboxes.put(account, inbox);
        }
        return inbox;
    }

    /** 账号上线（callback 为 null 时下线）：服务端告知其最新版本 */
    public static synchronized void connect(String account, final OfflineSyncCallback callback) {
        user = account;
        syncCallback = callback;
        if (callback != null) {
            com.yuntongxun.ecsdk.core.account.VoipPrefixStore.setPrefix(IMeetingNativeInterface.PREFIX);
            final int version = inbox(account).size();
            answer(new Runnable() {
                public void run() {
                    if (callback == syncCallback) {
                        callback.setVersion(version, 0);
                    }
                }
            });
        }
    }

    /** 服务端收到发给 to 的一条文本消息：记入其收件箱，to 在线时推送 */
    public static synchronized void sendMessage(String from, String to, String text) {
        try {
            deliver(to, new JSONObject().put("type", 0).put("contentType", 1).put("sender", from).put("text", text));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 服务端发给 to 的一条通知（type 1，如群组通知），同消息一样记入收件箱并推送 */
    public static synchronized void sendNotice(String to, JSONObject notice) {
        try {
            deliver(to, notice.put("type", 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deliver(String to, JSONObject msg) throws JSONException {
        List<String> inbox = inbox(to);
        msg.put("version", inbox.size() + 1).put("receiver", to).put("time", System.currentTimeMillis());
        inbox.add(msg.toString());
        final OfflineSyncCallback callback = syncCallback;
        if (callback != null && to != null && to.equals(user)) {
            final String json = msg.toString();
            answer(new Runnable() {
                public void run() {
                    if (callback == syncCallback) {
                        callback.onPushMessage(MessageCodec.parsePushMessage(json));
                    }
                }
            });
        }
    }

    /** 同步这些版本（逗号分隔）的消息，结果由 onSyncResult 回来 */
    public static synchronized int syncMessage(String versions) {
        final OfflineSyncCallback callback = syncCallback;
        if (callback == null) {
            return -1;
        }
        List<String> inbox = inbox(user);
        JSONArray messages = new JSONArray();
        int code = OK;
        for (String v : PlatformUtil.split(versions, ",")) {
            int version = PlatformUtil.parseInt(v, 0);
            if (version < 1 || version > inbox.size()) {
                code = INVALID_VERSION;
                break;
            }
            try {
                messages.put(new JSONObject(inbox.get(version - 1)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final int errorCode = code;
        final String result = code == OK ? "{\"messages\":" + messages + "}" : null;
        answer(new Runnable() {
            public void run() {
                if (callback == syncCallback) {
                    callback.onSyncResult(errorCode, result);
                }
            }
        });
        return 0;
    }
}
