/*
 * Drives the team and alliance screens under Robolectric, each test logging workers in through
 * StartActivity and clicking through the team list, creation, search, settings and member screens.
 * It then checks toasts, the text from Screens.describe, the rows in TestServer.SERVER's tables,
 * and the IM groups and notifications. The helpers share three pieces of state: the LDApplication
 * object (teamId, cyzw, isLogin), the IM identity switched by im() or home(), and the static
 * TABLES map, which keeps rows from earlier tests. Background work is flushed by go() and settle()
 * idling the main looper before assertions read results. A RongLian_Group call acts as whichever
 * IM user was logged in last, so im(x) must come before acting as x.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.fc.ld.eckitimdemo.core.DemoDataConstance;
import com.fc.ld.eckitimdemo.core.SDKCoreHelper;
import com.fc.ld.manager.TeamManager;
import com.fc.ld.utils.MD5Util;
import com.fc.ld.utils.RongLian_Group;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Teams and alliances through the screens, each person on their own phone (a fresh login of the
 * app), against the server stand-in and the IM stand-in. Phones 132xxxxxxxx.
 */
@RunWith(AppTestRunner.class)
public class TeamJobsTest {
    /**
     * Every table of TestServer.SERVER by name, each row a column-to-value map; rows() reads it
     * and add() writes it under the server's lock. Rows from other tests stay here, so the lookups
     * below key on each test's own phones and names, and counts allow for extra rows.
     */
    private static final Map<String, List<Map<String, String>>> TABLES = TestServer.SERVER.tables();

    @Test
    public void myTeamsCreateATeamAndOpenItsChat() throws Exception {
        // Returns the worker's openid, which the TEAM and TEAM_MEMBER rows use as cjr and openid.
        String a = worker("13200000101", "张队长");
        Activity teams = teams(home("13200000101"));
        Activity create = click(teams, R.id.but_create_team);
        type(create, R.id.edit_team_state, "砌墙抹灰");
        type(create, R.id.edit_team_name, "飞");
        // A one-character name is under the 2-8 range, so the form only toasts and stays open.
        create.findViewById(R.id.btn_teamsetting_update_submit).performClick();
        assertEquals("请输入2-8位团队名称！", ShadowToast.getTextOfLatestToast());
        type(create, R.id.edit_team_name, "赌博一队");
        create.findViewById(R.id.btn_teamsetting_update_submit).performClick();
        // A name with a banned word is refused, and the field is rewritten with that word masked,
        // which the next line reads back.
        assertEquals("名称包含特非法文字！", ShadowToast.getTextOfLatestToast());
        assertEquals("**一队", text(create, R.id.edit_team_name));
        type(create, R.id.edit_team_name, "飞传一队");
        // A valid submit returns to the team list, whose row text is checked next.
        teams = click(create, R.id.btn_teamsetting_update_submit);
        assertTrue(Screens.describe(teams), Screens.describe(teams).contains("[飞传一队] [VIP：1] [团长：张队长] [瓦工] [1]"));
        Map<String, String> team = row("TEAM", "cjr", a);
        // The form sends gzlb 001 and tdfl 1 along with the typed name and description.
        assertEquals("飞传一队 砌墙抹灰 001 1", team.get("tdmc") + " " + team.get("tdsm") + " " + team.get("gzlb") + " " + team.get("tdfl"));
        // The creator's TEAM_MEMBER row carries cyzw 4, the value the captain-only checks in the
        // later tests rely on.
        assertEquals("4", row("TEAM_MEMBER", "team_id", team.get("team_id")).get("cyzw"));
        // The TEAM row's phoneuser_id holds the IM group id, which links the server team to its
        // chat.
        String group = team.get("phoneuser_id");
        assertEquals("大家好！", text(IMChattingHelper.getMessages(group).get(0)));
        // The IM group is owned by the creator's openid, because the IM user logged in at home is
        // the one who made it.
        assertEquals(a, ownGroups().get(group).getOwner());

        // Opening the list's first team starts the group chat and records that team's id and cyzw
        // on the application, which the settings screens read.
        item(teams, R.id.list_MyTeam, 0);
        Activity chat = go(teams);
        assertEquals(group, chat.getIntent().getStringExtra(ECChattingActivity.RECIPIENTS));
        assertEquals(team.get("team_id") + " 4", app().teamId + " " + app().cyzw);
    }

