/*
 * Covers the employer's hiring pages, where native screens load web pages from assets and answer
 * their JavaScript calls. The tests read the last loaded URL to see which page opened or which
 * javascript: reply was sent. Open orders and their waiting workers are written straight into the
 * shared server's HIRE_ORDER and HIRE_WAIT tables by order, under the SERVER lock. forgetOrders
 * removes them after each test, so later tests that list open orders do not see them. The wait
 * screen is then checked for its grab rule: a confirm with no grabber is refused, a broadcast grab
 * allows paying, and cancelling sends the order to state "2".
 */
package com.fc.ld;

import static com.fc.ld.EmployerScreens.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hiring from home's left tile (EmployerOneList), and waiting for the workers' grabs (EmployerOrderWaitActivity). */
@RunWith(AppTestRunner.class)
public class EmployerHireTest {

    static String page(Activity screen, int web) {
        // Because javascript: calls are loaded as URLs too, after a bridge answer this returns the
        // script rather than the page.
        return shadowOf((WebView) screen.findViewById(web)).getLastLoadedUrl();
    }

    /** an order the web pages made, with the workers who are waiting on it (the server's HIRE_ORDER, HIRE_WAIT) */
    static void order(String zbbh, String employer, String... workers) {
        // Holds the server's monitor while adding the order row with zt "0" and one waiting row
        // per worker with qdzt "0", the same lock forgetOrders takes.
        synchronized (TestServer.SERVER) {
            Map<String, List<Map<String, String>>> t = TestServer.SERVER.tables();
            t.computeIfAbsent("HIRE_ORDER", k -> new ArrayList<Map<String, String>>()).add(row("zbbh", zbbh, "openid", employer, "zt", "0", "gzmc", "瓦工"));
            for (String w : workers) {
                t.computeIfAbsent("HIRE_WAIT", k -> new ArrayList<Map<String, String>>()).add(row("zbbh", zbbh, "openid", w, "qdzt", "0", "qdsj", ""));
            }
        }
    }

    /** the orders made here leave the shared server (other tests list the open orders) */
    @After
    public void forgetOrders() {
        // Removes every row whose zbbh starts with "134", such as "1349001"; String.valueOf turns
        // a missing zbbh into "null", so those rows are kept.
        synchronized (TestServer.SERVER) {
            for (String t : new String[] {"HIRE_ORDER", "HIRE_WAIT"}) {
                TestServer.SERVER.tables().getOrDefault(t, new ArrayList<Map<String, String>>()).removeIf(r -> String.valueOf(r.get("zbbh")).startsWith("134"));
            }
        }
    }

