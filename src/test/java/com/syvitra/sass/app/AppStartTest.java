/*
 * Each test starts from the clean state and backend the base class sets up, so nobody is logged in
 * unless the test calls logIn(). The tests run the main looper with settle() so that delayed
 * starts can fire.
 */
package com.syvitra.sass.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.normal.view.activity.SplashActivity;
import com.syvitra.sass.mvp.user.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: the launcher activity takes its own path, and the home screen holds its entries. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherWithNobodyLoggedInReachesTheLoginScreen() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The rest of this path only means something if the manifest's launcher is the splash
        // screen.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        launch(SplashActivity.class, launcher);
        // The wait lets the splash's delayed start run before next() checks which activity was
        // started.
        settle(1200);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.findViewById(R.id.act_login_edt_userName).isShown());
        assertTrue(login.findViewById(R.id.act_login_edt_pwd).isShown());
    }

    @Test
    public void homeScreenHoldsItsEntries() {
        HomeActivity home = launch(HomeActivity.class);
        for (int id : new int[]{R.id.fgm_home_ll_sort, R.id.fgm_home_ll_analysis, R.id.fgm_home_ll_article, R.id.fgm_home_ll_mine}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void splashLeftWithinItsSecondOpensNothing() {
        // With a user stored, the splash is destroyed before its wait ends, and the same wait as
        // above must then start no activity.
        logIn();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        settle(1200);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