    @Test
    public void theThirdTeamIsTheLastAndTheServerRefusesAFourth() throws Exception {
        // Three teams is the limit, checked by the client from its own count and again by the
        // server.
        String a = worker("13200000111", "李队长");
        Activity teams = teams(home("13200000111"));
        for (String name : new String[] {"一队", "二队"}) {
            newGroup(teams, a, name); // the CreateTeam broadcast reloads the list
        }
        // the search page counts my own teams: opened with two, its 创建 opens the form
        teams.findViewById(R.id.tv_team_search).performClick();
        type(teams, R.id.et_search, "无此队");
        Activity search = click(teams, R.id.text_search);
        // The third team is made after the search page has already taken its count of two, so that
        // page still allows creating.
        newGroup(teams, a, "三队");
        teams.findViewById(R.id.tv_my_team).performClick();
        assertEquals(3, ((ListView) teams.findViewById(R.id.list_MyTeam)).getAdapter().getCount());
        // With three in the list the team screen refuses at once and starts no screen.
        teams.findViewById(R.id.but_create_team).performClick();
        assertEquals("创建团队已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // so a fourth from the page opened before the third reaches the server, which answers -2
        Activity create = click(search, R.id.but_create_search_team);
        type(create, R.id.edit_team_name, "四队");
        type(create, R.id.edit_team_state, "第四个");
        create.findViewById(R.id.btn_teamsetting_update_submit).performClick();
        // The server's answer -2 arrives in the background, so the started screens are followed
        // before the toast is read.
        go(create);
        assertEquals("创建失败，创建团队上限！", ShadowToast.getTextOfLatestToast());
        // The refused fourth adds no TEAM row; the count is still three for this creator.
        assertEquals(3, rows("TEAM", "cjr", a).size());

        teams.findViewById(R.id.tv_team_search).performClick(); // opened now, it counts three
        search = click(teams, R.id.text_search);
        // The toast is reset so the assertion two lines below cannot pass on the identical toast
        // left from the team screen.
        ShadowToast.reset();
        search.findViewById(R.id.but_create_search_team).performClick();
        assertEquals("创建团队已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void searchSortPageFilterAndAskToJoin() throws Exception {
        String a = worker("13200000201", "王队长");
        // The captain is logged into IM first because newGroup creates the IM group as the current
        // IM user.
        im(a);
        newGroup(null, a, "砌墙先锋");
        // Four other captains with three server-only teams each, twelve in all; the first of each
        // has gzlb 002, the other two 001.
        for (int i = 0; i < 4; i++) {
            String o = worker("132000002" + (10 + i), "队长" + i);
            for (int j = 0; j < 3; j++) {
                team(o, "砌墙" + i + j, j == 0 ? "002" : "001", "gx" + i + j);
                // xydj runs 1 to 5 by (i + j) % 5; for example i = 3, j = 2 gives 1 + 5 % 5 = 1,
                // so both ends of the sort appear.
                row("TEAM", "tdmc", "砌墙" + i + j).put("xydj", String.valueOf(1 + (i + j) % 5));
            }
        }
        String b = worker("13200000202", "李工");
        Activity teams = teams(home("13200000202"));
        teams.findViewById(R.id.tv_team_search).performClick();
        type(teams, R.id.et_search, "砌墙");
        Activity search = click(teams, R.id.text_search);
        ListView list = (ListView) search.findViewById(R.id.list_MyTeam_search);
        // The first page holds 10 of the 13 matching teams, the twelve above and the captain's
        // own.
        assertEquals(10, count(list));
        // The search page's create button opens the form, since this worker has no teams of his
        // own.
        assertTrue(click(search, R.id.but_create_search_team) instanceof TeamCreateActivity); // not my teams
        // 查看更多: the next page, after the list's 2 s
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(13, count(list));
        // A touch sequence down at y 0, a move to y 300 and up at y 300, all at x 10, is the
        // pull-down that starts a refresh.
        long t = android.os.SystemClock.uptimeMillis(); // pulled down: refreshed after its 2 s
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 300},
                {android.view.MotionEvent.ACTION_UP, 300}}) {
            list.onTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
        // Position 0 of the wrapped adapter is the list's header view, whose text shows the
        // refresh state.
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("正在刷新...", header.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("下拉刷新\n上次更新时间：刚刚", header.getText().toString());
        // The first tap on the xydj sort puts the lowest xydj first, the second tap the highest;
        // both read through found().
        search.findViewById(R.id.text_search_team_xy).performClick();
        assertEquals("1", found(list, 0).get("xydj"));
        search.findViewById(R.id.text_search_team_xy).performClick();
        assertEquals("5", found(list, 0).get("xydj"));
        // The qb sort brings back the default order, which starts with the first team made in the
        // loop.
        search.findViewById(R.id.text_search_team_qb).performClick();
        assertEquals("砌墙00", found(list, 0).get("tdmc"));

        // The filter screen gathers a region and a trade from two picker screens, each handing its
        // choice back through back().
        Activity filter = click(search, R.id.text_search_team_sx);
        Activity region = click(filter, R.id.layout_team_search_laber_address);
        // Each tap on position 0 descends one level of the region list: province, city, district.
        item(region, R.id.lv_team_search_address, 0); // 湖南省
        item(region, R.id.lv_team_search_address, 0); // 长沙市
        item(region, R.id.lv_team_search_address, 0); // 芙蓉区
        back(filter, region);
        Activity trade = click(filter, R.id.layout_team_search_laber_hygz);
        item(trade, R.id.lv_team_search_hygz, 0); // 建筑
        item(trade, R.id.lv_team_search_hygz, 0); // 瓦工
        back(filter, trade);
        assertTrue(Screens.describe(filter).contains("[建筑瓦工] [湖南省.长沙市.芙蓉区]"));
        filter.findViewById(R.id.btn_team_search_confirm).performClick();
        back(search, filter);
        int wagong = 0; // the worker teams of 瓦工 (001), all led from 芙蓉区, including other tests' on the shared server
        // The expected count is every TEAM row with gzlb 001 and tdfl 1, whichever test made it.
        for (Map<String, String> team : rows("TEAM", "gzlb", "001")) {
            wagong += "1".equals(team.get("tdfl")) ? 1 : 0;
        }
        // Only the first page of 10 is shown, so the list holds the smaller of 10 and that count.
        assertEquals(Math.min(10, wagong), count(list));
        // This test alone supplies nine such teams: j = 1 and 2 for each of the four captains, 8,
        // plus the captain's own.
        assertTrue(wagong >= 9);

        int pioneer = 0;
        // Loops until the captain's team is found; found() already skips the header.
        while (!"砌墙先锋".equals(found(list, pioneer).get("tdmc"))) {
            pioneer++;
        }
        // The item click adds 1 to the index because the list's position 0 is the header.
        item(search, R.id.list_MyTeam_search, pioneer + 1);
        Activity info = go(search);
        assertTrue(Screens.describe(info).contains("[团队名称] [砌墙先锋] [团长] [王队长] [团队成员] [1人]"));
        // Asking to join only sends a request; membership waits for the captain's answer.
        info.findViewById(R.id.btn_jstd).performClick();
        assertEquals("申请已发出，等待团长同意", ShadowToast.getTextOfLatestToast());
        // the captain's phone gets the request (IM notice 11), which opens 申请与通知
        im(a);
        // The notice names the IM group id from the TEAM row's phoneuser_id, not the team name.
        assertEquals("李工申请加入" + row("TEAM", "cjr", a).get("phoneuser_id") + "群", notice());
        // The notification's intent opens TeamMessageActivity, where the request is answered.
        assertEquals(TeamMessageActivity.class.getName(), shadowOf(latest().contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(row("TEAM_MEMBER", "openid", b)); // not a member until the captain agrees
    }

    @Test
    public void settingsEditAndAMemberQuitsThenTheCaptainDissolves() throws Exception {
        String a = worker("13200000301", "赵队长");
        String b = worker("13200000302", "钱工");
        // Leaves captain and member in one IM group and on the server, with the captain logged
        // into IM last.
        String group = teamWithMember(a, b, "钢筋一队");

        // the member: rights of cyzw 1, 添加 for the captain only, 退出
        Activity bTeams = teams(home("13200000302"));
        // The member's settings come from his only team's chat, so the buttons shown follow his
        // cyzw of 1.
        Activity setting = settings(bTeams);
        // For a member the settings screen ends with 退出团队 rather than 解散团队.
        assertTrue(Screens.describe(setting).endsWith("[退出团队]"));
        setting.findViewById(R.id.relativeLayout_team_setting_label_tdmc).performClick();
        // Tapping the name row as a member opens no edit screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        Activity members = click(setting, R.id.relativeLayout_team_setting_label_tdcy);
        members.findViewById(R.id.btn_addmember).performClick();
        assertEquals("只有团长才有权限", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.btn_jstd_dialog).performClick();
        // Quitting goes through a confirmation dialog, so its positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        go(setting);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) bTeams.findViewById(R.id.list_MyTeam)).getAdapter().getCount()); // reloaded on MoveTeam
        assertNull(row("TEAM_MEMBER", "openid", b));
        // The member's IM login, made at home, now has no groups left.
        assertTrue(ownGroups().isEmpty());

        // the captain: his phone tells him (IM 14), then edits and dissolves
        Activity aTeams = teams(home("13200000301"));
        setting = settings(aTeams);
        // The captain's phone reads the quit notice after logging in and opening his settings.
        assertEquals("钱工退出钢筋一队群", notice());
        // his second team, whose chat has a message: its 群设置 from 新消息 shows it, not the team opened from the list
        String second = newGroup(null, a, "钢筋三队");
        send(a, second, "明天开会");
        Activity talks = click(aTeams, R.id.relative_message);
        ListView sessions = (ListView) ((ViewGroup) talks.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < sessions.getCount(); i++) {
            // Session rows read as team name, colon, last message, so this picks the second team's
            // conversation.
            if (sessions.getItemAtPosition(i).equals("钢筋三队: 明天开会")) {
                sessions.performItemClick(null, i, i);
            }
        }
        Activity chat = go(talks);
        clickText(chat, "群设置");
        String shown = Screens.describe(go(chat));
        assertTrue(shown, shown.contains("[钢筋三队]") && shown.endsWith("[解散团队]"));
        // Opening 群设置 from that chat switches the application's teamId to the second team, with
        // the captain's cyzw 4.
        assertEquals(row("TEAM", "tdmc", "钢筋三队").get("team_id") + " 4", app().teamId + " " + app().cyzw);
        Activity edit = click(setting, R.id.relativeLayout_team_setting_label_tdmc);
        type(edit, R.id.edit_teamsetting_update_content, "赌博队");
        edit.findViewById(R.id.but_teamsetting_update_content).performClick();
        // The name editor rejects the banned word with its own toast and stays open until a valid
        // name is saved.
        assertEquals("文字中包含非法文字！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_teamsetting_update_content, "钢筋二队");
        edit.findViewById(R.id.but_teamsetting_update_content).performClick();
        back(setting, edit);
        edit = click(setting, R.id.relativeLayout_team_setting_label_tdnc);
        type(edit, R.id.edit_teamsetting_update_content, "老赵");
        edit.findViewById(R.id.but_teamsetting_update_content).performClick();
        back(setting, edit);
        edit = click(setting, R.id.relativeLayout_team_setting_label_tdsm);
        type(edit, R.id.edit_teamsetting_update_content, "专做钢筋@");
        edit.findViewById(R.id.but_teamsetting_update_content).performClick();
        // The description editor rejects the @ character.
        assertEquals("文字中包含非法字符！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_teamsetting_update_content, "专做钢筋，欢迎加入");
        edit.findViewById(R.id.but_teamsetting_update_content).performClick();
        back(setting, edit);
        edit = click(setting, R.id.relativeLayout_team_setting_label_tdgz);
        // The trade spinner must be set before the work-type spinner, whose choices depend on the
        // trade picked.
        select(edit, R.id.spinner_teamsetting_update_tdhy, 1); // 装修
        select(edit, R.id.spinner_teamsetting_update_tdgz, 1); // 油漆工
        edit.findViewById(R.id.but_teamsetting_update_tdgz).performClick();
        back(setting, edit);
        edit = click(setting, R.id.image_teamsetting_tx);
        // Choosing grid item 2 saves the avatar, which the TEAM row's tdqz then shows.
        item(edit, R.id.gridView_tdtx, 2);
        go(edit);
        // The refreshed settings screen is kept because its text is checked next and its dissolve
        // button is used after.
        setting = back(setting, edit);
        assertTrue(Screens.describe(setting), Screens.describe(setting).contains("[钢筋二队] [老赵] [1] [1] [1] [0] [油漆工] [专做钢筋，欢迎加入] [解散团队]"));
        Map<String, String> team = row("TEAM", "cjr", a);
        // Name, description, gzlb and tdqz all reached the server row from the edits above.
        assertEquals("钢筋二队 专做钢筋，欢迎加入 004 tdqz_1_3", team.get("tdmc") + " " + team.get("tdsm") + " " + team.get("gzlb") + " " + team.get("tdqz"));
        // The nickname edit changes the captain's TEAM_MEMBER row, not the TEAM row.
        assertEquals("老赵", row("TEAM_MEMBER", "openid", a).get("yhtdnc"));

        setting.findViewById(R.id.btn_jstd_dialog).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dissolving returns to TeamActivity and removes both the TEAM row and the IM group.
        assertEquals(TeamActivity.class, go(setting).getClass());
        assertNull(row("TEAM", "tdmc", "钢筋二队"));
        assertNull(ownGroups().get(group));
    }

    @Test
    public void inviteAFriendWhoAcceptsThenChangeAndRemoveTheMember() throws Exception {
        String a = worker("13200000401", "孙队长");
        String b = worker("13200000402", "周工");
        String c = worker("13200000403", "吴工");
        // Friend rows put straight into the FRIEND table, which the 朋友 picker lists; the captain
        // has exactly these two.
        friend(a, b);
        friend(a, c);
        im(a);
        String group = newGroup(null, a, "木工一队");

        Activity members = click(settings(teams(home("13200000401"))), R.id.relativeLayout_team_setting_label_tdcy);
        Activity circle = click(members, R.id.btn_addmember);
        assertTrue(Screens.describe(circle).contains("[添加团队成员] [朋友]"));
        clickText(circle, "朋友");
        Activity friends = go(circle);
        assertEquals(2, count((ListView) friends.findViewById(R.id.listview)));
        // Position 0 is the first friend; the next screen's nickname confirms who it is.
        item(friends, R.id.listview, 0);
        Activity person = go(friends);
        assertTrue(Screens.describe(person).contains("[昵称:周工]"));
        // Inviting sends an IM notice only; no TEAM_MEMBER row exists yet.
        clickText(person, "邀请入团");
        assertEquals("邀请已发出！", ShadowToast.getTextOfLatestToast());

        // the friend's phone: the invitation (IM 12), accepted; the captain's phone then enters him (IM 21)
        Activity bhome = home("13200000402");
        assertEquals("木工一队群邀请你加入", notice());
        // The friend accepts as the current IM user, made so by his phone's home login.
        new RongLian_Group(bhome, app()).groupAddUserAccsess(group, a, true);
        // Logging the captain in again delivers the acceptance, on which his phone enters the
        // member on the server with cyzw 1.
        members = click(settings(teams(home("13200000401"))), R.id.relativeLayout_team_setting_label_tdcy);
        assertEquals("周工同意加入木工一队群", notice());
        assertEquals("1", row("TEAM_MEMBER", "openid", b).get("cyzw"));
        assertEquals(2, count((ListView) members.findViewById(R.id.list_team_manager)));

        // Position 2 counts the list's header, as count() subtracts it; the detail screen confirms
        // it is the new member.
        item(members, R.id.list_team_manager, 2);
        Activity detail = go(members);
        assertTrue(Screens.describe(detail).contains("[周工] [普通成员] [周工]"));
        detail.findViewById(R.id.image_team_member_szftz).performClick();
        // Tapping the vice-captain image only toasts; the rank is saved by the submit button
        // below.
        assertEquals("设置副团长", ShadowToast.getTextOfLatestToast());
        Activity nick = click(detail, R.id.layout_team_member_name);
        type(nick, R.id.et_team_member_edit_tdnc, "小周!");
        nick.findViewById(R.id.bt_team_member_edit_tdnc).performClick();
        // The nickname editor rejects the exclamation mark.
        assertEquals("昵称包含非法字符！", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_team_member_edit_tdnc, "小周");
        nick.findViewById(R.id.bt_team_member_edit_tdnc).performClick();
        back(detail, nick);
        Activity info = click(detail, R.id.layout_team_member_detail_person);
        assertTrue(Screens.describe(info).contains("[昵称] [周工] [性别] [男] [行业] [建筑] [工种] [瓦工]"));
        // Submit saves the rank as cyzw 3 together with the nickname and returns to the member
        // list.
        members = click(detail, R.id.btn_submit);
        assertEquals("3 小周", row("TEAM_MEMBER", "openid", b).get("cyzw") + " " + row("TEAM_MEMBER", "openid", b).get("yhtdnc"));

        item(members, R.id.list_team_manager, 2);
        detail = go(members);
        // The detail screen's chat button opens a one-to-one chat whose recipient is the member's
        // openid.
        Activity chat = click(detail, R.id.btn_chat);
        assertEquals(b, chat.getIntent().getStringExtra(ECChattingActivity.RECIPIENTS));
        item(members, R.id.list_team_manager, 2);
        detail = go(members);
        detail.findViewById(R.id.btn_clear).performClick();
        // Removing a member is confirmed by a dialog; its positive button does the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        go(detail);
        assertNull(row("TEAM_MEMBER", "openid", b));
        // Switching IM to the removed member shows his groups as empty.
        im(b);
        assertTrue(ownGroups().isEmpty());
    }

    @Test
    public void theHostStartedAddAndWorkTypeScreens() throws Exception {
        String a = worker("13200000501", "郑队长");
        String c = worker("13200000502", "冯工");
        String d = worker("13200000503", "陈工");
        // A server-only team: no IM group is made and no screen picks it, so the application's
        // teamId is set by hand.
        team(a, "瓦工一队", "001", "gx501");
        home("13200000501");
        app().teamId = row("TEAM", "cjr", a).get("team_id");

        // Started directly instead of from a screen, with 500 ms for its work.
        Activity search = Screens.launch(TeamAddMemberSearchActivity.class, null, 500);
        search.findViewById(R.id.tv_team_add_member_search).performClick();
        assertEquals("请输入查询条件！", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_team_add_member_search, "13200000599");
        search.findViewById(R.id.tv_team_add_member_search).performClick();
        assertEquals("查无此人！", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_team_add_member_search, "13200000502");
        search.findViewById(R.id.tv_team_add_member_search).performClick();
        // Picking the found person adds him to the team in teamId at once.
        item(search, R.id.lv_team_add_member_search, 0);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(app().teamId, row("TEAM_MEMBER", "openid", c).get("team_id"));

        Activity add = Screens.launch(TeamAddMemberActivity.class, null, 500);
        type(add, R.id.et_search, "13200000503");
        // The test calls the field's item listener itself, with position 0 and a ListView carrying
        // the field's adapter, instead of opening the suggestion dropdown.
        AdapterView.OnItemClickListener pick = ((android.widget.AutoCompleteTextView) add.findViewById(R.id.et_search)).getOnItemClickListener();
        ListView dropDown = new ListView(add);
        dropDown.setAdapter(((android.widget.AutoCompleteTextView) add.findViewById(R.id.et_search)).getAdapter());
        pick.onItemClick(dropDown, null, 0, 0);
        // Picking the suggestion adds the worker and moves on to TeamMemberActivity.
        assertEquals(TeamMemberActivity.class, go(add).getClass());
        assertEquals(app().teamId, row("TEAM_MEMBER", "openid", d).get("team_id"));

        Activity work = Screens.launch(TeamChooseWorkActivity.class, null, 500);
        select(work, R.id.spinner_teamsetting_update_tdhy, 1); // 装修
        select(work, R.id.spinner_teamsetting_update_tdgz, 1); // 油漆工
        work.findViewById(R.id.but_teamsetting_update_tdgz).performClick();
        // The work-type screen finishes with result code 6 and returns the chosen key and label as
        // extras.
        assertEquals(6, shadowOf(work).getResultCode());
        assertEquals("004 油漆工", shadowOf(work).getResultIntent().getStringExtra("worktypeKey") + " "
                + shadowOf(work).getResultIntent().getStringExtra("worktypeValue"));
    }

    @Test
    public void noticesReachRongLianMessage() throws Exception {
        String a = worker("13200000601", "钱队长");
        String b = worker("13200000602", "何工");
        String c = worker("13200000603", "吕工");
        String d = worker("13200000604", "施工");
        im(a);
        String group = newGroup(null, a, "油漆一队");
        // Mode 1 adds the worker to the group at once; mode 2, used below and in teamWithMember,
        // sends an invitation that must be answered.
        new RongLian_Group(app(), app()).groupAddUser(group, d, 1);
        new RongLian_Group(app(), app()).groupAddUser(group, b, 1); // joined at once: the others hear of it (13)
        // The join notice reaches the other members as an IM push, so settle() waits before
        // reading it.
        settle();
        assertEquals("何工已加入油漆一队群", notice());
        new RongLian_Group(app(), app()).groupMoveUser(group, b);
        // The remaining member's phone gets the removal notice.
        im(d);
        assertEquals("油漆一队群移除用户何工", notice()); // 15
        im(a);
        new RongLian_Group(app(), app()).groupAddUser(group, c, 2);
        im(c);
        // The invited worker refuses; the captain's phone then gets notice 22.
        new RongLian_Group(app(), app()).groupAddUserAccsess(group, a, false);
        im(a);
        assertEquals("油漆一队不同意加入", notice()); // 22

        // a new message (1): the 圈子 badge count, the notification to the conversation list, 新消息 on the team list
        Activity home = home("13200000601");
        // messagecount is static, so its value before the message is the baseline and the check is
        // one more, not an absolute number.
        int before = com.fc.ld.entity.QuanZi_VarInfo.messagecount;
        // Sent as if from the third worker's phone, to the captain's openid.
        send(c, a, "明天开工吗"); // from 吕工's phone
        settle();
        // One incoming message raises the 圈子 count by exactly one.
        assertEquals(before + 1, com.fc.ld.entity.QuanZi_VarInfo.messagecount);
        assertEquals("您有新的消息", notice());
        assertEquals(com.yuntongxun.kitsdk.ui.ECConversationListActivity.class.getName(),
                shadowOf(latest().contentIntent).getSavedIntent().getComponent().getClassName());
        Activity teams = teams(home);
        // The team screen's message row shows 新消息 and opens the conversation list.
        assertEquals("新消息", text(teams, R.id.text_message_count));
        assertEquals(com.yuntongxun.kitsdk.ui.ECConversationListActivity.class, click(teams, R.id.relative_message).getClass());

        // NotificationChatActivity (type 30's screen) finds the team of the group, then opens its chat
        Intent open = new Intent(app(), NotificationChatActivity.class).putExtra("groupid", group).putExtra("sender", "钱队长");
        // Launched with a group id and a sender; the screen finds the team of that group before
        // opening the chat.
        Activity chat = Screens.launch(NotificationChatActivity.class, open, 500);
        assertEquals(group, chat.getIntent().getStringExtra(ECChattingActivity.RECIPIENTS));
        // That lookup sets the application's teamId and the captain's cyzw 4, as opening from the
        // list does.
        assertEquals(row("TEAM", "cjr", a).get("team_id") + " 4", app().teamId + " " + app().cyzw);

        // dissolved (17): the member's phone hears of it
        new RongLian_Group(app(), app()).delGroup(group);
        im(d);
        assertEquals("油漆一队群被解散", notice());
    }

    // ---------------------------------------------------------------- people, phones and the IM side

    private static LDApplication app() {
        // The single LDApplication that every phone in a test shares; teamId, cyzw and isLogin set
        // by one login stay until the next.
        return (LDApplication) RuntimeEnvironment.getApplication();
    }

    /** a worker on the server stand-in, with a price so that his login reaches home; his openid */
    private static String worker(String phone, String name) throws Exception {
        return WorkerScreens.worker(phone, name);
    }

    /** that person's phone: the app from its launcher with his saved login, at home */
    private static Activity home(String phone) throws Exception {
        // Cleared so each call behaves as a fresh login on the shared application object.
        app().isLogin = false;
        // The saved login that StartActivity reads: the phone and MD5Util's hash of 123456, used
        // as every worker's password here.
        app().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("username", phone)
                .putString("pwd", MD5Util.MD5("123456")).commit();
        // 1000 ms lets the login and the move to home finish.
        return Screens.launch(StartActivity.class, null, 1000);
    }

    /** home's 团队 */
    private static Activity teams(Activity home) throws Exception {
        ((BaseActivity) home).getmLocalActivityManager().getActivity("activitygr01").findViewById(R.id.ll_hm_gr_01_td).performClick();
        // The 团队 entry sits in the home screen's hosted activity, so the click is followed from
        // home.
        return go(home);
    }

    /** the team list's first team → its group chat → 群设置 */
    private static Activity settings(Activity teams) throws Exception {
        // Takes the list's first team, so it suits a phone whose team of interest is the first
        // shown.
        item(teams, R.id.list_MyTeam, 0);
        Activity chat = go(teams);
        clickText(chat, "群设置");
        return go(chat);
    }

    /** the IM login the app makes at home, for the IM side of another phone */
    private static void im(String openid) throws InterruptedException {
        // USERID is set before init so the IM kit's callbacks see the same user.
        DemoDataConstance.USERID = openid;
        ECDeviceKit.init(openid, app(), SDKCoreHelper.getInstance());
        // settle() lets the login finish and delivers messages waiting for this user, such as the
        // notices read right after.
        settle();
    }

    /** a team made the way TeamCreateActivity does (IM group, then the server), by the logged-in captain */
    private static String newGroup(Context context, String cjr, String name) throws InterruptedException {
        // Same fields as the create form sends, with gzlb 001 and tdfl 1 fixed, so these teams
        // count as tdfl 1 teams of 001.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cjr", cjr);
        map.put("tdmc", name);
        map.put("tdsm", "说明");
        map.put("gzlb", "001");
        map.put("tdfl", "1");
        // A null context falls back to the application; a screen is passed when its broadcast
        // receiver must reload.
        new RongLian_Group(context == null ? app() : context, app()).createGroup(map);
        settle();
        // Looks the team up by name; the first row with that name wins, so names must be unique
        // across tests sharing TABLES.
        return row("TEAM", "tdmc", name).get("phoneuser_id");
    }

    /** a team on the server only */
    private static void team(String cjr, String name, String gzlb, String groupId) {
        // Unlike newGroup this makes no IM group; teamid is the group id the row stores.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cjr", cjr);
        map.put("tdmc", name);
        map.put("tdsm", "说明");
        map.put("gzlb", gzlb);
        map.put("tdfl", "1");
        map.put("teamid", groupId);
        new TeamManager().createTeam(map);
    }

    /** captain a's team with member b: invited, accepted on b's side, entered on the server by a's phone */
    private static String teamWithMember(String a, String b, String name) throws InterruptedException {
        im(a);
        String group = newGroup(null, a, name);
        // Mode 2 invites, so the member must accept from his own IM login.
        new RongLian_Group(app(), app()).groupAddUser(group, b, 2);
        im(b);
        new RongLian_Group(app(), app()).groupAddUserAccsess(group, a, true);
        // The captain is logged in last so his phone enters the member on the server and tests
        // continue as him.
        im(a);
        return group;
    }

    private static void friend(String a, String b) {
        // A FRIEND row with the captain as openid and the friend as hyopenid, fields the friend
        // screen lists.
        add("FRIEND", "openid", a, "hyopenid", b, "hybz", "", "cjsj", "2020-01-01 00:00:00");
    }

    /** a text sent through the IM kit from one user to another user or a group */
    private static void send(String from, String to, String text) {
        com.yuntongxun.ecsdk.ECMessage msg = com.yuntongxun.ecsdk.ECMessage.createECMessage(com.yuntongxun.ecsdk.ECMessage.Type.TXT);
        // The sender is set explicitly, so a message can come from a user other than the one
        // logged in.
        msg.setForm(from);
        msg.setTo(to);
        msg.setBody(new com.yuntongxun.ecsdk.im.ECTextMessageBody(text));
        // Goes through the IM kit's chatting helper, so receipts follow as for a message typed in
        // a chat.
        IMChattingHelper.sendECMessage(msg);
    }

    /** the groups of the IM user now logged in */
    private static Map<String, ECGroup> ownGroups() throws InterruptedException {
        // Filled by the query's callback; the map is returned after the looper runs that callback.
        final Map<String, ECGroup> own = new HashMap<String, ECGroup>();
        ECDevice.getECGroupManager().queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
            public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
                for (ECGroup group : groups) {
                    own.put(group.getGroupId(), group);
                }
            }
        });
        // Idles the main looper so the query callback has run before the map is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return own;
    }

    /** the main thread's work and the IM stand-in's pushes, for 1 s */
    private static void settle() throws InterruptedException {
        // Idles every 20 ms for one second of wall time, because IM pushes come from other threads
        // and only reach the main looper while this runs.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** RongLian_Message's notification (its one id, 1) */
    private static Notification latest() {
        // The notification with id 1, which each new notice replaces, so only the latest can be
        // read.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** the text of RongLian_Message's notification */
    private static String notice() {
        // String.valueOf makes a missing content text the string "null" instead of throwing.
        return String.valueOf(shadowOf(latest()).getContentText());
    }

    // ---------------------------------------------------------------- screens

    /** the screens a click started, their background work being quick */
    private static Activity go(Activity a) throws InterruptedException {
        // Follows every screen the last action started, with 500 ms for their background work, and
        // returns the newest.
        return Screens.follow(a, 500);
    }

    private static Activity click(Activity a, int id) throws InterruptedException {
        // Clicks the view, then returns the screen that click led to.
        a.findViewById(id).performClick();
        return go(a);
    }

    /** a view showing text, or the clickable view around it */
    private static void clickText(Activity a, String text) {
        // Searches the whole window, then climbs parents to the first clickable ancestor, since
        // labels often sit inside a clickable row.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first: the first TextView in child order whose text matches exactly wins; null
        // when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void item(Activity a, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        // The item view is built fresh from the adapter and the position doubles as the id, which
        // the screens' listeners receive.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the rows of a list, less an XListView's header and footer */
    private static int count(ListView list) {
        // For example an adapter of 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** a team found, as TeamSearchActivity reads it (its adapter counts the list's header) */
    private static Map<?, ?> found(ListView list, int index) {
        // The wrapped adapter is read at index + 1 because TeamSearchActivity's adapter counts the
        // header as its position 0.
        return (Map<?, ?>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index + 1);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(com.yuntongxun.ecsdk.ECMessage msg) {
        // Works only on text messages; the cast fails for any other body.
        return ((com.yuntongxun.ecsdk.im.ECTextMessageBody) msg.getBody()).getMessage();
    }

    /** a finished screen's result handed back to the screen that started it */
    private static Activity back(Activity parent, Activity child) throws InterruptedException {
        // The child must have called finish, else its result is not final.
        assertTrue(child.isFinishing());
        // Delivers the child's result to the parent as the platform would on return, with the
        // child's intent as the request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Follows whatever the parent starts on receiving the result, often a refreshed copy of
        // itself, which is returned.
        return go(parent);
    }

    // ---------------------------------------------------------------- the server stand-in's tables

    private static List<Map<String, String>> rows(String table, String column, String value) {
        // A missing table gives an empty list; rows without the column never match, because
        // value.equals(null) is false.
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : TABLES.containsKey(table) ? TABLES.get(table) : new ArrayList<Map<String, String>>()) {
            if (value.equals(row.get(column))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, String> row(String table, String column, String value) {
        // The first matching row, or null when none matches.
        List<Map<String, String>> rows = rows(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void add(String table, String... kv) {
        // kv alternates column and value, so it must have an even length; a LinkedHashMap keeps
        // the columns in the given order.
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        // Locks the server while a table is created and the row added, so a server thread does not
        // see a half-made table.
        synchronized (TestServer.SERVER) {
            if (!TABLES.containsKey(table)) {
                TABLES.put(table, new ArrayList<Map<String, String>>());
            }
            TABLES.get(table).add(row);
        }
    }
}
