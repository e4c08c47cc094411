/*
 * Exercises the 圈子 screens against the in-process FeiworkServer, whose tables the test edits
 * directly. `circle(k)` seeds four users for each test, their names and phones ending in k and
 * their latitude set to 20+4k so that each test's people are far from every other's, logs in and
 * opens 圈子 from StartActivity. Tests move between screens with `tap`, `open` and `item`, which
 * find views by their visible text and build each started activity, while `back`, `choose` and
 * `type` hand a finished screen's result to the one that asked. Assertions read server rows
 * through `rows` and `row`, the app's own feichuan.db through `local`, and downloaded files, with
 * `posted` and `downloaded` polling background threads.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.manager.LoginManager;
import com.fc.ld.utils.MD5Util;

import feiwork.server.FeiworkServer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The circle (圈子) from the launcher against the server stand-in: finding people, a person's
 * profile and friendship, my posts, the friends' feed and the customer-service list.
 */
@RunWith(AppTestRunner.class)
public class QuanZiTest {
    /**
     * One server for the whole run, so rows from earlier tests stay; that is why every test uses
     * its own k.
     */
    private static final FeiworkServer S = TestServer.SERVER;

    @Test
    public void findPeopleListsFriendsAndStrangersWithTheirAvatars() throws Exception {
        Activity circle = circle(0);
        // Deleting the cached avatar makes the friend list fetch it again within this test, which
        // `downloaded` then waits for.
        new File(QuanZi_VarInfo.getTxdir() + "zhang.png").delete();
        Activity friends = open(circle, "朋友");
        assertEquals("[" + zhang + ", " + wang + "]", names(friends));
        // The list is mirrored into kj_friend: the first friend keeps avatar zhang.png, the second
        // has none, hence the bare colon.
        assertEquals("[" + zhang + ":zhang.png, " + wang + ":]", local("select nc || ':' || tx from kj_friend order by _id").toString());
        assertTrue(downloaded(QuanZi_VarInfo.getTxdir() + "zhang.png"));

        Activity strangers = open(circle, "陌生人");
        // One picker list is used three times, province, then city, then district, which gives
        // "湖南省.长沙市.芙蓉区".
        choose(strangers, "所在城市:", R.id.lv_team_search_address, "湖南省", "长沙市", "芙蓉区");
        choose(strangers, "工种:", R.id.lv_team_search_hygz, "建筑", "瓦工");
        choose(strangers, "性别:", R.id.listview, "男");
        choose(strangers, "距离:", R.id.listview, "1公里");
        // The age screen has two fields: the upper bound is typed straight into editText2 and
        // `type` then fills editText1 with 20, giving "20-40岁".
        Activity age = open(strangers, "年龄:");
        ((EditText) age.findViewById(R.id.editText2)).setText("40");
        type(strangers, age, "20");
        assertTrue(Screens.describe(strangers).contains("[所在城市:湖南省.长沙市.芙蓉区] [工种:建筑瓦工] [性别:男] [距离:1公里] [年龄:20-40岁]"));
        Activity workers = open(strangers, "搜索");
        assertEquals("工人搜索结果", title(workers));
        // The worker logged in at latitude +0.0009°, about 0.0009 × 111 km ≈ 100 m north of me,
        // hence "100米"; the other worker has 木工 and no location and drops out.
        assertTrue(Screens.describe(workers).contains("[(瓦工)] [" + zhang + "] [100米]"));
        assertFalse(names(workers).contains(wang));

        // A fresh 陌生人 screen, so the worker filters above do not carry into the employer search.
        strangers = open(circle, "陌生人");
        tap(strangers, "雇主");
        // Only the employer of this test (k = 0) has company "李记建设0".
        type(strangers, "单位:", "李记建设0");
        type(strangers, "工程:", "一号楼");
        Activity employers = open(strangers, "搜索");
        assertEquals("雇主搜索结果", title(employers));
        assertEquals("[" + li + "]", names(employers));
    }

