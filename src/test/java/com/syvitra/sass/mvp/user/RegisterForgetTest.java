/*
 * Robolectric tests that drive the register and forget-password screens through their phone,
 * SMS-code and new-password steps, using the helpers inherited from AppTestBase. A step counts as
 * reached once a view id from that step's layout can be found in the activity, and a step counts
 * as refused when that id is still absent after a pause. The register tests also check which
 * header label is white as the wizard moves on. The forget tests read the real SMS code from the
 * SMSSDK log, then check that the server's stored password changes only on a complete reset, and
 * that logging in follows it.
 */
package com.syvitra.sass.mvp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.user.view.activity.ForgetActivity;
import com.syvitra.sass.mvp.user.view.activity.LoginActivity;
import com.syvitra.sass.mvp.user.view.activity.RegisterActivity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.country.CountryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The register wizard, and resetting a forgotten password with an SMS code. */
public class RegisterForgetTest extends AppTestBase {

    /**
     * Casts without a check, so an id that is missing or is not an EditText fails the test with an
     * exception rather than an assertion.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the SMSSDK stand-in made for the number, read from its log. */
    private static String smsCode(String phone) {
        // Keeps the last matching log line, so when several codes were made for one number the
        // newest wins; for "code for 86 13800000001: 4821" the text after the last space, "4821",
        // is returned.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.startsWith("code for 86 " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        // Fails here with the number in the message rather than typing null into the code field
        // later.
        assertNotNull("no code was made for " + phone, code);
        return code;
    }

    private void waitForView(Activity activity, int id) {
        // Works because findViewById gives null until the next step's layout is attached; polls
        // instead of assuming the step change happens at once.
        waitUntil(() -> activity.findViewById(id) != null);
    }

    private int white() {
        // The active step's header label is drawn in this colour, so comparing against it shows
        // which step the wizard is on.
        return ContextCompat.getColor(app, R.color.white);
    }

