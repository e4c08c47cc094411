/*
 * Static helpers shared by the worker tests: steps a person takes on a screen, each followed by
 * draining the main looper, and reads of the local database and of the test server's in-memory
 * tables. next builds the screen that the previous step started, so tests chain a click with next.
 * Server tables are plain lists of rows in a map shared by every test. table creates a missing
 * table, server filters its rows by column values, and row builds one row with its keys in order.
 */
package com.fc.ld;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fc.ld.dao.ProcessDateDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** The worker jobs' tests: a person's steps on the screens, one at a time, and what the tables hold. */
final class WorkerScreens {
    static {
        // Using the field first makes sure TestServer's static setup has run before any helper
        // reads its tables.
        TestServer.SERVER.getClass();
    }

    private WorkerScreens() {
    }

    /** a worker registered on the server stand-in whose login the app saved, with one price there (建筑/瓦工, 250 a day) */
    static String worker(String phone, String name) throws Exception {
        Screens.savedLogin(phone, "1", name);
        String openid = server("SYS_PHONEUSER", "sjhm", phone).get(0).get("openid");
        // The price id is "9" plus the phone from its seventh digit on, so 13300000131 gives
        // 900131. rgjg 250000000 is 250 yuan.
        Map<String, String> price = row("id", "9" + phone.substring(6), "openid", openid, "hybh", "01", "gzbh", "001",
                "gzdj", "1", "jyz", "", "jg", "", "jjgzjg", "", "rgjg", "250000000", "bhjg", "");
        synchronized (TestServer.SERVER) {
            table("GR_PRICE").add(price);
        }
        return openid;
    }

    /**
     * Four rounds of draining the main looper, with short sleeps between them, give background
     * threads time to post their results and let those results run.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** the screen that the last step started, created and shown */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        // Fails with the caller's class name if nothing was started; setup takes the new screen
        // through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** a view of the screen, the title bar's included */
    static View view(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    static void click(Activity a, int id) throws InterruptedException {
        view(a, id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static void select(Activity a, int spinner, int position) throws InterruptedException {
        ((Spinner) view(a, spinner)).setSelection(position);
        idle();
    }

    /** a finger pressed at (x0, y0), moved to (x1, y1) and lifted */
    static void drag(View v, float x0, float y0, float x1, float y1) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // All three events share one time stamp, so the move and the lift arrive with no time gone
        // by.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** what the page calls on the screen's JSinvokeAndroid */
    static void js(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JSinvokeAndroid");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // The method is found by name with every parameter typed String, so the argument count
        // must match its signature. A wrong name or count throws NoSuchMethodException.
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        idle();
    }

    static List<Map<String, Object>> local(Activity a, String table) {
        // An empty condition map returns every row of the table.
        return new ProcessDateDao(a).query(table, new HashMap<String, Object>());
    }

    /** the stand-in's rows of a table with the given column values */
    static List<Map<String, String>> server(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : table(table)) {
            boolean ok = true;
            // Arguments come as column and value pairs, and a row matches only if every value
            // equals its column. A missing column gives null and never matches, and an odd count
            // runs past the array.
            for (int i = 0; i < kv.length; i += 2) {
                ok &= kv[i + 1].equals(r.get(kv[i]));
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    static List<Map<String, String>> table(String name) {
        // The lock makes the lookup and the creation of a missing table one step against other
        // threads using the server.
        synchronized (TestServer.SERVER) {
            List<Map<String, String>> rows = TestServer.SERVER.tables().get(name);
            if (rows == null) {
                TestServer.SERVER.tables().put(name, rows = new ArrayList<Map<String, String>>());
            }
            return rows;
        }
    }

    static Map<String, String> row(String... kv) {
        // A LinkedHashMap keeps the columns in the order given.
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
