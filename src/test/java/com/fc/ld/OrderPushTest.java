/*
 * Sends custom messages of the form type,args through PushAgent to the logged-in openid under the
 * FeiWork alias type, and checks how each type reaches the user. With the app in front, a push
 * updates home text, shows a popup leading to a screen, or runs a script in an open WebView; with
 * the process marked background, each becomes a notification whose content intent names its screen
 * and extras. Broadcasts on BaseActivity.action start a fresh MediaPlayer each, and logging out
 * clears the alias so sends fail. push() sends and idles the main looper; pushed() also renders
 * the first notification as text.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Order pushes: custom messages delivered through the Umeng stand-in to the handler BaseActivity
 * registers after login; the new-message sound; log out removes the push alias.
 */
@RunWith(AppTestRunner.class)
public class OrderPushTest {
    /**
     * The application under test, cast to read openID and the dd_01 counter.
     */
    private LDApplication app;

    @Before
    public void setUp() {
        app = (LDApplication) RuntimeEnvironment.getApplication();
        // CookieSyncManager must exist before any screen asks for its instance.
        CookieSyncManager.createInstance(app);
    }

    @Test
    public void pushesWhileTheAppIsInFrontReachTheirScreens() throws Exception {
        Screens.savedLogin("13000000021", "2", "冯老板");
        Activity home = Screens.launch(StartActivity.class, null);
        // Login must set the FeiWork alias to the app's openid, which push() sends to.
        assertEquals(app.openID, PushAgent.getInstance(app).getAlias("FeiWork"));

        push("dd_02,ZB021");
        // dd_02 with an order number shows a paid message in home's text_content.
        assertEquals("订单：ZB021已支付", ((TextView) home.findViewById(R.id.text_content)).getText().toString());

        push("dd_01,ZB021");
        // dd_01 shows a popup whose row, once clicked, starts EmployeeOrderActivity.
        popup().findViewById(R.id.rl_roborder_pop).performClick();
        Activity orders = Screens.follow(home);
        assertEquals(EmployeeOrderActivity.class, orders.getClass());

        push("dd_03,ZB021,o21");
        // dd_03 carries an order number and the worker openid; the popup asks for acceptance, and
        // its click opens the check-look page for that order.
        assertEquals("已有工程完工，申请验收！", ((TextView) popup().findViewById(R.id.pop_computer)).getText().toString());
        popup().findViewById(R.id.rl_roborder_pop).performClick();
        WebView check = (WebView) Screens.follow(orders).findViewById(R.id.menu_property);
        assertTrue(shadowOf(check).getLastLoadedUrl().contains("wap_checkLook.html?openid=" + app.openID + "&ryfl=2&zbbh=ZB021"));
        push("dd_03,ZB021,o21"); // that page is open: it is told instead
        // The second dd_03 passes its worker openid o21 to init_checkLook in the page already
        // shown.
        assertEquals("javascript:init_checkLook('o21')", shadowOf(check).getLastLoadedUrl());

        // The employer's left header opens the screen holding web_order; a dd_05 push calls
        // propellingMovement there with both arguments.
        home.findViewById(R.id.menu_left).performClick();
        WebView recruit = (WebView) Screens.follow(home).findViewById(R.id.web_order);
        push("dd_05,o22,1");
        assertEquals("javascript:propellingMovement('o22','1')", shadowOf(recruit).getLastLoadedUrl());
        // None of these foreground pushes posted a notification.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void inTheBackgroundEachPushIsANotificationLeadingToItsPage() throws Exception {
        Screens.savedLogin("13000000022", "1", "陈工");
        Screens.launch(StartActivity.class, null);
        // Reporting the only running process at background importance makes pushes notify rather
        // than pop up.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // The latest popup is kept so the end can prove no new one appeared.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();

        assertEquals("收到新的订单消息 EmployeeOrderActivity {}", pushed("dd_01,ZB022"));
        // The dd_01 push also raises the app's dd_01_count to 1.
        assertEquals(1, app.dd_01_count);
        // Extras are listed sorted by key, so flag comes before zbbh.
        assertEquals("工人申请验收 MenuMyOrderActivity {flag=1, zbbh=ZB022}", pushed("dd_03,ZB022,o23"));
        assertEquals("有人抢单喽 EmployerOneList {flag=2, openid=o24}", pushed("dd_05,o24,2"));
        assertEquals("雇主提醒你可以申请验收了 MenuMyOrderActivity {flag=2, gzopenid=o25, nr=按时完工, zbbh=ZB022}",
                pushed("dd_06,ZB022,o25,按时完工"));
        // dd_04 and dd_07 notify with an intent that has no component, shown as null with no
        // extras.
        assertEquals("ZB022已验收成功 null {}", pushed("dd_04,ZB022"));
        assertEquals("ZB022拒绝你的验收申请 null {}", pushed("dd_07,ZB022"));
        assertEquals(before, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void newMessageBroadcastsPlayTheRemindSoundAndCountRushOrders() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Every player reports a 300 ms duration and no preparation delay so it can be prepared
        // and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Each new player's shadow is collected so the newest one can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Screens.savedLogin("13000000023", "2", "褚老板");
        Activity home = Screens.launch(StartActivity.class, null);
        for (String fctype : new String[] {"tz", "zb", "qd"}) {
            // setPackage limits the broadcast to this app's receivers.
            app.sendBroadcast(new Intent(BaseActivity.action).setPackage(app.getPackageName()).putExtra("fctype", fctype));
            shadowOf(Looper.getMainLooper()).idle();
            // Each message type must leave its newly created player started.
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        }
        // Three broadcasts, three players: none is reused.
        assertEquals(3, players.size());
        // After the three broadcasts the rush count reads 1.
        assertEquals("1", ((TextView) home.findViewById(R.id.txt_rushnum)).getText().toString());
        assertEquals("15", ((TextView) home.findViewById(R.id.txt_min)).getText().toString()); // the zb countdown
    }

    @Test
    public void logOutRemovesThePushAlias() throws Exception {
        Screens.savedLogin("13000000024", "2", "卫老板");
        Activity home = Screens.launch(StartActivity.class, null);
        String openid = app.openID;
        home.getWindow().getDecorView().findViewById(R.id.NaviPerson).performClick();
        Activity person = Screens.follow(home);
        // The shadow's performItemClick(4) clicks the fifth row of the person list, the settings
        // item.
        shadowOf((ListView) person.findViewById(R.id.Person_detail)).performItemClick(4); // 设置
        Activity settings = Screens.follow(person);
        settings.findViewById(R.id.btn_setting_logout).performClick();
        // Logging out leads to the login screen.
        assertEquals(LoginActivity.class, Screens.follow(settings).getClass());
        assertNull(PushAgent.getInstance(app).getAlias("FeiWork"));
        // With the alias removed, a send to the old openid reports failure.
        assertFalse(PushAgent.getInstance(app).sendCustomMessage(openid, "FeiWork", "dd_01,ZB024"));
    }

    private void push(String custom) {
        // Delivery must succeed; idling then lets the handler's main-thread work finish before
        // checks.
        assertTrue(PushAgent.getInstance(app).sendCustomMessage(app.openID, "FeiWork", custom));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private android.view.View popup() {
        // Each call reads the app's most recent popup again, so it follows newer popups.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** the notification's text, the screen it opens and that screen's extras */
    private String pushed(String custom) {
        push(custom);
        Notification note = shadowOf(notifications()).getAllNotifications().get(0);
        // The PendingIntent's saved intent shows what tapping the notification would start.
        Intent intent = shadowOf(note.contentIntent).getSavedIntent();
        StringBuilder extras = new StringBuilder();
        // Keys go through a TreeSet and missing extras count as empty, so the key=value list is
        // stable.
        for (String key : new java.util.TreeSet<String>(intent.getExtras() == null
                ? Collections.<String>emptySet() : intent.getExtras().keySet())) {
            extras.append(extras.length() > 0 ? ", " : "").append(key).append('=').append(intent.getStringExtra(key));
        }
        // The short class name loses its leading dot; an intent without component gives null.
        return shadowOf(note).getContentText() + " " + (intent.getComponent() == null ? null
                : intent.getComponent().getShortClassName().substring(1)) + " {" + extras + "}";
    }
}
