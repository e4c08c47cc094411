/*
 * Drives the personal tab of a logged-in worker's home screen under Robolectric and checks both
 * what the screens show and what is stored in the test server's user rows and in the local
 * PhoneUserDao record. Every test but the last starts from `person`, which saves a login, adds a
 * GR_PRICE row and clicks the NaviPerson tab on the screen StartActivity reaches. `item`,
 * `started` and `local` click list rows by position, drain the main looper to collect the next
 * started intent, and read the stored local user. Results of pickers, crops and sub-screens are
 * fed back with receiveResult instead of running those screens, except where a test builds a
 * screen itself.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.entity.QuanZi_Friend;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_Fei_DataBase;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile and avatar, settings and about, account overview: from the 个人 tab of a worker's home.
 */
@RunWith(AppTestRunner.class)
public class PersonJobsTest {

    /** a worker with a price (so that the start reaches home), logged in, on the 个人 tab */
    static NaviPersonActivity person(String phone, String yhnc) throws Exception {
        // Role "1" is what the profile later shows as 工人 and what the role test reads back as ryfl
        // "1".
        Screens.savedLogin(phone, "1", yhnc);
        // The price row is tied to the user through the openid the server already holds for this
        // phone, so savedLogin has to run first.
        Screens.serverRow("GR_PRICE", "id", phone, "openid", Screens.serverUser(phone).get("openid"), "hybh", "01", "gzbh", "001");
        Activity home = Screens.launch(StartActivity.class, null);
        // The tab starts a new activity instead of switching a view, so Screens.follow builds what
        // it started; the cast fails if the tab opened anything other than NaviPersonActivity.
        home.getWindow().getDecorView().findViewById(R.id.NaviPerson).performClick();
        return (NaviPersonActivity) Screens.follow(home);
    }

    /**
     * Clicks a row using the list's laid-out child view, so the position must be one of the
     * visible rows; the position is also passed as the row id.
     */
    static void item(Activity activity, int list, int position) {
        ListView view = (ListView) activity.findViewById(list);
        view.performItemClick(view.getChildAt(position), position, position);
    }

    /**
     * The looper is idled first so that work posted by a click has run; the intent is then taken
     * off the queue, and null means nothing new was started, which tests use to show that a click
     * did nothing.
     */
    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A fresh DAO on the application context, so each call reads what is stored at that moment,
     * not a cached copy.
     */
    static PhoneUser local() {
        return new PhoneUserDao(RuntimeEnvironment.getApplication()).findAll();
    }

