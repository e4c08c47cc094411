/*
 * Exercises worker-side screens: an event's detail and its join button, the feedback web page's
 * file chooser, and debug pages for the cached friend list and the IM SDK. worker saves a role-1
 * login with a price row and starts the app home; event opens the detail screen with the two
 * extras it reads. The feedback test registers its own media-store provider before the app starts,
 * so that a camera capture can get an output file. The IM test polls the main looper for call
 * events that arrive asynchronously.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Event detail and joining, the feedback page and its picture chooser, the IM debug pages.
 */
@RunWith(AppTestRunner.class)
public class EventFeedbackDebugJobsTest {

    static MainNaviMenuActivity worker(String phone, String yhnc) throws Exception {
        // The cookie sync manager is created before launch, so it exists when the home's screens
        // run.
        android.webkit.CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Screens.savedLogin(phone, "1", yhnc);
        // The price row gives the worker an industry and a trade code; its id is the phone number.
        Screens.serverRow("GR_PRICE", "id", phone, "openid", Screens.serverUser(phone).get("openid"), "hybh", "01", "gzbh", "001");
        return (MainNaviMenuActivity) Screens.launch(StartActivity.class, null);
    }

    /**
     * hdpc names the event; eventype 0 opens it with a join button, and 1 opens it as one of the
     * worker's own events.
     */
    static Activity event(String hdpc, String eventype) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuEventDetailActivity.class)
                .putExtra("hdpc", hdpc).putExtra("eventype", eventype);
        return Robolectric.buildActivity(MenuEventDetailActivity.class, intent).setup().get();
    }

    @Test
    public void anEventShowsItsTypeAndIsJoinedOnce() throws Exception {
        worker("13500000401", "蒋师傅");
        String me = Screens.serverUser("13500000401").get("openid");
        // Each event's hdfs code is shown as the type name held in the matching ACTIVITY_TYPE row.
        Screens.serverRow("ACTIVITY", "hdpc", "HD13540", "hdnr", "春季招工大会", "hdfs", "2", "ksrq", "2024-03-01",
                "jsrq", "2024-03-31", "hdtj", "实名认证用户", "hdsm", "参加送积分");
        Screens.serverRow("ACTIVITY", "hdpc", "HD13541", "hdnr", "技能比武", "hdfs", "1", "ksrq", "2024-06-01",
                "jsrq", "2024-06-30", "hdtj", "工人", "hdsm", "线上答题");
        Screens.serverRow("ACTIVITY_TYPE", "dm", "1", "dmsm1", "线上活动");
        Screens.serverRow("ACTIVITY_TYPE", "dm", "2", "dmsm1", "线下活动");

        Activity detail = event("HD13540", "0");
        // The message argument prints the whole screen text if the check fails.
        assertTrue(Screens.describe(detail), Screens.describe(detail).contains(
                "[春季招工大会] [线下活动] [活动时间：2024-03-01——2024-03-31] [实名认证用户] [参加送积分]"));
        assertTrue(Screens.describe(event("HD13541", "0")).contains("[技能比武] [线上活动]"));
        // The first join succeeds; the second press is refused.
        detail.findViewById(R.id.btn_Submit).performClick();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_Submit).performClick();
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        int joined = 0;
        // Counts join rows for this worker and event with hdfl 1; a count of exactly one proves
        // the repeat press added nothing.
        for (Map<String, String> row : TestServer.SERVER.tables().get("ACTIVITY_JOIN")) {
            joined += me.equals(row.get("openid")) && "HD13540".equals(row.get("hdpc")) && "1".equals(row.get("hdfl")) ? 1 : 0;
        }
        assertEquals(1, joined);

        Activity mine = event("HD13540", "1"); // 我的活动：已报名(hdzt 1)为第二步
        // For the worker's own joined event, the join button is hidden and the progress image is
        // the second-step drawable.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.btn_Submit).getVisibility());
        ImageView step = (ImageView) mine.findViewById(R.id.img_eventprocess);
        assertEquals(R.drawable.event_step2, shadowOf(step.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFeedbackPageGetsThePictureChosenAndCanChooseAgain() throws Exception {
        // the device's media store, which the system asks for the camera's output file
        ContentProvider media = new ContentProvider() {
            // Answers a media-store call with a file Uri built from the path passed as arg, under
            // EXTRA_STREAM.
            @Override
            public Bundle call(String authority, String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        // The provider is given its authority and registered under it before the home starts, so
        // the resolver routes MediaStore calls to it.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        MainNaviMenuActivity home = worker("13500000402", "沈师傅");
        // The feedback entry sits in the home's activitygr02 tab; the click starts the feedback
        // screen.
        home.getmLocalActivityManager().getActivity("activitygr02").findViewById(R.id.ll_hm_gr_02_fk).performClick();
        Activity feedback = Screens.follow(home);
        WebView web = (WebView) feedback.findViewById(R.id.menu_bill);
        // The page is the bundled feedback.html, with the worker's openid as its query parameter.
        assertEquals("file:///android_asset/resources/feedback.html?openid=" + Screens.serverUser("13500000402").get("openid"),
                shadowOf(web).getLastLoadedUrl());

        final List<Uri> given = new ArrayList<Uri>();
        // Records every value passed back to the page, including null.
        ValueCallback<Uri> page = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                given.add(value);
            }
        };
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Uri picture = Uri.parse("content://media/external/images/media/12");
        chrome.openFileChooser(page, "image/*", ""); // 页面的 <input type="file">
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A picked picture comes back as the result's data and reaches the page unchanged.
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        chrome.openFileChooser(page, "image/*", "");
        chooser = shadowOf(feedback).getNextStartedActivity();
        // A result with no data is taken as a camera shot, so the page gets a file Uri whose path
        // ends in .jpg.
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, null); // 拍照
        chrome.openFileChooser(page, "image/*", "");
        // A cancel still answers the page, with null, so each of the three requests gets exactly
        // one answer.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(3, given.size());
        assertEquals(picture, given.get(0));
        assertTrue(given.get(1).toString(), given.get(1).getPath().endsWith(".jpg"));
        assertNull(given.get(2));
    }

    @Test
    public void theDebugPagesShowAndClearTheFriendCacheAndReachTheIm() throws Exception {
        // These two saved users exist to be the worker's friends.
        Screens.savedLogin("13500000404", "1", "韩师傅");
        Screens.savedLogin("13500000405", "2", "杨老板");
        String han = Screens.serverUser("13500000404").get("openid"), yang = Screens.serverUser("13500000405").get("openid");
        MainNaviMenuActivity home = worker("13500000403", "朱师傅");
        String me = Screens.serverUser("13500000403").get("openid");
        // The FRIEND rows link the worker to both users, with gxlx 1 and no remark.
        Screens.serverRow("FRIEND", "openid", me, "hyopenid", han, "hybz", "", "gxlx", "1");
        Screens.serverRow("FRIEND", "openid", me, "hyopenid", yang, "hybz", "", "gxlx", "1");
        home.getWindow().getDecorView().findViewById(R.id.NaviExchange).performClick();
        QuanZi_Activity circle = (QuanZi_Activity) Screens.follow(home);
        circle.gotofriend(null); // 朋友：好友存入本地缓存
        Screens.follow(circle);

        Activity debug = Robolectric.buildActivity(QuanZiFei_DataUpdata.class).setup().get(); // 无入口的调试页
        TextView dump = (TextView) debug.findViewById(R.id.textView1);
        // Each friend row in the dump shows its openid between bars, so both friends must appear.
        debug.findViewById(R.id.bt5).performClick(); // 朋友表
        assertTrue(dump.getText().toString(), dump.getText().toString().contains("|" + han + "|") && dump.getText().toString().contains("|" + yang + "|"));
        // bt1 empties the cache, and the next dump is an empty string.
        debug.findViewById(R.id.bt1).performClick(); // 删除
        debug.findViewById(R.id.bt5).performClick();
        assertEquals("", dump.getText().toString());
        // bt2 toasts the signed-in openid.
        debug.findViewById(R.id.bt2).performClick();
        assertEquals("myopenid:" + me, ShadowToast.getTextOfLatestToast());
        ((EditText) debug.findViewById(R.id.ed1)).setText(yang);
        // The chat intent carries the typed id as the conversation target and that user's nickname
        // as contact_user.
        debug.findViewById(R.id.bt3).performClick(); // 与输入的 id 聊天
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(yang + " 杨老板", chat.getStringExtra("com.yuntongxun.kitsdk.conversation.target") + " " + chat.getStringExtra("contact_user"));

        // bt4 opens the IM main page; pressing connect initialises the SDK once the main looper
        // runs.
        debug.findViewById(R.id.bt4).performClick(); // 容联主页
        Activity im = Screens.follow(debug);
        im.findViewById(R.id.bu_connectsdk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ECDeviceKit.isInitialized());
        // The group button opens the conversation list in group mode.
        im.findViewById(R.id.bu_startgroup).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra(
                com.yuntongxun.kitsdk.ui.ECConversationListActivity.GROUP_LIST, false));
        final List<String> calls = new ArrayList<String>();
        // Records each call event's state and callee; it is set before dialling so no event is
        // missed.
        ECDevice.getECVoIPCallManager().setOnVoIPCallListener(new ECVoIPCallManager.OnVoIPListener() {
            public void onCallEvents(ECVoIPCallManager.VoIPCall call) {
                calls.add(call.callState + " " + call.called);
            }
            public void onDtmfReceived(String callId, char dtmf) { }
            public void onSwitchCallMediaType(String callId, ECVoIPCallManager.CallType type, boolean request) { }
            public void onVideoRatioChanged(VideoRatio ratio) { }
        });
        // The empty number comes first and must place no call; only the second entry, the friend's
        // openid, produces events.
        for (String typed : new String[] {"", han}) { // 未输入号码时不呼叫
            im.findViewById(R.id.bu_voicecall).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.searchC)).setText(typed);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Call events arrive from another thread, so the loop polls up to 100 times, 20 ms apart
        // (about two seconds), idling the looper until two events are recorded.
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Proceeding then alerting, both for the friend, and nothing from the empty attempt.
        assertEquals("[ECCALL_PROCEEDING " + han + ", ECCALL_ALERTING " + han + "]", calls.toString());
        // Logging out uninitialises the SDK once the looper runs.
        im.findViewById(R.id.bu_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ECDeviceKit.isInitialized());
    }
}