    /** the search box: remarks on 朋友, nicknames elsewhere, and an empty box brings the page's own list back */
    @Test
    public void searchMatchesRemarksOrNicknamesAndAnEmptyBoxShowsThePageAgain() throws Exception {
        Activity circle = circle(1);
        Activity friends = open(circle, "朋友");
        // "王" only matches the second friend here.
        search(friends, "王");
        assertEquals("[" + wang + "]", names(friends));

        Activity nearby = open(circle, "附近的人");
        // Only users with a position appear, in this order: the worker about 100 m away, then the
        // employer further off; the worker who never logged in has none.
        assertEquals("[" + zhang + ", " + li + "]", names(nearby));
        search(nearby, "工1");
        // "工1" matches both workers' nicknames, including the one without a location, and an empty
        // box then brings back the nearby list.
        assertEquals("[" + zhang + ", " + wang + "]", names(nearby));
        search(nearby, "");
        assertEquals("[" + zhang + ", " + li + "]", names(nearby));

        // Only the team member of my team shows as a frequent contact.
        assertEquals("[" + li + "]", names(open(circle, "经常联系的人")));
    }

    @Test
    public void aProfileAddsAFriendBothWaysAndShowsTheirSpaceTeamsAndProjects() throws Exception {
        Activity circle = circle(2);
        Activity nearby = open(circle, "附近的人");
        // The profile is opened from the nearby list, so it is a stranger's profile.
        Activity profile = item(nearby, R.id.listview, li);
        tap(profile, "加为好友");
        assertEquals("好友添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        // Adding writes two FRIEND rows, each with hybz set to the other user's nickname.
        assertEquals(li, friend(me, lb).get("hybz"));
        assertEquals(zhao, friend(lb, me).get("hybz"));
        assertEquals("[" + li + "]", local("select nc from kj_friend where tel='118114'").toString());

        // Opening the same person again shows the friendship: 解除好友 replaces 加为好友.
        profile = item(nearby, R.id.listview, li);
        assertTrue(Screens.describe(profile).contains("[昵称:" + li + "]"));
        assertTrue(Screens.describe(profile).contains("[解除好友]"));
        Activity space = open(profile, "空间");
        assertEquals(li + "的独白", title(space));
        assertEquals(3, count(space, R.id.list1)); // two posts and the footer
        // Deleting the picture file makes opening the post download it again.
        new File(QuanZi_VarInfo.getPicdir() + "li2.png").delete();
        Activity post = item(space, R.id.list1, "第一条");
        assertTrue(Screens.describe(post).contains("[" + li + "的独白（详细）] [第一条]"));
        assertTrue(downloaded(QuanZi_VarInfo.getPicdir() + "li2.png"));

        assertEquals(1, count(open(profile, "团队"), R.id.list_OtherTeam));
        Activity projects = open(profile, "工程");
        // The project screen shows the company seeded for this test (k = 2).
        assertEquals("李记建设2", ((TextView) projects.findViewById(R.id.tv_other_project_dwmc)).getText().toString());
        Activity chat = open(profile, "发消息");
        // The chat screen is addressed by the other user's openid and shows their nickname.
        assertEquals(lb.get("openid"), chat.getIntent().getStringExtra("com.yuntongxun.kitsdk.conversation.target"));
        assertEquals(li, chat.getIntent().getStringExtra("contact_user"));
    }

    /** removing a friend asks first; a team leader's circle (function 1, from 添加成员) offers 邀请入团 or says 已是团队成员 */
    @Test
    public void removingAFriendAsksFirstAndATeamLeaderCanInvite() throws Exception {
        // Removal waits for the dialog: the FRIEND row is still there until the positive button is
        // pressed.
        Activity circle = circle(3);
        Activity profile = item(open(circle, "朋友"), R.id.listview, wang);
        tap(profile, "解除好友");
        assertNotNull(friend(me, wg));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功解除好友", ShadowToast.getTextOfLatestToast());
        assertEquals(null, friend(me, wg));

        // Function "1" with groupid "gg" + my openid matches the TEAM row's phoneuser_id seeded in
        // `circle`, so profiles offer 邀请入团 to non-members and show 已是团队成员 for the team member.
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), QuanZi_Activity.class)
                .putExtra("function", "1").putExtra("groupid", "gg" + me.get("openid"));
        Activity leader = Robolectric.buildActivity(QuanZi_Activity.class, invite).setup().get();
        profile = item(open(leader, "朋友"), R.id.listview, zhang);
        tap(profile, "邀请入团");
        assertEquals("邀请已发出！", ShadowToast.getTextOfLatestToast());
        profile = item(open(leader, "经常联系的人"), R.id.listview, li);
        assertEquals("已是团队成员", ((TextView) profile.findViewById(R.id.bt_runtuan)).getText().toString());
    }

    @Test
    public void myPostIsUploadedWithItsPicturesListedShownAndDeletedLocally() throws Exception {
        // A post with pictures is uploaded, listed, opened and deleted locally only; then an
        // upload that fails is checked.
        Activity circle = circle(4);
        open(circle, "来往"); // marks the time: the feed shows what is newer
        // Deleting my avatar file makes the 独白 header download it again.
        new File(QuanZi_VarInfo.getTxdir() + "zhao.png").delete();
        Activity mine = open(circle, "独白");
        assertTrue(downloaded(QuanZi_VarInfo.getTxdir() + "zhao.png")); // the header avatar
        Activity add = open(mine, "添加");
        tap(add, "发表"); // neither text nor picture
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        // The rejected post leaves no row in kj_picinfo.
        assertEquals("[]", local("select _id from kj_picinfo").toString());

        ((EditText) add.findViewById(R.id.et_zp_add)).setText("今天开工");
        pick(add, R.id.iv_zp_add1, "a.png");
        pick(add, R.id.iv_zp_add2, "b.png");
        pick(add, R.id.iv_zp_add3, "c.png");
        // Tapping a filled slot again removes its picture, so a.png and c.png are sent and the
        // server row has dbtx1 and dbtx2 but no dbtx3.
        add.findViewById(R.id.iv_zp_add2).performClick(); // a picture touched again is taken out
        tap(add, "发表");
        posted(add);
        back(mine, add);
        // My post is found as the first MOOD row with my openid.
        Map<String, String> mood = rows("MOOD").get(row("MOOD", "openid", me.get("openid")));
        assertEquals("今天开工", mood.get("dbnr"));
        assertFalse(mood.containsKey("dbtx3"));
        assertTrue(new File(media("dubai/" + mood.get("dbtx2"))).isFile());
        // Each kept picture row has its slot number, isup "2" and the name the server gave it, in
        // slot order.
        assertEquals("[1|2|" + mood.get("dbtx1") + ", 2|2|" + mood.get("dbtx2") + "]",
                local("select lienumber || '|' || isup || '|' || remoteuuid from kj_picinfo").toString());

        // One post and the footer.
        assertEquals(2, count(mine, R.id.list1));
        Activity shown = item(mine, R.id.list1, "今天开工");
        assertTrue(Screens.describe(shown).contains("[我的独白（详情）] [今天开工]"));
        assertEquals(2, count(open(circle, "来往"), R.id.list1)); // my post once, kept here, not fetched again

        ListView list = (ListView) mine.findViewById(R.id.list1);
        // The long-click listener is called directly with the first row and then confirmed in the
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", local("select _id from kj_picinfo").toString());
        assertEquals(1, count(mine, R.id.list1));
        assertEquals(mood, rows("MOOD").get(row("MOOD", "openid", me.get("openid")))); // 只删除本地

        // a picture whose upload fails is neither marked uploaded nor posted; the text still is
        File notAFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media-refused");
        // The parent, the cache dir, exists, so writing the file succeeds and only later uploads
        // into it fail.
        write(notAFolder);
        System.setProperty("feiwork.media.dir", notAFolder.getPath());
        try {
            add = open(mine, "添加");
            ((EditText) add.findViewById(R.id.et_zp_add)).setText("下雨停工");
            pick(add, R.id.iv_zp_add1, "d.png");
            tap(add, "发表");
            posted(add);
        } finally {
            // Cleared in finally so that later code reads the default media folder even if posting
            // fails.
            System.clearProperty("feiwork.media.dir");
        }
        // The failed picture keeps isup "1" and a null remoteuuid, shown as empty through ifnull.
        assertEquals("[1|1|]", local("select lienumber || '|' || isup || '|' || ifnull(remoteuuid, '') from kj_picinfo").toString());
        assertEquals("", rows("MOOD").get(row("MOOD", "dbnr", "下雨停工")).get("dbtx1"));
    }

    /**
     * Checks that the second visit fetches only friends' posts newer than the time the first visit
     * stored, keeps them locally and shows them ten at a time.
     */
    @Test
    public void theFeedFetchesTheFriendsNewerPostsKeepsAndPagesThem() throws Exception {
        Activity circle = circle(5);
        Activity feed = open(circle, "来往"); // the first visit marks the time
        assertEquals(1, count(feed, R.id.list1));
        // The time stored by the first visit, which the second visit must not move.
        String since = local("select keyvalue from kj_parameter where keyname='laiwangsj'").get(0);
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000));
        for (int i = 10; i < 22; i++) {
            // substring(0, 17) keeps "yyyy-MM-dd HH:mm:" one minute ahead, and i adds seconds 10
            // to 21, giving twelve posts; only the last has a picture.
            post(zg, later.substring(0, 17) + i, "张" + i, i == 21 ? "zhang21.png" : "");
        }
        post(lb, later, "李的", ""); // not a friend
        // The picture is made available on the server while the local copy is removed, so the feed
        // has to download it.
        png("dubai/zhang21.png");
        new File(QuanZi_VarInfo.getPicdir() + "zhang21.png").delete();

        feed = open(circle, "来往");
        assertEquals(11, count(feed, R.id.list1)); // a page of 10 and the footer
        // All twelve friend posts are kept locally with flag "2", not just the first page.
        assertEquals(12, local("select _id from kj_picinfo where flag='2' and openid='" + zg.get("openid") + "'").size());
        assertEquals("[]", local("select _id from kj_picinfo where textview='李的'").toString());
        assertEquals("[13]", local("select keyvalue from kj_parameter where keyname='rownumber'").toString());
        // Fetching leaves the stored time alone.
        assertEquals(since, local("select keyvalue from kj_parameter where keyname='laiwangsj'").get(0));
        assertTrue(downloaded(QuanZi_VarInfo.getPicdir() + "zhang21.png"));
        ListView list = (ListView) feed.findViewById(R.id.list1);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reports the whole list as visible (first 0, 11 shown, 11 total), so the idle scroll
        // state asks for the next page.
        scroll.onScroll(list, 0, 11, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the loading row shows for a second
        // Twelve posts plus the footer.
        assertEquals(13, count(feed, R.id.list1));
        shadowOf(list).performItemClick(12); // the loading row opens nothing

        Activity shown = item(feed, R.id.list1, "张21");
        assertTrue(Screens.describe(shown).contains("[你来我往（详情）] [张21]"));
    }

    /** QuanZi_Kefu_Activity: nothing in the app starts it (客服 only says 建设中) and it hides its search box */
    @Test
    public void theCustomerServiceListAndItsSearches() throws Exception {
        circle(6);
        // The service list reads KEFU rows from the server, in order; the second has no avatar.
        rows("KEFU").add(put(new HashMap<String, String>(), "xm", "小美", "yhtx", "kefu1.png", "yhdh", "9001"));
        rows("KEFU").add(put(new HashMap<String, String>(), "xm", "小丽", "yhtx", "", "yhdh", "9002"));
        QuanZi_Kefu_Activity kefu = Robolectric.buildActivity(QuanZi_Kefu_Activity.class, new Intent()).setup().get();
        assertEquals("[小美, 小丽]", names(kefu));
        ((EditText) kefu.findViewById(R.id.EditText1)).setText("工6");
        // Searches with the page id the activity starts with, which matches nicknames: "工6" finds
        // both workers.
        kefu.sousuo(null); // nicknames
        assertEquals("[" + zhang + ", " + wang + "]", names(kefu));
        // Page id 2 switches the search to remarks, so "老" finds only the friend remarked "老张".
        kefu.pageid = 2;
        ((EditText) kefu.findViewById(R.id.EditText1)).setText("老");
        kefu.sousuo(null); // remarks
        assertEquals("[" + zhang + "]", names(kefu));
    }

    // ---------------------------------------------------------------- the people and the way there

    /** the people of test k: their names end in k; me, 张工, 李老板, 王工 on the server */
    private static String zhao, zhang, li, wang;
    /**
     * Reassigned by each call to `circle`, so every test must call it before reading them.
     */
    private static Map<String, String> me, zg, lb, wg;

    /**
     * Me (赵老板k, employer, avatar zhao.png) and three others: 张工k (worker, 瓦工, 男, 35, 100 m away,
     * avatar, my friend "老张"), 李老板k (employer of 李记建设k with a project, 1.7 km away, two posts, in my
     * team gg+openid) and 王工k (worker, 木工, no location, my friend "王师傅"), each test 445 km from the
     * others. Logs me in from the launcher and opens 圈子.
     */
    private static Activity circle(int k) throws Exception {
        // Users are this prefix plus 1 (me), 2, 3 and 4, e.g. k = 0 gives phones ending 01 to 04
        // after "131000001".
        String phone = "131000001" + k;
        zhao = "赵老板" + k;
        zhang = "张工" + k;
        li = "李老板" + k;
        wang = "王工" + k;
        Screens.savedLogin(phone + "2", "1", zhang);
        Screens.savedLogin(phone + "3", "2", li);
        Screens.savedLogin(phone + "4", "1", wang);
        // lat is 20 + 4k, e.g. "28" for k = 2; four degrees apart keeps each test's people out of
        // the others' distance searches.
        String pwd = MD5Util.MD5("123456"), lat = String.valueOf(20 + 4 * k);
        // Logging in with a position places the worker about 100 m north of me and the employer
        // further off; the fourth user never logs in this way and so has no position.
        new LoginManager().isRightLogin(phone + "2", pwd, lat + ".0009 100", "1");
        new LoginManager().isRightLogin(phone + "3", pwd, lat + ".015 100.006", "1");
        // My login is saved after the others, so the app starts as me.
        Screens.savedLogin(phone + "1", "2", zhao);
        me = user(phone + "1");
        zg = user(phone + "2");
        lb = user(phone + "3");
        wg = user(phone + "4");
        put(zg, "xb", "男", "csrq", "1990-05-01", "tx", "zhang.png");
        put(wg, "xb", "男");
        // txlj points into the cache dir, where my avatar is saved once downloaded.
        put(me, "tx", "zhao.png", "txlj", RuntimeEnvironment.getApplication().getCacheDir() + "/");
        png("touxiang/zhang.png");
        png("touxiang/zhao.png");
        rows("GR_PRICE").add(put(new HashMap<String, String>(), "openid", zg.get("openid"), "hybh", "01", "gzbh", "001"));
        rows("GR_PRICE").add(put(new HashMap<String, String>(), "openid", wg.get("openid"), "hybh", "02", "gzbh", "003"));
        rows("YG_INFORMATION").add(put(new HashMap<String, String>(), "openid", lb.get("openid"), "dwmc", "李记建设" + k));
        rows("YG_INSTITUTE").add(put(new HashMap<String, String>(), "openid", lb.get("openid"), "gcmc", "一号楼", "xxdz", "芙蓉路1号", "ksrq", "", "jsrq", ""));
        rows("FRIEND").add(put(new HashMap<String, String>(), "openid", me.get("openid"), "hyopenid", zg.get("openid"), "hybz", "老张"));
        rows("FRIEND").add(put(new HashMap<String, String>(), "openid", me.get("openid"), "hyopenid", wg.get("openid"), "hybz", "王师傅"));
        // The team id is "t" + my openid and the team's phoneuser_id is "gg" + my openid, the
        // groupid the invite test passes.
        String team = "t" + me.get("openid");
        rows("TEAM").add(put(new HashMap<String, String>(), "team_id", team, "phoneuser_id", "gg" + me.get("openid"), "tdmc", "赵家班",
                "tdfl", "1", "gzlb", "001", "tdqz", "tdqz_1_1", "vipdj", "1", "xydj", "1", "cjr", me.get("openid"), "cjrnc", zhao));
        rows("TEAM_MEMBER").add(put(new HashMap<String, String>(), "team_id", team, "openid", me.get("openid"), "cyzw", "4"));
        rows("TEAM_MEMBER").add(put(new HashMap<String, String>(), "team_id", team, "openid", lb.get("openid"), "cyzw", "1"));
        post(lb, "2026-01-01 10:00:00", "第一条", "li1.png,li2.png");
        post(lb, "2026-01-02 10:00:00", "第二条", "");
        png("dubai/li1.png");
        png("dubai/li2.png");
        // The previous location property is saved so the finally block can restore it, or clear it
        // if there was none.
        String fix = System.getProperty("feiwork.location");
        System.setProperty("feiwork.location", lat + ",100,湖南省,长沙市,芙蓉区,芙蓉路");
        try {
            shadowOf(Looper.getMainLooper()).idle(); // the phone has its location before the app starts
            return open(Screens.launch(StartActivity.class, null), "圈子");
        } finally {
            if (fix == null) {
                System.clearProperty("feiwork.location");
            } else {
                System.setProperty("feiwork.location", fix);
            }
        }
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.head_textView111)).getText().toString();
    }

    /** the stand-in's friendship row of a and b, null if none */
    private static Map<String, String> friend(Map<String, String> a, Map<String, String> b) {
        // Matches on both openids in this order, so friend(a, b) and friend(b, a) are different
        // rows.
        int i = row("FRIEND", "openid", a.get("openid"), "hyopenid", b.get("openid"));
        return i < 0 ? null : rows("FRIEND").get(i);
    }

    /** a post as the server keeps it (insertMood's fields) */
    private static void post(Map<String, String> author, String time, String text, String pictures) {
        // Appending ",," lets the split, which keeps empty parts with limit -1, always give at
        // least three entries: "" gives three empties, "li1.png,li2.png" gives both names and one
        // empty.
        String[] p = (pictures + ",,").split(",", -1);
        // mood_base_id is the time joined with the text, so two posts with the same time and text
        // would share it.
        rows("MOOD").add(put(new HashMap<String, String>(), "mood_base_id", time + text, "openid", author.get("openid"),
                "cjrq", time, "dblx", "1", "dbbt", "", "dbnr", text, "kjrq", "2", "dbtx1", p[0], "dbtx2", p[1]));
    }

    private static Map<String, String> user(String phone) {
        return rows("SYS_PHONEUSER").get(row("SYS_PHONEUSER", "sjhm", phone));
    }

    private static List<Map<String, String>> rows(String table) {
        // A missing table is created empty, so callers can add to it or search it without checks.
        if (!S.tables().containsKey(table)) {
            S.tables().put(table, new ArrayList<Map<String, String>>());
        }
        return S.tables().get(table);
    }

    /** the index of the first row of the stand-in's table with these values, -1 if none */
    private static int row(String table, String... kv) {
        List<Map<String, String>> rows = rows(table);
        // kv holds column/value pairs; a row is skipped at its first mismatch, and a column the
        // row lacks never matches because equals(null) is false.
        next: for (int i = 0; i < rows.size(); i++) {
            for (int k = 0; k < kv.length; k += 2) {
                if (!kv[k + 1].equals(rows.get(i).get(kv[k]))) {
                    continue next;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> put(Map<String, String> row, String... kv) {
        // Pairs are read two at a time, so an odd number of arguments ends in
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        return row;
    }

    private static String media(String rel) {
        // The same folder the app's uploads use: the feiwork.media.dir property if set, else
        // feiwork-media in the JVM's temp folder.
        return System.getProperty("feiwork.media.dir", new File(System.getProperty("java.io.tmpdir"), "feiwork-media").getPath()) + "/" + rel;
    }

    /** a picture the media stand-in keeps (as if uploaded) */
    private static void png(String rel) throws Exception {
        write(new File(media(rel)));
    }

    private static void write(File file) throws Exception {
        // Parent folders are created first; a 600×400 PNG is then written whole.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** the post's upload thread has run and 添加 has finished */
    private static void posted(Activity add) throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s, idling the main looper each turn so the upload's posted
        // result can finish the screen; on timeout it returns quietly and the callers' assertions
        // fail.
        for (int i = 0; i < 100 && !add.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** a download thread has kept the file */
    private static boolean downloaded(String path) throws InterruptedException {
        // Waits up to 5 s without idling the looper, since the download thread writes the file
        // itself.
        for (int i = 0; i < 100 && !new File(path).isFile(); i++) {
            Thread.sleep(50);
        }
        return new File(path).isFile();
    }

    /** the column of each row the query gives on the circle's own database feichuan.db */
    private static List<String> local(String sql) {
        // Opens the database anew for each query and closes it, so each read sees the app's latest
        // writes.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("feichuan.db").getPath(), null, 0);
        List<String> out = new ArrayList<String>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            // Null columns become "", so results compare as plain text lists.
            out.add(c.getString(0) == null ? "" : c.getString(0));
        }
        c.close();
        db.close();
        return out;
    }

    // ---------------------------------------------------------------- a person's hands

    private static View find(View view, String text) {
        // Hidden views and their children are skipped; the first matching TextView in depth-first
        // order wins, compared by exact text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** clicks the view showing the text (or its clickable parent) */
    private static void tap(Object where, String text) {
        View view = find(where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where, text);
        assertNotNull(text, view);
        // The text may sit on a plain label inside a clickable row, so the search climbs to the
        // nearest clickable parent.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles so that an activity started by the click is queued before `next` looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps, then the screen that comes up */
    private static Activity open(Object where, String text) throws Exception {
        tap(where, text);
        return next();
    }

    @SuppressWarnings("unchecked")
    private static Activity next() throws Exception {
        // Needs a started intent; it builds and sets up whatever class that intent names, then
        // idles so the new screen's posted work runs.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** the rows of a list, the load-more footer included */
    private static int count(Activity screen, int list) {
        // Counts adapter rows, not laid-out views, so rows below the screen are included.
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    /** the names in a people list */
    private static String names(Activity screen) {
        ListView view = (ListView) screen.findViewById(R.id.listview);
        // Lays out the rows first; rows without info1, such as the footer, are left out.
        shadowOf(view).populateItems();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View name = view.getChildAt(i).findViewById(R.id.info1);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names.toString();
    }

    private static Activity item(Activity screen, int list, String text) throws Exception {
        ListView view = (ListView) screen.findViewById(list);
        shadowOf(view).populateItems();
        View row = find(view, text);
        // The row's position comes from the list itself; the id passed is 0.
        view.performItemClick(row, view.getPositionForView(row), 0);
        return next();
    }

    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.EditText1)).setText(text);
        tap(screen, "搜索");
    }

    /** opens a picker for its result, chooses the rows in turn and hands the result back */
    private static void choose(Activity screen, String field, int list, String... rows) throws Exception {
        // The list is looked up and laid out again before each choice because each choice, e.g. a
        // province, replaces its rows with the next level.
        Activity picker = open(screen, field);
        for (String row : rows) {
            ListView view = (ListView) picker.findViewById(list);
            shadowOf(view).populateItems();
            View found = find(view, row);
            view.performItemClick(found, view.getPositionForView(found), 0);
        }
        back(screen, picker);
    }

    /** types into a one-line (or the first of two) field screen and confirms */
    private static void type(Activity screen, String field, String text) throws Exception {
        type(screen, open(screen, field), text);
    }

    private static void type(Activity screen, Activity field, String text) {
        ((EditText) field.findViewById(R.id.editText1)).setText(text);
        // Submitting finishes the field screen, whose result `back` then delivers.
        field.findViewById(R.id.submit).performClick();
        back(screen, field);
    }

    /** the finished screen's result goes back to the one that asked for it */
    private static void back(Activity screen, Activity finished) {
        // Takes the screen's pending for-result request and delivers the finished screen's result
        // code and intent to it.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a picture chosen in the gallery for the slot */
    private static void pick(Activity add, int slot, String name) throws Exception {
        add.findViewById(slot).performClick();
        // The file is written before the result is delivered, so the app can read the picture at
        // the returned URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(file);
        // The gallery request is also in the application's started queue; it is drained here so a
        // later `next` does not build it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
