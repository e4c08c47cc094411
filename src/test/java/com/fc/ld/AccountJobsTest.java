/*
 * Drives the account screens the way a person would, through the launcher, taps and typed text. It
 * then checks four places: the application's fields, the shared preferences, the local tables read
 * through ProcessDateDao, and the server's in-memory tables read directly. Each test starts either
 * from Screens.savedLogin or as a guest, and each uses its own phone number, so the first-match
 * lookups in user and code find only that test's rows. The private helpers at the end wrap the
 * repeated gestures. click, bar and item tap and then follow to the next screen, logIn and change
 * fill a form and return the latest toast, and request writes to the server without the UI.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.dao.SQLConnection;
import com.fc.ld.manager.RequestManager;
import com.fc.ld.utils.MD5Util;

import feiwork.server.FeiworkServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs from the launcher against the server stand-in: start and automatic login, the first run,
 * log in and out, register, reset and change the password, the table sync, the role.
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    /**
     * AppTestRunner leaves feiwork.server classes to the normal class loader, so this one server
     * object is shared by every sandboxed test in the JVM, and rows added by one test stay visible
     * to the next.
     */
    private static final FeiworkServer SERVER = TestServer.SERVER;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The cast holds because the test application is the app's LDApplication, whose isLogin, role,
     * yhnc, openID and portrait fields the tests read after each flow.
     */
    private final LDApplication app = (LDApplication) context;

    /** A saved login logs in, copies LTP.db and syncs the tables; a worker with no prices sets them first */
    @Test
    public void savedLoginSyncsAndAWorkerWithoutPricesSetsThemFirst() throws Exception {
        Screens.savedLogin("13600000001", "1", "张工");
        // A role of "1" with an empty GR_PRICE (checked below) sends the automatic login to the
        // price screen instead of home.
        assertEquals(RegisWorkPriceActivity.class, Screens.launch(StartActivity.class, null).getClass());
        assertTrue(app.isLogin);
        assertEquals("1", app.role);
        assertEquals("张工", app.yhnc);
        // The database path is per phone, here ending in "/13600000001.db", and the file must
        // exist once LTP.db has been copied.
        assertTrue(SQLConnection.UrlDB(context).endsWith("/13600000001.db") && new File(SQLConnection.UrlDB(context)).isFile());
        assertEquals("13600000001", local("SYS_PHONEUSER").get(0).get("sjhm"));
        // The synced GR_USER row carries the openid the app now holds, so the sync wrote this
        // user's rows.
        assertEquals(app.openID, local("GR_USER").get(0).get("openid"));
        assertEquals(0, local("GR_PRICE").size());
        // zhdlsj on the server row is set by the login request, so a non-empty value shows the
        // automatic login reached the server.
        assertFalse(user("13600000001").get("zhdlsj").isEmpty());
    }

    /** A wrong saved password or a stopped server leave a guest (home opens the login screen for the saved phone) */
    @Test
    public void wrongSavedPasswordOrStoppedServerLeaveAGuest() throws Exception {
        Screens.savedLogin("13600000002", "2", "王老板");
        // Replacing the saved hash with the MD5 of another password makes the automatic login fail
        // on the server with the wrong-password toast.
        prefs("login").edit().putString("pwd", MD5Util.MD5("654321")).commit();
        assertEquals(LoginActivity.class, Screens.launch(StartActivity.class, null).getClass());
        assertEquals("帐号或密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLogin);

        // the shared server keeps running: only the login address points at a port nothing listens on
        String url = UrlConstant.URL_LOGIN;
        // Binding port 0 takes a free port from the operating system, and closing it leaves a port
        // with no listener, so the login request is refused at connect time.
        ServerSocket stopped = new ServerSocket(0);
        stopped.close();
        // Only the HTTP prefix of the login address is swapped; the path stays the same, so the
        // failure comes from the connection and not from an unknown route.
        UrlConstant.URL_LOGIN = url.replace(UrlConstant.HTTP, "http://127.0.0.1:" + stopped.getLocalPort());
        try {
            assertEquals(LoginActivity.class, Screens.launch(StartActivity.class, null).getClass());
        } finally {
            // URL_LOGIN is a static shared by every later test in this JVM; restoring it in
            // finally keeps a failed assertion from breaking their logins.
            UrlConstant.URL_LOGIN = url;
        }
        assertEquals("服务器关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLogin);
    }

    /** The first run offers the role and the guest's pick is home's; WelcomeActivity sets the first-start flag */
    @Test
    public void firstRunWelcomeAndGuestRole() throws Exception {
        // With no saved login and no first-start flag yet, the launcher opens the role picker.
        Activity welcome = Screens.launch(StartActivity.class, null);
        assertEquals(WelcomeRoleActivity.class, welcome.getClass());
        assertTrue(Screens.describe(click(welcome, R.id.ll_regis_workprice_gz)).contains("[游客] [雇主] " + Screens.TILES + " [优秀工人推荐]"));
        // Picking the employer tile as a guest sets the role to "2" only in the application,
        // without any server account.
        assertEquals("2", app.role);

        Activity splash = Screens.launch(WelcomeActivity.class, null);
        // The flag is cleared as soon as WelcomeActivity is launched, before its enter button is
        // tapped.
        assertFalse(prefs("welcome").getBoolean("firststart", true));
        ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick(); // 立即进入
        assertEquals(MainNaviMenuActivity.class, Screens.follow(splash).getClass()); // the role page was seen: straight on
        // With firststart now false, a fresh launch skips both the role picker and the splash.
        assertEquals(MainNaviMenuActivity.class, Screens.launch(StartActivity.class, null).getClass());
    }

    /** 设置's 退出登录 logs out; the login screen refuses empty fields and a wrong password, then logs in */
    @Test
    public void logOutAndLogIn() throws Exception {
        Screens.savedLogin("13600000003", "2", "钱老板");
        // For an employer, row 4 of the 我的 list is 设置.
        Activity settings = item(bar(Screens.launch(StartActivity.class, null), R.id.NaviPerson), 4);
        Activity login = click(settings, R.id.btn_setting_logout);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(app.isLogin);
        // Logging out empties the whole "login" preferences file and sets the server's online
        // state zxzt to "0".
        assertTrue(prefs("login").getAll().isEmpty());
        assertEquals("0", user("13600000003").get("zxzt"));

        // Each logIn returns the newest toast, so each assertion reads the message its own attempt
        // produced.
        assertEquals("手机号码和密码不能为空！", logIn(login, "13600000003", ""));
        assertEquals("帐号或密码错误！", logIn(login, "13600000003", "123457"));
        logIn(login, "13600000003", "123456");
        assertTrue(Screens.describe(Screens.follow(login)).contains("钱老板"));
        assertTrue(app.isLogin);
        // The saved password is the MD5 of the typed one, the same form the wrong-password test
        // writes by hand.
        assertEquals(MD5Util.MD5("123456"), prefs("login").getString("pwd", ""));
    }

    /** 我的 › 登录 › 注册: phone, code, terms, account info; registered and logged in; a taken phone gets -4 */
    @Test
    public void registerByPhone() throws Exception {
        // From the guest home, 我的 opens the login screen, whose register link opens phone
        // validation.
        Activity valid = click(bar(guestHome(), R.id.NaviPerson), R.id.txt_login_register);
        type(valid, R.id.edit_phoneNum, "13600000004");
        valid.findViewById(R.id.btn_sendValidCode).performClick();
        // code reads the SMS table, so the test types exactly the code the server generated for
        // this phone.
        type(valid, R.id.edit_validCode, code("13600000004"));
        assertEquals(RegisterPactActivity.class, click(valid, R.id.tv_pact).getClass());
        // The terms switch starts agreed: this tap unticks it so 下一步 is refused, and the second
        // tap ticks it again.
        valid.findViewById(R.id.image_regist_kg).performClick(); // terms not agreed
        valid.findViewById(R.id.btn_next).performClick();
        assertEquals("请点击同意劳动条款", ShadowToast.getTextOfLatestToast());
        valid.findViewById(R.id.image_regist_kg).performClick();
        Activity info = click(valid, R.id.btn_next);
        assertEquals("13600000004", ((TextView) info.findViewById(R.id.text_phoneNum)).getText().toString());
        info.findViewById(R.id.btn_register).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.edit_yhnc, "李师傅");
        type(info, R.id.edit_pwd, "abc123");
        TextView pwd = info.findViewById(R.id.edit_pwd);
        // The show-password box toggles the field between a visible-password input type and a
        // hidden text-password input type; two taps return it to hidden.
        info.findViewById(R.id.checkBox_register_pwd_show).performClick(); // 显示密码 ticked
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        info.findViewById(R.id.checkBox_register_pwd_show).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        type(info, R.id.edit_qr_pwd, "abc123");
        // Choosing 工长 registers the account with ryfl "2", which the home screen then shows as 雇主.
        info.findViewById(R.id.ima_gzwxz).performClick(); // 工长
        assertTrue(Screens.describe(click(info, R.id.btn_register)).contains("[李师傅] [雇主]"));
        Map<String, String> user = user("13600000004");
        assertEquals(MD5Util.MD5("abc123"), user.get("dlmm"));
        assertEquals("2", user.get("ryfl"));
        assertEquals(user.get("openid"), local("SYS_PHONEUSER").get(0).get("openid"));
        assertEquals("13600000004", prefs("login").getString("username", ""));

        // A second attempt with the same phone is refused when the code is requested, before any
        // code is sent.
        Activity again = Screens.launch(RegisterPhoneValidActivity.class, null);
        type(again, R.id.edit_phoneNum, "13600000004");
        again.findViewById(R.id.btn_sendValidCode).performClick();
        assertEquals("手机号已存在！", ShadowToast.getTextOfLatestToast());
    }

    /** 忘记密码: an unknown phone gets -9; code, new password twice; the new one logs in, the old one not */
    @Test
    public void findAndResetPassword() throws Exception {
        Screens.savedLogin("13600000005", "2", "孙老板");
        // Clearing the preferences keeps the server account but leaves the app as a guest, so the
        // find-password link is reachable from the login screen.
        prefs("login").edit().clear().commit();
        Activity find = click(bar(guestHome(), R.id.NaviPerson), R.id.txt_login_findpwd);
        // This phone was never registered, so asking for a code gives the not-found toast.
        type(find, R.id.edit_find_input_phone, "13600000095");
        find.findViewById(R.id.but_find_pwd_phone_code).performClick();
        assertEquals("手机号不存在！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.edit_find_input_phone, "13600000005");
        find.findViewById(R.id.but_find_pwd_phone_code).performClick();
        type(find, R.id.edit_find_pwd_phone_code, code("13600000005"));
        Activity reset = click(find, R.id.but_find_pwd_next);
        // Tapping 下一步 on the find screen again opens a second reset screen; the first one, kept in
        // reset, is the one that is filled in.
        assertEquals(FindPasswordNewActivity.class, click(find, R.id.but_find_pwd_next).getClass()); // back, 下一步 again
        type(reset, R.id.find_input_new_pwd, "new456");
        type(reset, R.id.find_input_new_qrpwd, "new457");
        reset.findViewById(R.id.but_find_pwd_new).performClick();
        // The two new passwords differ by their last character, so the check fails before anything
        // is sent.
        assertEquals("2次密码必须相同", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.find_input_new_qrpwd, "new456");
        Activity login = click(reset, R.id.but_find_pwd_new);
        assertEquals(LoginActivity.class, login.getClass());
        // The server keeps the MD5 of the new password, and the old password no longer logs in.
        assertEquals(MD5Util.MD5("new456"), user("13600000005").get("dlmm"));
        assertEquals("帐号或密码错误！", logIn(login, "13600000005", "123456"));
        logIn(login, "13600000005", "new456");
        assertTrue(app.isLogin);
    }

    /** 我的 › 设置 › 修改密码: a wrong old, a short and a mismatched new password refused; changed, logged out */
    @Test
    public void changePassword() throws Exception {
        Screens.savedLogin("13600000006", "2", "周老板");
        Activity settings = item(bar(Screens.launch(StartActivity.class, null), R.id.NaviPerson), 4);
        Activity edit = click(settings, R.id.layout_editpwd);
        // Each attempt tests one rule: a wrong old password fails on the server, "6543" has 4
        // characters against the 6-18 range, and the last two fields differ by their last digit.
        assertEquals("操作失败", change(edit, "999999", "654321", "654321"));
        assertEquals("密码长度在6-18位之间", change(edit, "123456", "6543", "6543"));
        assertEquals("2次密码不一致！", change(edit, "123456", "654321", "654320"));
        // None of the refused attempts changed the stored hash.
        assertEquals(MD5Util.MD5("123456"), user("13600000006").get("dlmm"));
        change(edit, "123456", "654321", "654321");
        // A successful change logs the user out and opens the login screen, emptying the saved
        // login as well.
        assertEquals(LoginActivity.class, Screens.follow(edit).getClass());
        assertEquals(MD5Util.MD5("654321"), user("13600000006").get("dlmm"));
        assertFalse(app.isLogin);
        assertTrue(prefs("login").getAll().isEmpty());
    }

    /** Logging in fills the local tables (company, two projects, user) and loads role, nickname and portrait */
    @Test
    public void loginSyncsTheLocalDatabase() throws Exception {
        // savedLogin also creates the server account, so the requests below are made with this
        // user's openid.
        Screens.savedLogin("13600000007", "2", "吴老板"); // registered: the session is the new user's
        String openid = user("13600000007").get("openid");
        // request posts straight to the server, bypassing the UI, to create the company and two
        // projects the login must later sync down.
        request(UrlConstant.URL_YG_COMPANY, "openid", openid, "dwmc", "长沙建工", "dwfr", "吴七");
        // The first project's id is kept because yg_user's institute_id must equal it after the
        // sync.
        String first = (String) request(UrlConstant.URL_YG_CREATE_PROJECT, "openid", openid, "gcmc", "一号楼").get("id");
        request(UrlConstant.URL_YG_CREATE_PROJECT, "openid", openid, "gcmc", "二号楼");
        // a portrait the media stand-in keeps, named on the server as NaviPersonActivity does
        File media = new File(System.getProperty("feiwork.media.dir",
                new File(System.getProperty("java.io.tmpdir"), "feiwork-media").getPath()), "touxiang");
        media.mkdirs();
        // A 2x2 PNG written under the media folder's touxiang directory serves as the portrait the
        // login downloads.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(new File(media, "tx_13600000007")));
        String txlj = context.getCacheDir() + "/touxiang/";
        // txlj points into the app's cache directory, where the portrait file is expected to
        // appear after login.
        request(UrlConstant.URL_UPDATE_TX, "openid", openid, "tx", "tx_13600000007", "txlj", txlj);
        // Clearing the saved login makes the next launch a guest, so 我的 shows the login screen.
        prefs("login").edit().clear().commit();

        Activity login = bar(guestHome(), R.id.NaviPerson);
        logIn(login, "13600000007", "123456");
        Screens.follow(login);
        assertEquals("长沙建工", local("YG_INFORMATION").get(0).get("dwmc"));
        assertEquals(2, local("YG_INSTITUTE").size());
        // The user row links to the first project created, not the second.
        assertEquals(first, local("yg_user").get(0).get("institute_id"));
        assertEquals("tx_13600000007", local("SYS_PHONEUSER").get(0).get("tx"));
        assertTrue(new File(txlj, "tx_13600000007").isFile());
        assertNotNull(app.portrait);
        assertEquals("2", app.role);
        assertEquals("吴老板", app.yhnc);
    }

    /** Home's role button: a guest's pick stays local; an employer becomes a worker after a first price, and back */
    @Test
    public void chooseOrSwitchRole() throws Exception {
        Activity home = guestHome();
        Activity roles = bar(home, R.id.Layout_head_right);
        roles.findViewById(R.id.ima_roleoption_clswxz).performClick();
        // The materials-supplier option only shows a not-yet-available toast and changes nothing.
        assertEquals("努力开发中，敬请关注", ShadowToast.getTextOfLatestToast());
        roles.findViewById(R.id.ima_roleoption_grwxz).performClick();
        // A guest's worker pick closes the role screen straight away and changes only the local
        // role shown on home.
        assertTrue(roles.isFinishing());
        assertTrue(Screens.describe(bar(home, R.id.NaviMenu)).contains("[游客] [工人] " + Screens.TILES + " [精品活源推荐]"));

        Screens.savedLogin("13600000008", "2", "郑老板");
        home = Screens.launch(StartActivity.class, null);
        roles = bar(home, R.id.Layout_head_right);
        // A logged-in employer choosing worker is first sent to the price screen.
        Activity price = click(roles, R.id.ima_roleoption_grwxz);
        assertEquals(RoleOptionWorkPriceActivity.class, price.getClass());
        type(price, R.id.edit_price_ri, "300");
        price.findViewById(R.id.btn_workprice_submit).performClick();
        ShadowActivity done = shadowOf(price);
        // Here a result set by one activity reaches another only through receiveResult, so the
        // price screen's result code and intent are handed to the role screen by hand.
        shadowOf(roles).receiveResult(new Intent(roles, RoleOptionWorkPriceActivity.class), done.getResultCode(), done.getResultIntent());
        assertTrue(roles.isFinishing());
        // The switch to worker updates ryfl to "1" both on the server and in the local
        // SYS_PHONEUSER table.
        assertEquals("1", user("13600000008").get("ryfl"));
        assertEquals("1", local("SYS_PHONEUSER").get(0).get("ryfl"));
        assertEquals("300000000", local("GR_PRICE").get(0).get("rgjg"));
        assertTrue(Screens.describe(bar(home, R.id.NaviMenu)).contains("[郑老板] [工人] " + Screens.TILES + " [精品活源推荐]"));

        // Switching back to employer opens no price screen and sets the role to "2" in all three
        // places.
        click(bar(home, R.id.Layout_head_right), R.id.ima_roleoption_gzwxz);
        assertEquals("2", user("13600000008").get("ryfl"));
        assertEquals("2", local("SYS_PHONEUSER").get(0).get("ryfl"));
        assertEquals("2", app.role);
    }

    // ---------------------------------------------------------------- a person's hands, and what they read

    private Activity guestHome() throws InterruptedException {
        // Marking the first start as done makes the launcher skip the role picker and open the
        // guest home.
        prefs("welcome").edit().putBoolean("firststart", false).commit();
        return Screens.launch(StartActivity.class, null);
    }

    /**
     * setText writes the field directly, with no key events, so any TextWatcher on the field still
     * runs.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static Activity click(Activity screen, int id) throws InterruptedException {
        // The returned activity is the screen the tap opened, as Screens.follow reports it for
        // this screen.
        screen.findViewById(id).performClick();
        return Screens.follow(screen);
    }

    /** a view of the header or the bottom bar, outside the screen's own layout */
    private static Activity bar(Activity screen, int id) throws InterruptedException {
        screen.getWindow().getDecorView().findViewById(id).performClick();
        return Screens.follow(screen);
    }

    /** a row of 我的's list (an employer's 4 is 设置) */
    private static Activity item(Activity person, int position) throws InterruptedException {
        // performItemClick needs a row view, so the adapter builds a fresh one for the position;
        // the position is also passed as the item id.
        ListView list = (ListView) person.findViewById(R.id.Person_detail);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return Screens.follow(person);
    }

    private static String logIn(Activity login, String phone, String pwd) {
        // If an attempt shows no toast, the returned text is whatever toast came last, possibly
        // from an earlier step.
        type(login, R.id.edit_login_phone, phone);
        type(login, R.id.edit_login_pwd, pwd);
        login.findViewById(R.id.but_login).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String change(Activity edit, String old, String pwd, String again) {
        type(edit, R.id.y_pwd, old);
        type(edit, R.id.x_pwd, pwd);
        type(edit, R.id.qr_pwd, again);
        edit.findViewById(R.id.but_edit_pwd_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private SharedPreferences prefs(String name) {
        // The tests use two private preference files: "login" for the saved phone and password
        // hash, and "welcome" for the first-start flag.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private List<Map<String, Object>> local(String table) {
        // No conditions are passed, and the tests read the returned rows by index.
        return new ProcessDateDao(context).query(table, new HashMap<String, Object>());
    }

    private static Map<String, String> user(String phone) {
        // A linear scan over the server's SYS_PHONEUSER rows returns the first row whose sjhm
        // matches, or null when none does.
        for (Map<String, String> row : SERVER.tables().get("SYS_PHONEUSER")) {
            if (phone.equals(row.get("sjhm"))) {
                return row;
            }
        }
        return null;
    }

    /** the code the stand-in sent by SMS, as the person reads it */
    private static String code(String phone) {
        // It returns the code from the first SMS row for this phone, or null if none was sent.
        for (Map<String, String> sms : SERVER.tables().get("SMS")) {
            if (phone.equals(sms.get("sjhm"))) {
                return sms.get("yzm");
            }
        }
        return null;
    }

    private static Map<String, Object> request(String url, String... kv) throws Exception {
        Map<String, Object> form = new HashMap<String, Object>();
        // The arguments are read as key/value pairs: ("openid", x, "gcmc", "一号楼") gives a form
        // with two entries. An odd count fails at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        // Only the first map of the server's answer is returned, and the project test reads its
        // "id".
        return RequestManager.Request(form, url).get(0);
    }
}
