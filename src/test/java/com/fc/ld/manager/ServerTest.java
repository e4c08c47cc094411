/*
 * Runs the app's manager classes against the in-process test server shared by all tests. newUser
 * follows the app's sign-up path: send a code, register, clear the session id, then log in, which
 * sets SystemConstant.JSESSIONID for later requests. The tests check the login rules, that a
 * written price comes back in the GR_PRICE sync, that an unknown session gets flag -11, and that a
 * created team is listed. Each test uses its own phone number because the server keeps its rows
 * between tests.
 */
package com.fc.ld.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fc.ld.AppTestRunner;
import com.fc.ld.TestServer;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;

import feiwork.server.FeiworkServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's managers against the server stand-in: register, log in, a write and its read, the session. */
@RunWith(AppTestRunner.class)
public class ServerTest {
    private static final FeiworkServer SERVER = TestServer.SERVER;
    private static final String PWD = "E10ADC3949BA59ABBE56E057F20F883E";

    /**
     * Keys must be Strings, and an odd number of arguments runs past the array.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** what StartActivity makes of LoginManager's answer */
    private static JSONObject login(String phone, String pwd) {
        String result = new LoginManager().isRightLogin(phone, pwd, "28.19 112.97", "1.0");
        // The answer is a JSON array holding one object, and dropping every bracket leaves that
        // object. A value that itself contains a bracket would be changed too.
        return JSONObject.fromObject(result.replace("[", "").replace("]", ""));
    }

    private static JSONArray register(String phone) throws Exception {
        return new JSONArray(new RegisterManager().isRegister("1", phone, PWD, "李四", "湖南", "长沙市", "芙蓉区", "1.0"));
    }

    private static String sendCode(String phone) throws Exception {
        // The request carries the fixed code 4321. The tests expect flag "0" for a new phone and
        // "-4" for a registered one.
        return (String) RequestManager.Request(map("sjhm", phone, "yzm", "4321", "fl", "1"), UrlConstant.URL_SEND_YZM).get(0).get("flag");
    }

    /** RegisterPhoneValidActivity sends the code, RegisterAccountsInfoActivity registers, StartActivity logs in */
    private static String newUser(String phone) throws Exception {
        assertEquals("0", sendCode(phone));
        String openid = register(phone).getJSONObject(0).getString("openid");
        // Clearing the session id makes the login set a new one.
        SystemConstant.JSESSIONID = null;
        assertEquals("0", login(phone, PWD).get("flag"));
        return openid;
    }

    @Test
    public void registerThenLogInWithTheRightPasswordOnly() throws Exception {
        // Registering before any code was sent for the phone returns id "-1".
        assertEquals("-1", register("13900000001").getJSONObject(0).get("id")); // no code was sent
        String openid = newUser("13900000001");
        assertNotNull(SystemConstant.JSESSIONID);
        assertEquals(openid, login("13900000001", PWD).get("openid"));
        // Integer.valueOf throws NumberFormatException if the openid is not numeric.
        Integer.valueOf(openid); // StartActivity reads it as a number
        assertEquals("-4", sendCode("13900000001")); // the phone is taken now

        SystemConstant.JSESSIONID = null;
        assertEquals("-1", login("13900000001", "wrong").get("flag"));
        // A failed login leaves JSESSIONID null, and an unknown phone is also refused with -1.
        assertNull(SystemConstant.JSESSIONID);
        assertEquals("-1", login("13900000009", PWD).get("flag"));
    }

    /** a price written by RegisWorkPriceActivity comes back in StartActivity's GR_PRICE sync */
    @Test
    public void aPriceWrittenIsSyncedBack() throws Exception {
        String openid = newUser("13900000002");
        Object id = RequestManager.Request(map("openid", openid, "hybh", "01", "gzbh", "002", "rgjg", "300000000",
                "jg", "", "jjgzjg", "", "bhjg", ""), UrlConstant.URL_GR_ADDPRICE).get(0).get("ID");

        // bm names the table that the sync returns for this openid.
        List<Map<String, Object>> rows = RequestManager.Request(map("openid", openid, "bm", "GR_PRICE"), UrlConstant.URL_UPLOADPERSONINFO);
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).get("id"));
        assertEquals("002", rows.get(0).get("gzbh"));
        assertEquals("300000000", rows.get(0).get("rgjg"));
        List<Map<String, String>> stored = SERVER.tables().get("GR_PRICE"); // the shared server: other tests' prices too
        assertEquals(openid, stored.get(stored.size() - 1).get("openid"));
    }

    @Test
    public void anUnknownSessionIsAnsweredWithMinus11() throws Exception {
        String openid = newUser("13900000003");
        // With a session id the server doesn't know, the request gets flag -11 instead of rows.
        SystemConstant.JSESSIONID = "EXPIRED";
        assertEquals("-11", RequestManager.Request(map("openid", openid, "bm", "GR_PRICE"), UrlConstant.URL_UPLOADPERSONINFO)
                .get(0).get("flag"));
    }

    /** RongLian_Group.createGroup hands TeamCreateActivity's team to TeamManager; TeamActivity lists it */
    @Test
    public void aTeamCreatedIsListed() throws Exception {
        String openid = newUser("13900000004");
        Map<String, String> team = new HashMap<String, String>();
        team.put("cjr", openid);
        team.put("tdmc", "木工一队");
        team.put("tdsm", "专做吊顶");
        team.put("gzlb", "003");
        team.put("tdfl", "1");
        team.put("teamid", "gg00000042");
        // The answer is unwrapped the same way as a login answer.
        assertEquals("0", JSONObject.fromObject(new TeamManager().createTeam(team).replace("[", "").replace("]", "")).get("flag"));

        // Asking with the creator's openid and tdfl 1 returns the one team made above.
        List<Map<String, Object>> teams = RequestManager.Request(map("openid", openid, "tdfl", "1"), UrlConstant.URL_QUERY_TEAM);
        assertEquals(1, teams.size());
        assertEquals("木工一队", teams.get(0).get("tdmc"));
        assertEquals(openid, teams.get(0).get("cjr"));
    }
}