    /**
     * The avatar path runs through the 设置头像 dialog, the gallery pick, the crop, the upload and
     * then the big-image screen, and checks the result on the server, in the local user, in the
     * media folder and in the friend table.
     */
    @Test
    public void anAvatarPickedAndCroppedIsUploadedSavedAndShownBig() throws Exception {
        // a static set once per process, by then in an earlier test's storage, which Robolectric removes
        QuanZi_VarInfo.setTxdir(Environment.getExternalStorageDirectory() + "/feichuan/txpic/");
        NaviPersonActivity person = person("13500000201", "孙师傅");
        // The header shows phone, name and the role that login code "1" gives.
        assertTrue(Screens.describe(person).contains("[13500000201] [孙师傅] [工人]"));

        person.findViewById(R.id.relativeLayout_person_image).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("设置头像", shadowOf(dialog).getTitle());
        shadowOf(dialog).clickOnItem(0); // 选择本地图片
        Intent pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled pick must start no crop. The same pick intent is passed again for the OK
        // result because receiveResult matches the pending request by its intent.
        shadowOf(person).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(started()); // 取消：不裁剪
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        // The crop request asks for an outputX of 60, which is why the result handed back below is
        // a 60×60 bitmap in the "data" extra.
        Intent crop = started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(60, crop.getIntExtra("outputX", 0));
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Lets the handler that uploads the cropped avatar and updates the stores finish before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> user = Screens.serverUser("13500000201");
        String tx = user.get("tx");
        // The assertion message is tx itself, so a failure shows the name the server actually
        // gave.
        assertTrue(tx, tx.startsWith("tx_"));
        assertEquals(tx, local().getTx());
        // The avatar file is looked up under touxiang/ in the media folder: the feiwork.media.dir
        // property if set, else feiwork-media in the JVM's temp folder.
        File media = new File(System.getProperty("feiwork.media.dir",
                new File(System.getProperty("java.io.tmpdir"), "feiwork-media").getPath()), "touxiang/" + tx);
        assertTrue(media.isFile());
        // The first row of the circle's friend table is the user's own entry, and it must carry
        // the new avatar name too.
        QuanZi_Friend me = (QuanZi_Friend) new QuanZi_Fei_DataBase(person, null, 1).queryMyFriends().get(0);
        assertEquals(tx, me.getTx());

        // 再进个人页，点头像看大图
        person.getWindow().getDecorView().findViewById(R.id.NaviMenu).performClick();
        // Leaving through NaviMenu and coming back builds a new personal screen, so the avatar has
        // to be loaded again from the stored path.
        Activity home = Screens.follow(person);
        home.getWindow().getDecorView().findViewById(R.id.NaviPerson).performClick();
        person = (NaviPersonActivity) Screens.follow(home);
        ImageView pic = (ImageView) person.findViewById(R.id.img_pic);
        // Polls for up to 20 s, sleeping 50 ms and idling the main looper each turn, so that the
        // loader thread's posted result reaches the view.
        for (long end = System.currentTimeMillis() + 20000; pic.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50); // the avatar is loaded on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected path, txlj followed by tx, is used only in the failure message together
        // with the file's size.
        File saved = new File(user.get("txlj") + tx);
        assertNotNull("avatar not shown from " + saved + " (" + saved.length() + " bytes)", pic.getDrawable());
        pic.performClick();
        Intent big = started();
        assertEquals(user.get("txlj") + tx, big.getStringExtra("uri"));
        // Built from the very intent the click produced, so the "uri" extra must point to a file
        // that decodes.
        Activity shown = Robolectric.buildActivity(ShowBigImage.class, big).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());
    }

    /**
     * Walks the edit screen's checks in order: an empty nickname, a rejected word, a valid save
     * with an area picked, and then the role screen twice.
     */
    @Test
    public void personalInfoIsCheckedThenSavedAndTheRoleChanged() throws Exception {
        NaviPersonActivity person = person("13500000202", "钱师傅");
        item(person, R.id.Person_detail, 0);
        Activity setup = Screens.follow(person);
        assertTrue(Screens.describe(setup).contains("[昵称] [钱师傅] [手机号码] [13500000202] [角色] [工人]"));
        setup.getWindow().findViewById(R.id.Layout_head_right).performClick(); // 修改
        Activity update = Screens.follow(setup);
        EditText nick = (EditText) update.findViewById(R.id.edit_person_update_yhnc);

        nick.setText("");
        update.findViewById(R.id.btn_person_update_save).performClick();
        assertEquals("请填写用户昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("赌博钱");
        update.findViewById(R.id.btn_person_update_save).performClick();
        assertEquals("用户昵称不能包含非法字符！", ShadowToast.getTextOfLatestToast());
        // The rejected characters are masked in the field, one asterisk each: "赌博钱" becomes "**钱",
        // and nothing reaches the server.
        assertEquals("**钱", nick.getText().toString());
        assertEquals("钱师傅", Screens.serverUser("13500000202").get("yhnc"));

        nick.setText("钱大师");
        ((EditText) update.findViewById(R.id.edit_person_update_xxdz)).setText("芙蓉路1号");
        update.findViewById(R.id.rl_person_update_szd).performClick();
        Intent area = started();
        assertEquals(".TeamSearchAddressActivity", area.getComponent().getShortClassName());
        // The area picker's result (code 1) carries a dotted address and a code; the save later
        // splits "湖南省.长沙市.天心区" into sf, cs and xzqhsm on the server, while locally only xzqhsm,
        // 天心区, is kept.
        shadowOf(update).receiveResult(area, 1, new Intent().putExtra("address", "湖南省.长沙市.天心区").putExtra("code", "430103"));
        update.findViewById(R.id.btn_person_update_save).performClick();
        // A successful save goes back to the personal tab.
        assertEquals(NaviPersonActivity.class, Screens.follow(update).getClass());
        Map<String, String> user = Screens.serverUser("13500000202");
        assertEquals("钱大师 芙蓉路1号 湖南省长沙市天心区", user.get("yhnc") + " " + user.get("xxdz") + " " + user.get("sf") + user.get("cs") + user.get("xzqhsm"));
        PhoneUser saved = local();
        assertEquals("钱大师 芙蓉路1号 天心区", saved.getYhnc() + " " + saved.getXxdz() + " " + saved.getXzqhsm());

        item(setup, R.id.listview_person, 2); // 角色
        Activity role = Screens.follow(setup);
        // Submitting with the role already shown leaves ryfl at "1" on the server and locally.
        role.findViewById(R.id.but_roleoption_submit).performClick(); // 提交 with the role shown keeps it
        assertEquals("1", Screens.serverUser("13500000202").get("ryfl"));
        assertEquals("1", local().getRyfl());
        item(setup, R.id.listview_person, 2);
        role = Screens.follow(setup);
        // Tapping this option finishes the role screen at once; its result code is handed to the
        // setup screen with no data, and ryfl becomes "2" in both stores.
        role.findViewById(R.id.ima_roleoption_gzwxz).performClick();
        assertTrue(role.isFinishing());
        shadowOf(setup).receiveResult(role.getIntent(), shadowOf(role).getResultCode(), null);
        assertEquals("2", Screens.serverUser("13500000202").get("ryfl"));
        assertEquals("2", local().getRyfl());
        // Lets the setup screen redraw its list, so the role now reads 雇主.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.describe(setup).contains("[钱大师] [手机号码] [13500000202] [角色] [雇主]"));
    }

    @Test
    public void aRealNameVerifiedUserKeepsTheNameSexAndBirthDateOfTheIdCard() throws Exception {
        // The server row has to exist before its real-name fields can be set, so the user is
        // logged in here first; the final assertions read this same map.
        Screens.savedLogin("13500000203", "1", "李师傅");
        Map<String, String> user = Screens.serverUser("13500000203");
        user.put("sfrz", "2");
        user.put("zsxm", "李四");
        user.put("sfzmhm", "430102198803150031");
        user.put("xb", "女");
        NaviPersonActivity person = person("13500000203", "李师傅");
        item(person, R.id.Person_detail, 0);
        Activity setup = Screens.follow(person);
        setup.getWindow().findViewById(R.id.Layout_head_right).performClick();
        Activity update = Screens.follow(setup);
        assertFalse(update.findViewById(R.id.edit_person_update_zsxm).isEnabled());
        update.findViewById(R.id.edit_person_update_sex).performClick();
        // No dialog has been shown in this test, so null proves the sex field ignores clicks.
        assertNull(ShadowDialog.getLatestDialog()); // 性别不可改
        update.findViewById(R.id.btn_person_update_save).performClick();
        // Following the save lets it complete before the map is read.
        Screens.follow(update);
        // Name, sex and birth date follow the ID number: digits 7 to 14 of 430102198803150031 give
        // 1988-03-15, and the 17th digit, 3, is odd, so xb is saved as 男 although 女 was stored.
        assertEquals("1988-03-15 男", user.get("csrq") + " " + user.get("xb"));
        assertEquals("李四", user.get("zsxm"));
    }

    /**
     * About, settings with logout, and the account screen, all from one login; the logout has to
     * come after the about checks, which need the logged-in tab.
     */
    @Test
    public void settingsAboutAndTheAccountOverview() throws Exception {
        NaviPersonActivity person = person("13500000204", "周师傅");
        item(person, R.id.Person_detail, 2); // 关于
        Activity about = Screens.follow(person);
        assertTrue(Screens.describe(about).contains("[关于] [版本号:1] [版本名称:1.0]"));
        about.findViewById(R.id.layout_gy_yhxy).performClick();
        assertEquals(".AboutyAgreementActivity", started().getComponent().getShortClassName());
        about.findViewById(R.id.layout_gy_yjfk).performClick();
        assertEquals(".MenuFeedbackActivity", started().getComponent().getShortClassName());
        about.findViewById(R.id.layout_gy_kfrx).performClick();
        Intent call = started();
        // Action and data are joined so that one assertion checks both.
        assertEquals(Intent.ACTION_CALL + " tel:01234567890", call.getAction() + " " + call.getDataString());
        about.findViewById(R.id.layout_gy_gywm).performClick();
        about.findViewById(R.id.layout_gy_jcgx).performClick();
        // One null read covers both taps: if either had started an activity, its intent would have
        // been returned here.
        assertNull(started());

        item(person, R.id.Person_detail, 1); // 设置
        Activity setting = Screens.follow(person);
        assertTrue(Screens.describe(setting).contains("[设置] [修改密码] [退出登录]"));
        setting.findViewById(R.id.layout_editpwd).performClick();
        assertEquals(".EditPasswordActivity", started().getComponent().getShortClassName());
        setting.getWindow().getDecorView().findViewById(R.id.btn_setting_logout).performClick();
        assertEquals(".LoginActivity", started().getComponent().getShortClassName());
        // Logout writes zxzt "0" on the server, clears the application's isLogin flag and empties
        // the "login" preferences.
        assertEquals("0", Screens.serverUser("13500000204").get("zxzt"));
        assertFalse(((LDApplication) setting.getApplication()).isLogin);
        assertTrue(setting.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());

        // NaviAccountActivity is built on its own with no intent.
        Activity account = Robolectric.buildActivity(NaviAccountActivity.class).setup().get();
        assertTrue(Screens.describe(account).contains("[积分       ] [200] [基本账户] [200] [储存账户] [200] [推送奖励] [200]"));
    }
}
