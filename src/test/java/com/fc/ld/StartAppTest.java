package com.fc.ld;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fc.ld.dao.PhoneUserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The program from its launcher against the server stand-in (README: the start command):
 * a first run reaches the role welcome, a saved login logs in, syncs the user's tables and reaches home.
 */
@RunWith(AppTestRunner.class)
public class StartAppTest {

    @Test
    public void firstRunReachesTheRoleWelcomeAndASavedLoginReachesHome() throws Exception {
        // Nothing is saved yet, so the launcher goes to the role welcome. This must run before
        // savedLogin, or the second launch would skip it.
        assertEquals(WelcomeRoleActivity.class, Screens.launch(StartActivity.class, null).getClass());

        Screens.savedLogin("13700000001", "2", "王老板");
        assertEquals(MainNaviMenuActivity.class, Screens.launch(StartActivity.class, null).getClass());
        Context context = RuntimeEnvironment.getApplication();
        // The nickname comes from the phone's own table, which shows the login synced the user's
        // rows.
        assertEquals("王老板", new PhoneUserDao(context).findByPhone("13700000001").getYhnc());
    }
}
