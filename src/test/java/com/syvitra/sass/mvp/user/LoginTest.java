/*
 * Exercises login through the login screen and the automatic login at launch, against the test
 * backend. A helper launches the login screen, fills in account and password, and taps the button.
 * Tests then wait for the screen to finish or for an error toast, and check the login state kept
 * in shared preferences. The last test changes the backend's nick after a first login and expects
 * the launch from the splash screen to store the new nick before home opens.
 */
package com.syvitra.sass.mvp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.normal.view.activity.SplashActivity;
import com.syvitra.sass.mvp.user.view.activity.LoginActivity;
import com.syvitra.sass.utils.SharedPrefUtils;

import org.junit.Test;

/** Logging in from the login screen, and again by itself at launch. */
public class LoginTest extends AppTestBase {

    /**
     * Returns the launched screen without waiting for the login's outcome, so each caller decides
     * what to wait for.
     */
    private LoginActivity typeAndLogIn(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.act_login_edt_userName)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_edt_pwd)).setText(password);
        click(login, R.id.act_login_btn_login);
        return login;
    }

    @Test
    public void logInWithAccountAndPasswordOpensHomeWithTheCompany() {
        LoginActivity login = typeAndLogIn(ACCOUNT, PASSWORD);
        // Success is seen as the login screen finishing, and only after that are the toast, the
        // stored account and the home title read.
        waitUntil(login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertEquals(ACCOUNT, SharedPrefUtils.getAccount(app));
        assertTrue(SharedPrefUtils.isLoggedIn(app));
        HomeActivity home = next(HomeActivity.class);
        assertEquals("星河传媒", text(home, R.id.fgm_hom_tv_title));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefusedAndStays() {
        // With a wrong password the error toast is awaited, then the screen must still be open and
        // no login stored.
        LoginActivity login = typeAndLogIn(ACCOUNT, "000000");
        waitUntil(() -> "账号未注册或者密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertFalse(SharedPrefUtils.isLoggedIn(app));
        // With an empty password nothing may start within 300 ms and the screen stays open, and no
        // toast is checked for this case.
        login = typeAndLogIn(ACCOUNT, "");
        settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedUserIsLoggedInAgainAtLaunch() {
        logIn();
        // The backend's nick changes; the launch's login stores it again.
        server.users.get(0).addProperty("nick", "新昵称");
        launch(SplashActivity.class);
        settle(1200);
        // The nick preference starts out holding the old value, so polling for "新昵称" proves that
        // the launch wrote it again.
        waitUntil(() -> "新昵称".equals(app.getSharedPreferences("user_db", Context.MODE_PRIVATE).getString("nick", "")));
        next(HomeActivity.class);
    }
}
