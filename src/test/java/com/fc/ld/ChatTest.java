/*
 * Opens chats from three places, the home screen's worker row, a recruiting web page's JS bridge
 * and a newly created team, and checks each chat screen's recipient and contact extras. A sent
 * message is then looked up in the kept messages and in the conversation list. Both nicknames and
 * the team name come from UpDataFc.getUserAndGroupName, which is also checked directly for a known
 * id, an unknown id, a reserved id and null. openid and view are the lookups the tests share: one
 * scans the server's users, the other walks a view tree.
 */
package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;
import com.teltatec.kitsdk.feiwork.UpDataFc;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat and the name lookup: the chat entries open the IM stand-in's chat with their target and
 * name, a sent message is kept and the conversation list names it through UpDataFc.
 */
@RunWith(AppTestRunner.class)
public class ChatTest {

    @Test
    public void aChatFromHomeIsKeptAndListedUnderThePersonsName() throws Exception {
        Screens.savedLogin("13000000011", "1", "李工");
        Screens.savedLogin("13000000012", "2", "赵老板");
        Activity home = Screens.launch(StartActivity.class, null);
        LDApplication app = (LDApplication) RuntimeEnvironment.getApplication();
        // Launching home logs the IM kit in under the app's openid.
        assertEquals(app.openID, ECDevice.getUserId()); // the IM kit logged in at home as the openid

        ((View) view(home.getWindow().getDecorView(), "李工").getParent()).findViewById(R.id.image_1).performClick();
        Activity chat = Screens.follow(home);
        String worker = chat.getIntent().getStringExtra(ECChattingActivity.RECIPIENTS);
        // RECIPIENTS carries the worker's openid and CONTACT_USER the nickname shown on the row.
        assertEquals(openid("13000000011"), worker);
        assertEquals("李工", chat.getIntent().getStringExtra(ECChattingActivity.CONTACT_USER));
        ((EditText) view(chat.getWindow().getDecorView(), EditText.class)).setText("明天开工");
        view(chat.getWindow().getDecorView(), "发送").performClick();
        List<ECMessage> kept = IMChattingHelper.getMessages(worker);
        // The last kept message for this recipient was sent from the user's own openid.
        assertEquals(app.openID, kept.get(kept.size() - 1).getForm());

        home.getWindow().getDecorView().findViewById(R.id.NaviExchange).performClick();
        Activity circle = Screens.follow(home);
        circle.findViewById(R.id.tableRow29).performClick(); // 消息
        // The conversation list shows the sender's nickname, looked up by id, followed by the
        // text.
        assertTrue(Screens.describe(Screens.follow(circle)).contains("[李工: 明天开工]"));
    }

    @Test
    public void aTeamAndAnOrderPageOpenTheirChatsAndTheListNamesTheGroup() throws Exception {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Screens.savedLogin("13000000013", "1", "周工");
        Screens.savedLogin("13000000014", "2", "吴老板");
        Activity home = Screens.launch(StartActivity.class, null);
        // 人才招聘's page calls sendMsg from JS
        home.findViewById(R.id.menu_left).performClick();
        Activity recruit = Screens.follow(home);
        // The bridge object is fetched by the name the page's script uses and called by
        // reflection, the way the script would.
        Object js = shadowOf((WebView) recruit.findViewById(R.id.web_order)).getJavascriptInterface("JSinvokeAndroid");
        js.getClass().getMethod("sendMsg", String.class, String.class).invoke(js, openid("13000000013"), "周工");
        Activity chat = Screens.follow(recruit);
        assertEquals(openid("13000000013"), chat.getIntent().getStringExtra(ECChattingActivity.RECIPIENTS));
        assertEquals("周工", chat.getIntent().getStringExtra(ECChattingActivity.CONTACT_USER));

        // 联盟 → 新建 → the team's item opens its group chat, whose id holds "gg"
        ((BaseActivity) home).getmLocalActivityManager().getActivity("activityyg01")
                .findViewById(R.id.ll_hm_yg_01_lm).performClick();
        // Home hosts its panels through a LocalActivityManager, so the alliance entry is tapped
        // inside the "activityyg01" child activity.
        Activity teams = Screens.follow(home);
        teams.findViewById(R.id.but_create_team).performClick();
        Activity create = Screens.follow(teams);
        ((EditText) create.findViewById(R.id.edit_team_name)).setText("飞虎队");
        ((EditText) create.findViewById(R.id.edit_team_state)).setText("装修");
        create.findViewById(R.id.btn_teamsetting_update_submit).performClick();
        teams = Screens.follow(create);
        // The team just created is the first row of the list.
        shadowOf((ListView) teams.findViewById(R.id.list_MyTeam)).performItemClick(0);
        chat = Screens.follow(teams);
        String group = chat.getIntent().getStringExtra(ECChattingActivity.RECIPIENTS);
        // A group chat's recipient id contains "gg", which tells it apart from a person's openid.
        assertTrue(group.contains("gg"));
        assertEquals("飞虎队", chat.getIntent().getStringExtra(ECChattingActivity.CONTACT_USER));

        teams.findViewById(R.id.relative_message).performClick(); // 新消息
        // The new team's conversation already holds the welcome message under the team's name.
        assertTrue(Screens.describe(Screens.follow(teams)).contains("[飞虎队: 大家好！]")); // the welcome message
        assertEquals("飞虎队", UpDataFc.getUserAndGroupName(group));
    }

    @Test
    public void anUnknownIdIsNamedUnknownAndTheServiceIdNotAskedFor() throws Exception {
        Screens.savedLogin("13000000015", "2", "郑老板");
        // The launch with a saved login sets the address UpDataFc uses for its name requests.
        Screens.launch(StartActivity.class, null); // the login sets UpDataFc.URLIP
        assertEquals("郑老板", UpDataFc.getUserAndGroupName(openid("13000000015")));
        // An id the server does not know is named "未知"; the id "10089" and null both give a single
        // space, with no request made for them.
        assertEquals("未知", UpDataFc.getUserAndGroupName("229999999"));
        assertEquals(" ", UpDataFc.getUserAndGroupName("10089"));
        assertEquals(" ", UpDataFc.getUserAndGroupName(null));
    }

    static String openid(String phone) {
        // Returns the openid of the first server user with this phone, or null when none matches.
        for (java.util.Map<String, String> user : TestServer.SERVER.tables().get("SYS_PHONEUSER")) {
            if (phone.equals(user.get("sjhm"))) {
                return user.get("openid");
            }
        }
        return null;
    }

    /** the first view showing the text, or of the class */
    static View view(View root, Object textOrClass) {
        // The search is depth-first in layout order, and textOrClass is either a Class compared
        // with the view's exact class, so subclasses don't match, or a String compared with a
        // TextView's whole text. null is returned when nothing matches.
        if (textOrClass.equals(root.getClass()) || root instanceof TextView
                && ((TextView) root).getText().toString().equals(textOrClass)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), textOrClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
