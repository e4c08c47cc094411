package com.fc.ld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.manager.LoginManager;
import com.fc.ld.manager.RequestManager;
import com.fc.ld.utils.MD5Util;
import com.fc.ld.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the employer tests share: an employer's home, the 我的 rows, typing, pickers, the tables. */
final class EmployerScreens {
    private EmployerScreens() {
    }

    /** an employer whose company 星城建设 and projects 东塔 (the default) and 西塔 the server already holds */
    static Activity homeWithProjects(String phone) throws Exception {
        Screens.savedLogin(phone, "2", "赵老板");
        // This logs in against the server so that the ask() calls below run as this user.
        new LoginManager().isRightLogin(phone, MD5Util.MD5("123456"), "", "1.0");
        ask(UrlConstant.URL_YG_COMPANY, "dwmc", "星城建设", "hybh", "01");
        // 东塔 is created first, and the tests expect it to be the default.
        ask(UrlConstant.URL_YG_CREATE_PROJECT, "gcmc", "东塔", "ksrq", "2030-01-01", "jsrq", "2030-02-01", "kssj", "08:00", "jssj", "17:00");
        ask(UrlConstant.URL_YG_CREATE_PROJECT, "gcmc", "西塔", "ksrq", "2030-03-01", "jsrq", "2030-04-01", "kssj", "08:00", "jssj", "17:00");
        return Screens.launch(StartActivity.class, null);
    }

    /** a request of the logged-in user to the server stand-in; the first value answered */
    static String ask(String url, String... kv) throws Exception {
        Map<String, Object> m = new HashMap<String, Object>();
        // kv alternates column and value. An odd count throws.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        // This returns the first value of the first answered row. An empty answer throws.
        return String.valueOf(RequestManager.Request(m, url).get(0).values().iterator().next());
    }

    /** 我的 tab, then its row (employer: 0 个人信息, 1 单位信息, 2 工程信息, 3 工程工种) */
    static Activity person(Activity home, int row) {
        home.getWindow().getDecorView().findViewById(R.id.NaviPerson).performClick();
        return item(Screens.next(home), R.id.Person_detail, row);
    }

    /** a tap on a list's item, and the screen that follows */
    static Activity item(Activity screen, int list, int item) {
        ((ListView) screen.findViewById(list)).performItemClick(null, item, item);
        return Screens.next(screen);
    }

    /** a spinner turned to its item (the screen reacts on the main thread) */
    static Activity select(Activity screen, int spinner, int item) {
        ((Spinner) screen.findViewById(spinner)).setSelection(item);
        // Idling lets the selection listener run before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** turns a picker of the dialog shown last to its item */
    static void pick(int picker, int item) {
        ((PickerView) ShadowAlertDialog.getLatestDialog().findViewById(picker)).setSelected(item);
    }

    /** drags a map screen's map to the point (the map reverse-geocodes its centre), then presses its 确定 */
    static Activity place(Activity map, double lat, double lng) {
        ((MapView) map.findViewById(R.id.bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        // Idling lets the reverse-geocoded address reach the screen before 确定 is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.company_map_submit).performClick();
        return map;
    }

    static String openid(Activity a) {
        return ((LDApplication) a.getApplication()).openID;
    }

    /** the server stand-in's rows of a table with these column values */
    static List<Map<String, String>> server(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        List<Map<String, String>> rows = TestServer.SERVER.tables().get(table);
        // A table never created yields an empty list, not null.
        for (Map<String, String> row : rows == null ? out : rows) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) {
                // Every pair must match. A row lacking the column fails, and an empty kv matches
                // every row.
                match &= kv[i + 1].equals(row.get(kv[i]));
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    /** the local database's rows of a table whose column has the value */
    static List<Map<String, Object>> local(Activity a, String table, String column, String value) {
        Map<String, Object> where = new HashMap<String, Object>();
        where.put(column, value);
        // This is an exact match on one column only.
        return new ProcessDateDao(a).query(table, where);
    }
}
