package com.fc.ld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.manager.RegisterManager;
import com.fc.ld.manager.RequestManager;
import com.fc.ld.utils.MD5Util;

import feiwork.server.FeiworkServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program from its launcher against the server stand-in (README: the start command):
 * a first run reaches the role welcome, a saved login logs in, syncs the user's tables and reaches home.
 */
@RunWith(AppTestRunner.class)
public class StartAppTest {
    private static final FeiworkServer SERVER = TestServer.SERVER;

    /** the launcher's intent, then each screen it starts until one stays, printed as a person sees it */
    static Activity launch(Class<? extends Activity> first, Intent intent) throws InterruptedException {
        systemContext();
        Activity activity = Robolectric.buildActivity(first, intent).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // a screen may work in the background before it starts the next one: go on until none comes for 2 s
        for (long quiet = System.currentTimeMillis() + 2000; System.currentTimeMillis() < quiet; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                quiet = System.currentTimeMillis() + 2000;
            }
        }
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
        return activity;
    }

    /**
     * Home shows its pages through LocalActivityManager, which on SDK 35 asks whether an intent is an SDK
     * sandbox activity through the system context that Robolectric leaves unset: the sandbox flags are off here.
     */
    static void systemContext() {
        try {
            java.lang.reflect.Field field = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            field.set(null, new com.android.sdksandbox.flags.FakeFeatureFlagsImpl() {
                @Override
                protected boolean getValue(String flag, java.util.function.Predicate<com.android.sdksandbox.flags.FeatureFlags> getter) {
                    return false;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void firstRunReachesTheRoleWelcomeAndASavedLoginReachesHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(WelcomeRoleActivity.class, launch(StartActivity.class, null).getClass());

        // an employer registered on the server, whose login the app saved (prefs "login")
        Map<String, Object> code = new HashMap<String, Object>();
        code.put("sjhm", "13700000001");
        code.put("yzm", "1234");
        code.put("fl", "1");
        RequestManager.Request(code, UrlConstant.URL_SEND_YZM);
        String pwd = MD5Util.MD5("123456");
        new RegisterManager().isRegister("2", "13700000001", pwd, "王老板", "湖南", "长沙市", "芙蓉区", "1.0");
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("username", "13700000001").putString("pwd", pwd).commit();

        assertEquals(MainNaviMenuActivity.class, launch(StartActivity.class, null).getClass());
        assertEquals("王老板", new PhoneUserDao(context).findByPhone("13700000001").getYhnc());
    }
}
