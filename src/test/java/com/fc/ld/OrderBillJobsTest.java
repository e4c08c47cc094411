/*
 * Checks the screens that show bundled HTML pages in a WebView: the order menu's six pages, order
 * pages opened with push extras, the bill with its JavaScript bridge into payment, the real-name
 * form and the info pages. web() finds the WebView by a depth-first walk of the decor view, url()
 * reads the last URL its Robolectric shadow recorded, and asset() opens the named page from the
 * app's assets so each test can confirm it exists and calls what the screen provides. Clicks are
 * followed by opened(), which builds and sets up the started activity with its intent; home()
 * saves a login and launches StartActivity.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;
import com.pingplusplus.android.PaymentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders, bill, pay and real-name check, the info pages: each WebView screen loads its
 * local page with the user's parameters and the session cookie, and answers the page's calls.
 */
@RunWith(AppTestRunner.class)
public class OrderBillJobsTest {

    @Before
    public void cookies() {
        // CookieSyncManager must exist before its getInstance is called, so it is created before
        // every test.
        android.webkit.CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    static WebView web(View view) {
        // Depth-first: the view itself if it is a WebView, else the first WebView among its
        // descendants in child order, or null when there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = web(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    static String url(Activity activity) {
        // getLastLoadedUrl also records later javascript: URLs, so after a script call it returns
        // that script rather than the page address.
        return shadowOf(web(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** the screen the last click started, opened with its intent */
    static Activity opened() {
        // Idling first lets the click's start reach the queue before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Building the target class by name with the same intent hands the new screen its
            // extras; an intent without a component would fail here.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** the local page a screen loads, with what the screen calls in it */
    static String asset(String url) throws Exception {
        // Strips the asset prefix and everything from the first question mark, so a page URL with
        // parameters maps to a file path such as resources/wap_bill.html.
        String name = url.replace("file:///android_asset/", "").replaceAll("\\?.*", "");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter makes next() return the whole stream as one token; an empty file
            // would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static Activity home(String phone, String ryfl, String yhnc) throws Exception {
        Screens.savedLogin(phone, ryfl, yhnc);
        // Workers (ryfl 1) get a GR_PRICE row keyed by their phone before launch; employers get
        // none.
        if (ryfl.equals("1")) {
            Screens.serverRow("GR_PRICE", "id", phone, "openid", Screens.serverUser(phone).get("openid"), "hybh", "01", "gzbh", "001");
        }
        return Screens.launch(StartActivity.class, null);
    }

    @Test
    public void theOrderTabOpensEachOrderPageWithTheUsersParameters() throws Exception {
        Activity home = home("13500000301", "2", "吴老板");
        // Every order page is expected to carry the same openid and role query, with employer role
        // 2.
        String me = Screens.serverUser("13500000301").get("openid"), user = "?openid=" + me + "&ryfl=2";
        home.getWindow().getDecorView().findViewById(R.id.NaviOrder).performClick();
        // Screens.follow moves from home to the order screen the tab started.
        Activity order = Screens.follow(home);
        assertTrue(Screens.describe(order).contains("[我的发布] [历史订单] [支付] [签到] [评价] [投诉]"));
        // Pages line up with the six menu rows in order; history reuses wap_myOrder.html with
        // lsdd=1 appended.
        String[] pages = {"wap_myOrder.html" + user, "wap_myOrder.html" + user + "&lsdd=1", "wap_payin.html" + user,
                "wap_signin.html" + user, "wap_evaluateIn.html" + user, "wap_complaint.html" + user};
        ListView rows = (ListView) order.findViewById(R.id.order_menu);
        for (int i = 0; i < pages.length; i++) {
            // performItemClick takes the row view, position and id, all the index here; each click
            // starts one page, which opened() builds.
            rows.performItemClick(rows.getChildAt(i), i, i);
            Activity page = opened();
            assertEquals("file:///android_asset/resources/" + pages[i], url(page));
            // Each page's source must include page.js.
            assertTrue(asset(url(page)).contains("page.js"));
        }
        // After the pages load, the cookie for the server base URL must hold the session id.
        assertEquals("JSESSIONID=" + SystemConstant.JSESSIONID, CookieManager.getInstance().getCookie(UrlConstant.HTTP));

        // 推送打开的订单页：查看验收申请(1)、申请验收(2)、确认支付(3)
        Intent look = new Intent(home, MenuMyOrderActivity.class).putExtra("flag", "1").putExtra("zbbh", "ZB13530");
        // Flag 1 opens the check-look page with zbbh appended after the user query.
        Activity check = Robolectric.buildActivity(MenuMyOrderActivity.class, look).setup().get();
        assertEquals("file:///android_asset/resources/wap_checkLook.html" + user + "&zbbh=ZB13530", url(check));
        // A broadcast named MenuMyOrderActivity carrying an openid makes the open page run
        // init_checkLook with that openid through a javascript: URL; the asset must define that
        // function.
        home.sendBroadcast(new Intent("MenuMyOrderActivity").putExtra("openid", "220009999"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:init_checkLook('220009999')", url(check));
        assertTrue(asset("resources/wap_checkLook.html").contains("function init_checkLook("));
        // Flag 2 appends zbbh, gzopenid and nr in that order, with the nr text expected unencoded
        // in the URL.
        Intent apply = new Intent(home, MenuMyOrderActivity.class).putExtra("flag", "2").putExtra("zbbh", "ZB13530")
                .putExtra("gzopenid", me).putExtra("nr", "已完工");
        assertEquals("file:///android_asset/resources/wap_checkApply.html" + user + "&zbbh=ZB13530&gzopenid=" + me + "&nr=已完工",
                url(Robolectric.buildActivity(MenuMyOrderActivity.class, apply).setup().get()));
        // Flag 3 opens the pay-confirm page with only zbbh added.
        Intent affirm = new Intent(home, MenuMyOrderActivity.class).putExtra("flag", "3").putExtra("zbbh", "ZB13530");
        assertEquals("file:///android_asset/resources/wap_payAffirm.html" + user + "&zbbh=ZB13530",
                url(Robolectric.buildActivity(MenuMyOrderActivity.class, affirm).setup().get()));
    }

    @Test
    public void theBillPaysThroughThePaymentStandInWhichAnswersUnpaidAndChecksTheRealName() throws Exception {
        MainNaviMenuActivity home = (MainNaviMenuActivity) home("13500000302", "2", "郑老板");
        String me = Screens.serverUser("13500000302").get("openid");
        home.getmLocalActivityManager().getActivity("activityyg01").findViewById(R.id.ll_hm_yg_01_zh).performClick();
        Activity bill = opened();
        // The bill URL ends with an ip parameter whose value varies, so only the prefix is
        // compared.
        assertTrue(url(bill), url(bill).startsWith("file:///android_asset/resources/wap_bill.html?openid=" + me + "&ryfl=2&ip="));
        // The page must call JSinvokeAndroid.callPay, the bridge then taken from the WebView
        // shadow by the same registered name.
        assertTrue(asset(url(bill)).contains("JSinvokeAndroid.callPay("));
        MenuBillActivity.JSinvokeAndroid page = (MenuBillActivity.JSinvokeAndroid)
                shadowOf(web(bill.getWindow().getDecorView())).getJavascriptInterface("JSinvokeAndroid");

        // Calls the bridge as the page would: channel wx, amount 100, then subject and body.
        page.callPay("wx", 100, "账户充值", "充值1元");
        Activity pay = Screens.follow(bill);
        assertEquals(PaymentActivity.class, pay.getClass());
        // Robolectric returns no result by itself, so the payment screen's result code and intent
        // are handed back to the bill through receiveResult.
        shadowOf(bill).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // The default unpaid answer gives a fail toast and leaves the bill page loaded.
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertTrue(url(bill).contains("wap_bill.html"));
        List<Map<String, String>> charges = TestServer.SERVER.tables().get("CHARGE");
        // The last CHARGE row is the one this call just created.
        Map<String, String> charge = charges.get(charges.size() - 1);
        assertEquals(me + " 100 wx false", charge.get("openid") + " " + charge.get("amount") + " " + charge.get("channel") + " " + charge.get("paid"));
        // The charge JSON handed to the payment screen must carry that row's id.
        assertTrue(pay.getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"id\":\"" + charge.get("id") + "\""));

        // setAnswerPaid is static, so finally restores false whatever happens and keeps other
        // tests on the unpaid answer.
        PaymentActivity.setAnswerPaid(true);
        try {
            page.callPay("alipay", 200, "账户充值", "充值2元");
            pay = Screens.follow(bill);
            shadowOf(bill).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        } finally {
            PaymentActivity.setAnswerPaid(false);
        }
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // A paid answer gives a success toast and loads the recharge-success URL into the bill's
        // WebView.
        assertEquals(UrlConstant.URL_RECHARGE_SUCCESS, url(bill));

        page.refreshBill();
        // refreshBill finishes this bill and starts a fresh MenuBillActivity.
        assertTrue(bill.isFinishing());
        assertEquals(MenuBillActivity.class, opened().getClass());

        page.toSMRZ();
        Activity cert = opened();
        EditText name = (EditText) cert.findViewById(R.id.edit_smrz_zsxm), id = (EditText) cert.findViewById(R.id.edit_smrz_sfzmhm);
        // Submits are checked in the order the form validates: name, then ID number, then photo.
        cert.findViewById(R.id.btn_smrz_submit).performClick();
        assertEquals("请输入正确真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("郑五");
        // A 14-digit number is refused; the 18-digit one set next passes.
        id.setText("43010219900101");
        cert.findViewById(R.id.btn_smrz_submit).performClick();
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());
        id.setText("430102199001012345");
        cert.findViewById(R.id.btn_smrz_submit).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        // The photo tile starts a picker; a 40 by 25 PNG written to the cache dir is returned as
        // its result by file URI.
        cert.findViewById(R.id.ima_smrz_sfz).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(cert.getCacheDir(), "sfz.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cert).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling lets the picked image be handled before the final submit.
        shadowOf(Looper.getMainLooper()).idle();
        cert.findViewById(R.id.btn_smrz_submit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> user = Screens.serverUser("13500000302");
        // Besides name and number, the server is expected to derive the birth date from digits
        // seven to fourteen and the gender female from the even seventeenth digit, 4.
        assertEquals("郑五 430102199001012345 1990-01-01 女", user.get("zsxm") + " " + user.get("sfzmhm") + " " + user.get("csrq") + " " + user.get("xb"));
        // The uploaded photo is stored under a name starting with sfz_, and the same name must
        // reach the local PhoneUser record.
        assertTrue(user.get("sfz").startsWith("sfz_"));
        PhoneUser local = new PhoneUserDao(cert).findAll();
        assertEquals("郑五 430102199001012345 " + user.get("sfz"), local.getZsxm() + " " + local.getSfzmhm() + " " + local.getSfz());
    }

    @Test
    public void theInfoPagesLoadWithOpenidAndRole() throws Exception {
        MainNaviMenuActivity home = (MainNaviMenuActivity) home("13500000303", "1", "王师傅");
        String user = "?openid=" + Screens.serverUser("13500000303").get("openid") + "&ryfl=1";
        // For a worker, the portrait, the ranking tile and the help tile each load their page with
        // openid and role 1.
        home.getWindow().getDecorView().findViewById(R.id.portrait).performClick();
        assertEquals("file:///android_asset/resources/wap_property.html" + user, url(opened()));
        home.getmLocalActivityManager().getActivity("activitygr02").findViewById(R.id.ll_hm_gr_02_phb).performClick();
        assertEquals("file:///android_asset/resources/wap_ranking.html" + user, url(opened()));
        home.getmLocalActivityManager().getActivity("activitygr01").findViewById(R.id.ll_hm_gr_01_ldzs).performClick();
        assertEquals("file:///android_asset/resources/help.html" + user, url(opened()));
        // 无入口的页面
        Class<?>[] screens = {MenuPublishActivity.class, MenuConsultCenterActivity.class, MenuSearchPerson.class};
        // Screens with no entry are built on their own; MenuPublishActivity is expected to load
        // wap_property.html as well.
        String[] pages = {"wap_property.html", "wap_infoCenter.html", "wap_searchperson.html"};
        for (int i = 0; i < screens.length; i++) {
            String url = url(Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get());
            assertEquals("file:///android_asset/resources/" + pages[i] + user, url);
            // Opening the asset fails the test when the page file is absent.
            asset(url);
        }
    }
}
