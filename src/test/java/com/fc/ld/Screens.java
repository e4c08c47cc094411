package com.fc.ld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.manager.RegisterManager;
import com.fc.ld.manager.RequestManager;
import com.fc.ld.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app's screens the way a person goes through them, against the server stand-in
 * (TestServer, loaded first so that UrlConstant points at it).
 */
public final class Screens {
    static {
        // getClass() only forces TestServer to initialise before any method here runs; its result
        // is unused.
        TestServer.SERVER.getClass();
    }

    /** the words on home's two tiles, which name where each leads for either role */
    public static final String TILES = "[雇主：招工] [工人：公共活源] [雇主：公共活源] [工人：待工设定]";

    /**
     * All members are static.
     */
    private Screens() {
    }

    /** starts a screen with its intent, then each screen it starts until none comes for 2 s; prints the last */
    public static Activity launch(Class<? extends Activity> first, Intent intent) throws InterruptedException {
        return launch(first, intent, 2000);
    }

    /** as launch, done when no screen has come for quietMillis (for screens whose background work is quick) */
    public static Activity launch(Class<? extends Activity> first, Intent intent, long quietMillis) throws InterruptedException {
        // Must run before any activity is built, or building home fails.
        sandboxFlagsOff();
        if (first == StartActivity.class) {
            // Statics are reset only for a start from StartActivity; a flow entered mid-way keeps
            // what earlier steps set.
            freshProcess();
        }
        // setup() takes the screen through create, start, resume and visible.
        return follow(Robolectric.buildActivity(first, intent).setup().get(), quietMillis);
    }

    /** after a click: the screens started from here on, as launch does; the current one if none */
    public static Activity follow(Activity activity) throws InterruptedException {
        return follow(activity, 2000);
    }

    /** as follow, done when no screen has come for quietMillis */
    public static Activity follow(Activity activity, long quietMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // a screen may work in the background before it starts the next one
        for (long quiet = System.currentTimeMillis() + quietMillis; System.currentTimeMillis() < quiet; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component is consumed but not built; the current screen stays.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                quiet = System.currentTimeMillis() + quietMillis;
            }
        }
        System.out.println(describe(activity));
        return activity;
    }

    /** a screen started for a result has finished: its result goes back to the screen that started it (as next) */
    public static Activity result(Activity parent, Activity child) {
        // The child's intent identifies which startActivityForResult request this answers.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return next(parent);
    }

    /** presses the positive button of the dialog shown last, and runs what that posts */
    public static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** after a click whose work runs on the main thread only: the screens it started, with no waiting */
    public static Activity next(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // Idles after each intent, since building a screen can start another; ends once none is
        // queued.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; shadowOf(Looper.getMainLooper()).idle()) {
            if (next.getComponent() != null) {
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
        }
        System.out.println(describe(activity));
        return activity;
    }

    /** the screen's class and the texts of its visible views */
    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    /** a user registered on the server stand-in (ryfl 1 worker, 2 employer), whose login the app saved */
    public static void savedLogin(String phone, String ryfl, String yhnc) throws Exception {
        Map<String, Object> code = new HashMap<String, Object>();
        code.put("sjhm", phone);
        code.put("yzm", "1234");
        code.put("fl", "1");
        RequestManager.Request(code, UrlConstant.URL_SEND_YZM);
        // The same MD5 goes to registration and into the saved login, so the two match.
        String pwd = MD5Util.MD5("123456");
        new RegisterManager().isRegister(ryfl, phone, pwd, yhnc, "湖南", "长沙市", "芙蓉区", "1.0");
        // commit writes at once, so the next screen built reads the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("username", phone).putString("pwd", pwd).commit();
    }

    /** a row put straight into a table of the server stand-in (what its web pages or back office would make) */
    public static Map<String, String> serverRow(String table, String... kv) {
        Map<String, String> row = new java.util.LinkedHashMap<String, String>();
        // Arguments are key, value pairs kept in order; a trailing odd key is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        synchronized (TestServer.SERVER) {
            // Table names are upper-cased; a table's list is made with its first row.
            TestServer.SERVER.tables().computeIfAbsent(table.toUpperCase(), k -> new java.util.ArrayList<Map<String, String>>()).add(row);
        }
        return row;
    }

    /** the server stand-in's user of this phone (SYS_PHONEUSER row) */
    public static Map<String, String> serverUser(String phone) {
        // The first row with this sjhm wins; null when none matches.
        for (Map<String, String> u : TestServer.SERVER.tables().get("SYS_PHONEUSER")) {
            if (phone.equals(u.get("sjhm"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Home shows its pages through LocalActivityManager, which on SDK 35 asks whether an intent is an SDK
     * sandbox activity through the system context that Robolectric leaves unset: the sandbox flags are off here.
     */
    private static void sandboxFlagsOff() {
        try {
            java.lang.reflect.Field field = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            field.set(null, new com.android.sdksandbox.flags.FakeFeatureFlagsImpl() {
                @Override
                protected boolean getValue(String flag, java.util.function.Predicate<com.android.sdksandbox.flags.FeatureFlags> getter) {
                    // Every sandbox flag reads as false.
                    return false;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the launcher starts a new process: the app's statics that earlier tests changed are as at first */
    private static void freshProcess() {
        BaseActivity.defaultActivity = SystemConstant.MainNavi_MainMenu;
        if (MainNaviMenuActivity.count != null) {
            // Cancelled before being dropped so one from an earlier test stops.
            MainNaviMenuActivity.count.cancel();
            MainNaviMenuActivity.count = null;
        }
        try {
            // The field is private, so it is reached by reflection and cleared in place.
            java.lang.reflect.Field list = MainNaviMenuActivity.class.getDeclaredField("list");
            list.setAccessible(true);
            ((java.util.List<?>) list.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try { // an activity-alias of the manifest opens its target
            String target = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).targetActivity;
            // targetActivity is null for a plain activity; then the component's own class is used.
            return (Class<? extends Activity>) Class.forName(target != null ? target : intent.getComponent().getClassName());
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the walk is depth-first, so texts come in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
