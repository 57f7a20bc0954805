package com.syvitra.sass.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.user.view.activity.LoginActivity;
import com.taobao.sophix.SophixManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/** What the home screen hooks up (push, the patch log, analytics), and leaving the app by back twice. */
public class HomeServicesTest extends AppTestBase {

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == Log.DEBUG && l.msg.equals(message));
    }

    @Test
    public void homeRegistersForPushHooksThePatchLogAndReportsPagesAndEventsToAnalytics() {
        logIn();
        // The patch query at the app's start found no listener: its message waits.
        assertTrue(SassApplication.pendingLogs.toString().contains("Info:no new patch"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> logged("sass", "信鸽推送注册成功"));

        SophixManager.getInstance().queryAndLoadNewPatch();
        waitUntil(() -> logged("hotfix", "hotFix---->Mode:0 Code:6 Info:no new patch HandlePatchVersion:0"));

        // Page starts and ends and the entries' events go to the served analytics library without an error.
        click(home.get(), R.id.fgm_home_ll_sort);
        click(home.get(), R.id.fgm_home_ll_analysis);
        home.pause().stop();
        settle(500);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.type >= Log.ERROR));
    }

    /** Presses back twice; the second press ends the process, which is stopped here before it ends the tests too. */
    private void backTwice(Activity screen) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", lastToast());
        assertFalse(screen.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exit[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheAppFromHomeAndFromLogin() {
        LoginActivity login = launch(LoginActivity.class);
        backTwice(login);
        logIn();
        HomeActivity home = launch(HomeActivity.class);
        backTwice(home);
    }
}