    @Test
    public void registerWizardTakesCountryAndPhoneThenSmsCodeThenPassword() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.fgm_forget_inputTel_tv_telArea);
        Intent pick = nextIntent();
        CountryActivity country = launch(CountryActivity.class, pick);
        ListView list = country.findViewById(R.id.act_country_pick_lv);
        // Picks the row at position 1; the "+852" expected below depends on the picker's list
        // order.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(country.isFinishing());
        shadowOf(register).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+852", text(register, R.id.fgm_forget_inputTel_tv_telArea));

        type(register, R.id.fgm_forget_inputTel_edt_tel, "91234567");
        click(register, R.id.fgm_forget_inputTel_btn_sendSms);
        waitForView(register, R.id.fgm_forget_inputSms_tv_tel);
        assertEquals("+852 91234567", text(register, R.id.fgm_forget_inputSms_tv_tel));
        assertEquals(white(), ((TextView) register.findViewById(R.id.act_register_head_tv_sendSms)).getCurrentTextColor());

        // The register wizard is expected to move on with any non-empty code, unlike the forget
        // flow, which needs the logged code.
        type(register, R.id.fgm_forget_inputSms_edt_sms, "1234");
        click(register, R.id.fgm_forget_inputSms_btn_next);
        waitForView(register, R.id.fgm_forget_resetPwd_edt_pwd2);
        assertEquals(white(), ((TextView) register.findViewById(R.id.act_register_head_tv_resetPassword)).getCurrentTextColor());

        // The last step leads back to the first.
        type(register, R.id.fgm_forget_resetPwd_edt_pwd, "abc123");
        type(register, R.id.fgm_forget_resetPwd_edt_pwd2, "abc123");
        click(register, R.id.fgm_forget_resetPwd_btn_submit);
        waitForView(register, R.id.fgm_forget_inputTel_edt_tel);
        assertEquals(white(), ((TextView) register.findViewById(R.id.act_register_head_tv_confirmTel)).getCurrentTextColor());
    }

    @Test
    public void registerWizardStaysWithAnEmptyPhoneOrSmsCode() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.fgm_forget_inputTel_btn_sendSms);
        // The pause gives any late step change time to happen, so the null check that follows
        // proves the step was refused rather than merely slow.
        settle(200);
        assertNull(register.findViewById(R.id.fgm_forget_inputSms_edt_sms));
        type(register, R.id.fgm_forget_inputTel_edt_tel, "91234567");
        click(register, R.id.fgm_forget_inputTel_btn_sendSms);
        waitForView(register, R.id.fgm_forget_inputSms_edt_sms);
        click(register, R.id.fgm_forget_inputSms_btn_next);
        settle(200);
        assertNull(register.findViewById(R.id.fgm_forget_resetPwd_edt_pwd2));
    }

    /** Takes the forget screen through the phone and SMS steps to the new-password step. */
    private ForgetActivity toNewPasswordStep() {
        ForgetActivity forget = launch(ForgetActivity.class);
        type(forget, R.id.fgm_forget_inputTel_edt_tel, ACCOUNT);
        click(forget, R.id.fgm_forget_inputTel_btn_sendSms);
        waitForView(forget, R.id.fgm_forget_inputSms_edt_sms);
        // The forget screen shows its default "+86" area followed by two spaces, while the
        // register screen uses one.
        assertEquals("+86  " + ACCOUNT, text(forget, R.id.fgm_forget_inputSms_tv_tel));
        type(forget, R.id.fgm_forget_inputSms_edt_sms, smsCode(ACCOUNT));
        click(forget, R.id.fgm_forget_inputSms_btn_next);
        waitForView(forget, R.id.fgm_forget_resetPwd_edt_pwd);
        return forget;
    }

    private LoginActivity logInFromScreen(String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.act_login_edt_userName, ACCOUNT);
        type(login, R.id.act_login_edt_pwd, password);
        click(login, R.id.act_login_btn_login);
        return login;
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        ForgetActivity forget = toNewPasswordStep();
        type(forget, R.id.fgm_forget_resetPwd_edt_pwd, "new654");
        type(forget, R.id.fgm_forget_resetPwd_edt_pwd2, "new654");
        click(forget, R.id.fgm_forget_resetPwd_btn_submit);
        // Finishing the activity is the sign that the reset went through; the toast is read only
        // after it.
        waitUntil(forget::isFinishing);
        assertEquals("成功", lastToast());

        // The old password must now be refused; the error toast only appears after the server
        // answers, hence the wait.
        logInFromScreen(PASSWORD);
        waitUntil(() -> "账号未注册或者密码错误".equals(lastToast()));
        assertFalse(SharedPrefUtils.isLoggedIn(app));
        LoginActivity login = logInFromScreen("new654");
        waitUntil(login::isFinishing);
        assertTrue(SharedPrefUtils.isLoggedIn(app));
    }

    @Test
    public void resetRefusesBadPhoneUnknownAccountWrongCodeAndMismatchedPasswords() {
        String seeded = server.users.get(0).get("ps").getAsString();
        ForgetActivity forget = launch(ForgetActivity.class);
        click(forget, R.id.fgm_forget_inputTel_btn_sendSms);
        // Read without waiting: an empty number is refused by the local check before any request.
        assertEquals("请输入正确的手机号", lastToast());
        type(forget, R.id.fgm_forget_inputTel_edt_tel, "13900000000");
        click(forget, R.id.fgm_forget_inputTel_btn_sendSms);
        // A well-formed but unknown number needs the server's answer, so the toast is awaited.
        waitUntil(() -> "账号未注册".equals(lastToast()));
        settle(100);
        assertNull(forget.findViewById(R.id.fgm_forget_inputSms_edt_sms));

        type(forget, R.id.fgm_forget_inputTel_edt_tel, ACCOUNT);
        click(forget, R.id.fgm_forget_inputTel_btn_sendSms);
        waitForView(forget, R.id.fgm_forget_inputSms_edt_sms);
        // Five digits, so it cannot match the logged code.
        type(forget, R.id.fgm_forget_inputSms_edt_sms, "12345");
        click(forget, R.id.fgm_forget_inputSms_btn_next);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertNull(forget.findViewById(R.id.fgm_forget_resetPwd_edt_pwd));

        type(forget, R.id.fgm_forget_inputSms_edt_sms, smsCode(ACCOUNT));
        click(forget, R.id.fgm_forget_inputSms_btn_next);
        waitForView(forget, R.id.fgm_forget_resetPwd_edt_pwd);
        type(forget, R.id.fgm_forget_resetPwd_edt_pwd, "new654");
        type(forget, R.id.fgm_forget_resetPwd_edt_pwd2, "new655");
        click(forget, R.id.fgm_forget_resetPwd_btn_submit);
        // A password mismatch is caught locally, so the toast is already there.
        assertEquals("两次输入的密码不一致", lastToast());
        settle(200);
        assertFalse(forget.isFinishing());
        assertEquals(seeded, server.users.get(0).get("ps").getAsString());
    }
}
