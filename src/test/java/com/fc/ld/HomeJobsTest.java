/*
 * Drives the home screen through Robolectric for three users: a guest who picks the worker role on
 * the welcome screen, a logged-in employer and a logged-in worker. Each test seeds saved logins
 * and server rows with the Screens and TestServer helpers, launches StartActivity, then reads the
 * rendered home through Screens.describe and the rows under main_navi_recommend. Clicks on tiles,
 * on swipe pages fetched from the local activity manager, on header buttons and on bottom tabs are
 * judged by the toast they show or by next(). next() drains the main looper and takes the next
 * started intent, so calls must follow clicks one for one.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Home: a guest, an employer and a worker reach home from the launcher; the recommendations
 * the server stand-in gives are listed with their rows; tiles, swipe pages and tabs open their screens.
 */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {

    @Before
    public void cookies() {
        // CookieSyncManager.getInstance throws unless createInstance has run, so each test creates
        // the manager before any screen can ask for it.
        android.webkit.CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /** the next screen started, by class name (null: none) */
    static String next() {
        // Idling first lets posted clicks and queued starts run before the started-activity queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only starts not
        // yet consumed, and null means the last click started nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Explicit intents give the short class name with its leading dot, such as .LoginActivity;
        // an intent with no component falls back to its action.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    static View tab(Activity activity, int id) {
        // Searching from the window's decor view covers every view in the window, not only the
        // activity's content hierarchy.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** the recommendation row whose view id shows text */
    static View row(Activity home, int id, String text) {
        // Each child of the recommendation container is taken as one row.
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.main_navi_recommend);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first row whose view with this id has exactly this text wins; that view must be
            // a TextView in every row checked, or the cast fails.
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // Putting the sought text in the error tells which row was absent.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aGuestIsAskedToLogInWhereTheCodeAsks() throws Exception {
        // No saved login is seeded, so launch stays on the welcome screen; clicking the
        // worker-role entry and following its start gives the home activity.
        Activity welcome = Screens.launch(StartActivity.class, null);
        welcome.findViewById(R.id.ll_regis_workprice_gr).performClick();
        MainNaviMenuActivity home = (MainNaviMenuActivity) Screens.follow(welcome);
        // Passing the description as the message prints the whole screen on failure; it must show
        // the guest name next to the worker role.
        assertTrue(Screens.describe(home), Screens.describe(home).contains("[游客] [工人]"));

        // Home hosts its swipe pages as child activities in a LocalActivityManager, looked up by
        // id strings such as activitygr01.
        Activity gr01 = home.getmLocalActivityManager().getActivity("activitygr01");
        gr01.findViewById(R.id.ll_hm_gr_01_zh).performClick();
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        // For a guest the account tile only toasts a login request and starts nothing.
        assertNull(next());
        gr01.findViewById(R.id.ll_hm_gr_01_hd).performClick();
        assertEquals("活动敬请期待", ShadowToast.getTextOfLatestToast());
        gr01.findViewById(R.id.ll_hm_gr_01_ldzs).performClick();
        // The help tile opens its screen even without a login.
        assertEquals(".MenuHelpActivity", next());
        home.findViewById(R.id.menu_left).performClick();
        assertEquals(".MenuPublicWork", next());
        home.findViewById(R.id.menu_right).performClick();
        // For a guest the right header button starts nothing.
        assertNull(next());
        // HomeMenuActivityYG_03 is built on its own because no home page embeds it; its help tile
        // must still open the help screen.
        Activity yg03 = org.robolectric.Robolectric.buildActivity(HomeMenuActivityYG_03.class).setup().get(); // 无页面显示它
        yg03.findViewById(R.id.ll_hm_yg_03_ldzs).performClick();
        assertEquals(".MenuHelpActivity", next());

        tab(home, R.id.NaviOrder).performClick();
        // The order tab answers a guest with the login toast, while the person tab and the
        // portrait start LoginActivity.
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        tab(home, R.id.NaviPerson).performClick();
        assertEquals(".LoginActivity", next());
        tab(home, R.id.portrait).performClick();
        assertEquals(".LoginActivity", next());

        // Back goes straight to onKeyDown; a first press only toasts a press-again warning.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Idling three seconds with no second press lets any pending timer run and ends the test
        // without the app quitting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // 不再退出
    }

    @Test
    public void anEmployerSeesTheRecommendedWorkersBestCreditFirst() throws Exception {
        // The two workers are saved first so their server accounts exist; the employer saved last
        // is the login the launch shows, as the header check proves.
        Screens.savedLogin("13500000102", "1", "郑师傅");
        Screens.savedLogin("13500000103", "1", "冯师傅");
        Map<String, String> feng = Screens.serverUser("13500000103");
        // The second worker is marked verified and male here, and its GR_USER row, matched by
        // openid, gets credit level 6 so it should sort ahead.
        feng.put("sfrz", "1");
        feng.put("xb", "男");
        for (Map<String, String> gr : TestServer.SERVER.tables().get("GR_USER")) {
            if (feng.get("openid").equals(gr.get("openid"))) {
                gr.put("xydj", "6");
            }
        }
        Screens.savedLogin("13500000101", "2", "陈老板");
        MainNaviMenuActivity home = (MainNaviMenuActivity) Screens.launch(StartActivity.class, null);
        // The employer home lists name, role, the shared tile labels and the recommended-workers
        // heading in that order.
        assertTrue(Screens.describe(home).contains("[陈老板] [雇主] " + Screens.TILES + " [优秀工人推荐]"));

        View best = row(home, R.id.txt_employee_yhnc, "冯师傅"), other = row(home, R.id.txt_employee_yhnc, "郑师傅");
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.main_navi_recommend);
        // Best credit first: the level-6 worker's row index must be lower than the other worker's.
        assertTrue(rows.indexOfChild(best) < rows.indexOfChild(other));
        assertEquals("已认证", ((TextView) best.findViewById(R.id.layout_sfrz)).getText().toString());
        assertEquals("男", ((TextView) best.findViewById(R.id.txt_employee_xb)).getText().toString());
        // Credit level 6 is expected to show as 3.0 stars; a delta of 0 demands an exact match.
        assertEquals(3.0f, ((RatingBar) best.findViewById(R.id.rating_employee_lb_xx)).getRating(), 0);
        assertEquals("未认证", ((TextView) other.findViewById(R.id.layout_sfrz)).getText().toString());

        best.findViewById(R.id.text_check_detail).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail start is checked by the worker openid in its detailFlag extra rather than by
        // class.
        assertEquals(feng.get("openid"), detail.getStringExtra("detailFlag"));
        best.findViewById(R.id.image_1).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat icon's start carries the worker openid as the conversation target extra.
        assertEquals(feng.get("openid"), chat.getStringExtra("com.yuntongxun.kitsdk.conversation.target"));

        Activity yg01 = home.getmLocalActivityManager().getActivity("activityyg01");
        Activity yg02 = home.getmLocalActivityManager().getActivity("activityyg02");
        int[] tiles = {R.id.ll_hm_yg_01_zh, R.id.ll_hm_yg_01_lm, R.id.ll_hm_yg_01_gghy};
        String[] screens = {".MenuBillActivity", ".TeamActivity", ".MenuHelpActivity"};
        // Parallel arrays pair each tile with its expected screen; calling next() after every
        // click keeps one start per click.
        for (int i = 0; i < tiles.length; i++) {
            yg01.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], next());
        }
        tiles = new int[] {R.id.ll_hm_yg_02_sx, R.id.ll_hm_yg_02_phb, R.id.ll_hm_yg_02_fk};
        screens = new String[] {".MenuPropertyActivity", ".MenuRankActivity", ".MenuFeedbackActivity"};
        for (int i = 0; i < tiles.length; i++) {
            yg02.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], next());
        }
        yg02.findViewById(R.id.ll_hm_yg_02_zxzx).performClick();
        assertEquals("正在努力开发中", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.select_all_recommand).performClick();
        assertEquals("开发中……", ShadowToast.getTextOfLatestToast());
        // For an employer the left header button opens EmployerOneList and the right one opens the
        // publish screen, unlike the guest case.
        home.findViewById(R.id.menu_left).performClick();
        assertEquals(".EmployerOneList", next());
        home.findViewById(R.id.menu_right).performClick();
        assertEquals(".MenuPublicWork", next());
        // The header's right button opens role choice, and the portrait opens the property screen.
        tab(home, R.id.Layout_head_right).performClick();
        assertEquals(".RoleOptionActivity", next());
        tab(home, R.id.portrait).performClick();
        assertEquals(".MenuPropertyActivity", next());

        int[] tabs = {R.id.NaviOrder, R.id.NaviExchange, R.id.NaviPerson, R.id.NaviMenu};
        screens = new String[] {".MainNaviOrder", ".QuanZi_Activity", ".NaviPersonActivity", ".MainNaviMenuActivity"};
        // Each bottom tab starts its screen, the menu tab a fresh MainNaviMenuActivity.
        for (int i = 0; i < tabs.length; i++) {
            tab(home, tabs[i]).performClick();
            assertEquals(screens[i], next());
        }
    }

    @Test
    public void aWorkerSeesTheRecommendedJobs() throws Exception {
        // The boss is saved first only to create the account that owns the orders; the worker
        // saved last is the one logged in.
        Screens.savedLogin("13500000111", "2", "褚老板");
        Screens.savedLogin("13500000112", "1", "卫师傅");
        String boss = Screens.serverUser("13500000111").get("openid"), me = Screens.serverUser("13500000112").get("openid");
        // Gives the worker a GR_PRICE row with trade 01 and work type 001 before the home loads.
        Screens.serverRow("GR_PRICE", "id", "135112", "openid", me, "hybh", "01", "gzbh", "001", "rgjg", "200000000");
        // Two open orders (zt 0) by the boss: the first wants three people and has welfare text
        // with a trailing comma, the second wants two and has none.
        Map<String, String> job1 = Screens.serverRow("HIRE_ORDER", "zbbh", "ZB13511", "openid", boss, "dwmc", "长沙建工",
                "gzmc", "瓦工", "ksrq", "2024-05-01", "jsrq", "2024-05-03", "kssj", "08:00", "jssj", "17:00", "zbrs", "3", "flbz", "包吃,包住,", "zt", "0");
        Map<String, String> job2 = Screens.serverRow("HIRE_ORDER", "zbbh", "ZB13512", "openid", boss, "dwmc", "湘江装饰",
                "gzmc", "木工", "ksrq", "2024-06-01", "jsrq", "2024-06-02", "kssj", "09:00", "jssj", "18:00", "zbrs", "2", "flbz", "", "zt", "0");
        // One HIRE_WAIT row applies this worker to the first order, so that row should show one
        // applicant and the other zero.
        Screens.serverRow("HIRE_WAIT", "zbbh", "ZB13511", "openid", me, "qdzt", "0", "qdsj", "2024-04-30 10:00:00");
        try {
            recommendedJobs((MainNaviMenuActivity) Screens.launch(StartActivity.class, null), boss);
        } finally { // the server is shared: later homes recommend only their own orders
            synchronized (TestServer.SERVER) {
                // removeAll drops the exact maps serverRow returned, holding the server's monitor
                // while its HIRE_ORDER list changes.
                TestServer.SERVER.tables().get("HIRE_ORDER").removeAll(java.util.Arrays.asList(job1, job2));
            }
        }
    }

    /**
     * Kept apart from the test so the caller can wrap every assertion in the cleanup.
     */
    private static void recommendedJobs(MainNaviMenuActivity home, String boss) {
        String screen = Screens.describe(home);
        assertTrue(screen, screen.contains("[卫师傅] [工人] [1] " + Screens.TILES + " [精品活源推荐]"));
        // Rows join unit, work name, date range and time range with tildes, then boss name, wanted
        // count, applied count and the welfare text without its trailing comma.
        assertTrue(screen, screen.contains("[长沙建工] [瓦工] [2024-05-01~2024-05-03 08:00~17:00] [褚老板] [需求3人] [已申请1人] [包吃,包住]"));
        assertTrue(screen, screen.contains("[湘江装饰] [木工] [2024-06-01~2024-06-02 09:00~18:00] [褚老板] [需求2人] [已申请0人]"));

        View job = row(home, R.id.text_unit_name, "长沙建工");
        job.findViewById(R.id.text_check_detail).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail start carries the order's zbbh.
        assertEquals("ZB13511", detail.getStringExtra("zbbh"));
        job.findViewById(R.id.image_1).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat start names the boss by openid as target and by display name as contact_user.
        assertEquals(boss, chat.getStringExtra("com.yuntongxun.kitsdk.conversation.target"));
        assertEquals("褚老板", chat.getStringExtra("contact_user"));
        job.findViewById(R.id.image_2).performClick();
        // The phone icon dials the boss's phone through a tel: data URI.
        assertEquals("tel://13500000111", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        Activity gr01 = home.getmLocalActivityManager().getActivity("activitygr01");
        gr01.findViewById(R.id.ll_hm_gr_01_td).performClick();
        // This tile's start is checked only by its tdfl extra, which must be 1.
        assertEquals("1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("tdfl"));
        home.findViewById(R.id.menu_right).performClick();
        // For a worker the right header opens EmployeeChooseWorkSet.
        assertEquals(".EmployeeChooseWorkSet", next());
    }
}
