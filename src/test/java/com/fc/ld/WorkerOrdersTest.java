/*
 * Drives a worker's home screen along the routes to open work and to orders, and checks the pages
 * the app loads and the screens it starts. The first test puts an employer's open order straight
 * into the shared server tables. It then reads that order back as the home recommendation and
 * calls the web pages' bridge methods as a page would. The second test seeds orders waiting on
 * this worker and checks the rush-order banner at launch. It then feeds in broadcasts, a clock
 * advance and a push message. Every test shares one server, so seeded rows are removed at the end
 * or right after launch.
 */
package com.fc.ld;

import static com.fc.ld.WorkerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.fc.ld.application.LDApplication;
import com.umeng.message.PushAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Finding work (MenuPublicWork) and taking orders (EmployeeOrderActivity), for a worker. */
@RunWith(AppTestRunner.class)
public class WorkerOrdersTest {

    @Test
    public void findWorkFromTheTileAndARecommendation() throws Exception {
        String openid = worker("13300000131", "褚师傅");
        Map<String, String> order;
        // Access to the shared tables locks on the server object, as table itself does. The row is
        // kept in a variable so the same map can be removed at the end.
        synchronized (TestServer.SERVER) { // an employer's open order, as the employer's page makes it
            table("HIRE_ORDER").add(order = row("zbbh", "ZB13001", "openid", "1", "dwmc", "长沙建工", "gcmc", "五一广场", "gzmc", "瓦工",
                    "ksrq", "2026-12-20", "jsrq", "2026-12-25", "kssj", "08:00", "jssj", "17:00", "zbrs", "3", "flbz", "包吃,", "zt", "0"));
        }
        Activity home = Screens.launch(StartActivity.class, null);
        CookieSyncManager.createInstance(home);
        // The recommendation is built from the seeded row's dwmc, gzmc, date and time ranges, and
        // zbrs of 3.
        assertTrue(Screens.describe(home).contains("[精品活源推荐] [长沙建工] [瓦工] [2026-12-20~2026-12-25 08:00~17:00] [需求3人]"));

        click(home, R.id.menu_left); // 公共活源
        Activity work = next(home);
        WebView web = (WebView) view(work, R.id.menu_evaluate);
        // The trade 瓦工 in the URL matches the price that worker seeded (gzbh 001), next to the
        // openid and a fixed GPS position.
        assertEquals("file:///android_asset/resources/wap_grpublicinfo.html?dz=湖南，长沙市&gz=瓦工&openid=" + openid
                + "&gps=39.915119 116.403963&first=1", shadowOf(web).getLastLoadedUrl());
        // pay is expected to open MenuMyOrderActivity with flag 3 and the order number, and to
        // close the work screen.
        js(web, "pay", "ZB13001");
        Intent pay = shadowOf(work).getNextStartedActivity();
        assertEquals(MenuMyOrderActivity.class.getName() + " 3 ZB13001", pay.getComponent().getClassName() + " "
                + pay.getStringExtra("flag") + " " + pay.getStringExtra("zbbh"));
        assertTrue(work.isFinishing());

        // The home activity still exists under the finished work screen, so it can be clicked
        // again.
        click(home, R.id.text_check_detail); // 详情 of the recommendation
        work = next(home);
        web = (WebView) view(work, R.id.menu_evaluate);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
                "file:///android_asset/resources/wap_publicDetailInfo.html?zbbh=ZB13001&openid=" + openid + "&"));
        // sendMsg with the employer's openid "1" starts a chat whose target extra is that openid.
        js(web, "sendMsg", "1", "王老板");
        assertEquals("1", shadowOf(work).getNextStartedActivity().getStringExtra("com.yuntongxun.kitsdk.conversation.target"));
        js(web, "hideIframe");
        // hideIframe is sent back into the page as a javascript: URL.
        assertEquals("javascript:hideIframe()", shadowOf(web).getLastLoadedUrl());
        js(web, "goBack");
        assertTrue(work.isFinishing());
        // Removing the order keeps it out of later tests' recommendations on the shared server.
        synchronized (TestServer.SERVER) {
            table("HIRE_ORDER").remove(order);
        }
    }

    @Test
    public void rushOrderBannerPushAndWorkMenuOpenTheOrders() throws Exception {
        String openid = worker("13300000132", "卫师傅");
        List<Map<String, String>> hires = new ArrayList<Map<String, String>>(), waits = new ArrayList<Map<String, String>>();
        // Each of the two HIRE_ORDER rows in state 1 gets a HIRE_WAIT row for this worker with
        // qdzt 0, which the home screen counts at launch.
        for (String zbbh : new String[] {"ZB13004", "ZB13005"}) { // first two orders wait on the server for this worker
            hires.add(Screens.serverRow("HIRE_ORDER", "zbbh", zbbh, "openid", "1", "gzmc", "瓦工", "zt", "1"));
            waits.add(Screens.serverRow("HIRE_WAIT", "zbbh", zbbh, "openid", openid, "qdzt", "0", "qdsj", ""));
        }
        Activity home = Screens.launch(StartActivity.class, null);
        CookieSyncManager.createInstance(home);
        // The rows go right after launch, so the next launch finds no waiting orders and hides the
        // banner.
        synchronized (TestServer.SERVER) {
            table("HIRE_ORDER").removeAll(hires);
            table("HIRE_WAIT").removeAll(waits);
        }
        assertEquals(View.VISIBLE, view(home, R.id.menu_rushorder).getVisibility());
        assertEquals("2", text(home, R.id.menu_info_count));
        click(home, R.id.gointo); // 进入
        assertEquals(EmployeeOrderActivity.class, next(home).getClass());

        home = Screens.launch(StartActivity.class, null); // then none
        LDApplication app = (LDApplication) RuntimeEnvironment.getApplication();
        assertEquals(View.GONE, view(home, R.id.menu_rushorder).getVisibility());
        // Each broadcast with fctype qd is one rush-order notice, and idle lets the receiver
        // handle it before the next is sent.
        for (String order : new String[] {"ZB13002", "ZB13003"}) { // 抢单 notices
            app.sendBroadcast(new Intent(BaseActivity.action).setPackage(app.getPackageName())
                    .putExtra("fctype", "qd").putExtra("order", order));
            idle();
        }
        assertEquals(View.VISIBLE, view(home, R.id.menu_rushorder).getVisibility());
        assertEquals("2", text(home, R.id.txt_rushnum));
        // Running the main looper 61 seconds on takes the 15-minute countdown to 13 minutes 59
        // seconds, which shows 13 in the minute field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("13", text(home, R.id.txt_min)); // 15 minutes counting down

        // Entering the orders is expected to reset dd_01_count to zero and empty the rush count
        // text.
        app.dd_01_count = 1;
        click(home, R.id.gointo); // 进入
        assertEquals("", text(home, R.id.txt_rushnum));
        Activity orders = next(home);
        assertEquals(0, app.dd_01_count);
        WebView web = (WebView) view(orders, R.id.rush_order);
        assertEquals("file:///android_asset/resources/wap_RecruitmentSixthList.html?openid=" + openid, shadowOf(web).getLastLoadedUrl());
        js(web, "toFinish");
        assertTrue(orders.isFinishing());
        // toFinish closes the orders screen and starts home again, which next builds fresh.
        home = next(orders);

        // a dd_01 push while the app is in front: a popup, whose tap counts it and opens the orders
        assertTrue(PushAgent.getInstance(app).sendCustomMessage(openid, "FeiWork", "dd_01,ZB13002"));
        // idle lets the pushed message reach the app and its popup appear.
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_roborder_pop).performClick();
        assertEquals(1, app.dd_01_count);
        assertEquals(EmployeeOrderActivity.class, next(home).getClass());
        assertEquals(0, app.dd_01_count);

        // The settings screen's work menu is a third way into the same orders screen.
        click(home, R.id.menu_right);
        Activity set = next(home);
        click(set, R.id.linearLayout_workset_cd); // 工作菜单
        assertEquals(EmployeeOrderActivity.class, next(set).getClass());
    }
}