    static Map<String, String> row(String... kv) {
        // Arguments are key/value pairs in order, and LinkedHashMap keeps that order in the row.
        Map<String, String> r = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    @Test
    public void hiringOpensTheRightPageAndAnswersItsCalls() throws Exception {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Screens.savedLogin("13400000151", "1", "小王");
        String wang = server("SYS_PHONEUSER", "sjhm", "13400000151").get(0).get("openid");
        Activity home = EmployerScreens.homeWithProjects("13400000152");
        // The employer's default project is 东塔, and its server id must end the hire page's URL.
        String me = EmployerScreens.openid(home), east = server("YG_INSTITUTE", "openid", me, "gcmc", "东塔").get(0).get("id");
        home.findViewById(R.id.menu_left).performClick();
        Activity hire = Screens.next(home);
        String url = page(hire, R.id.web_order); // 新订单: 默认工程的参数
        // The new-order page receives openid, gps, the project name, its start date and its id as
        // query parameters.
        assertTrue(url, url.startsWith("file:///android_asset/resources/wap_RecruitmentOneList.html?openid=" + me + "&gps="));
        assertTrue(url, url.contains("&gcmc=东塔&") && url.contains("&ksrq=2030-01-01&") && url.endsWith("&id=" + east));
        EmployerOneList.JSinvokeAndroid js = (EmployerOneList.JSinvokeAndroid) shadowOf((WebView) hire.findViewById(R.id.web_order))
                .getJavascriptInterface("JSinvokeAndroid");
        // The bridge answers getWorkType by loading a fcappsuccess call with a JSON list of work
        // types.
        js.getWorkType("");
        assertTrue(page(hire, R.id.web_order).startsWith("javascript:fcappsuccess('[{") && page(hire, R.id.web_order).contains("\"gzflmc\":\"装修\""));

        js.sendMsg(wang, "小王");
        assertTrue(Screens.describe(Screens.next(hire)).contains("小王 (" + wang + ")"));
        js.pay("1349001");
        Activity pay = Screens.next(hire);
        // Opening payment also finishes the hire screen.
        assertTrue(hire.isFinishing());
        assertTrue(page(pay, R.id.menu_property).contains("wap_payAffirm.html?openid=" + me));

        order("1349001", me, wang);
        // Once the employer has an open order, the same screen opens the seventh-list page for
        // that order instead of a new one.
        assertEquals("file:///android_asset/resources/wap_RecruitmentSeventhList.html?openid=" + me + "&zbbh=1349001",
                page(Screens.launch(EmployerOneList.class, null), R.id.web_order));
        // A detailFlag extra makes it open that worker's detail page instead.
        assertTrue(page(Screens.launch(EmployerOneList.class, new Intent().putExtra("detailFlag", wang)), R.id.web_order)
                .contains("wap_persionDetail.html?openid=" + wang));
    }

    @Test
    public void aConfirmNeedsOneGrabberAndPaysOrCancelGoesHome() throws Exception {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Screens.savedLogin("13400000161", "1", "小王");
        Screens.savedLogin("13400000162", "1", "小李");
        String wang = server("SYS_PHONEUSER", "sjhm", "13400000161").get(0).get("openid");
        String li = server("SYS_PHONEUSER", "sjhm", "13400000162").get(0).get("openid");
        Screens.savedLogin("13400000163", "2", "钱老板");
        String me = EmployerScreens.openid(Screens.launch(StartActivity.class, null));
        order("1349101", me, wang, li);
        order("1349102", me, wang);

        Activity publish = Screens.launch(EmployerOrderActivity.class, new Intent().putExtra("rank", "0"));
        // With rank "0" the order screen opens the publish page for this employer.
        assertEquals("file:///android_asset/resources/wap_publishInfo.html?openid=" + me, page(publish, R.id.web_order));
        ((EmployerOrderActivity.JSinvokeAndroid) shadowOf((WebView) publish.findViewById(R.id.web_order))
                .getJavascriptInterface("JSinvokeAndroid")).toOrderWait("1349101");
        Activity wait = Screens.next(publish);
        // Both workers who wait on order 1349101 are listed as pending.
        assertTrue(Screens.describe(wait).contains("[小王] [瓦工] [  等待处理] [小李] [瓦工] [  等待处理]"));
        wait.findViewById(R.id.waitordersure).performClick();
        // Confirming is refused while no worker has grabbed the order.
        assertEquals("至少有一人抢单", ShadowToast.getTextOfLatestToast());
        // A broadcast with result "1" marks that worker's grab as successful, as a push would.
        wait.sendBroadcast(new Intent(EmployerOrderWaitActivity.action).putExtra("openid", li).putExtra("result", "1")); // 小李抢单
        assertTrue(Screens.describe(Screens.next(wait)).contains("[小李] [瓦工] [  抢单成功]"));
        wait.findViewById(R.id.waitordersure).performClick();
        assertEquals(MenuPayActivity.class, Screens.next(wait).getClass());
        // Confirming after a grab opens payment and sets the order's zt to "1".
        assertEquals("1", server("HIRE_ORDER", "zbbh", "1349101").get(0).get("zt"));

        wait = Screens.launch(EmployerOrderWaitActivity.class, new Intent().putExtra("zbbh", "1349102"));
        wait.findViewById(R.id.cancel).performClick();
        assertEquals(MainNaviMenuActivity.class, Screens.next(wait).getClass());
        // Cancelling returns home and sets the order's zt to "2".
        assertEquals("2", server("HIRE_ORDER", "zbbh", "1349102").get(0).get("zt"));
    }
}
