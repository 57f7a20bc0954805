/*
 * Drives the Mine menu and the screens it opens against the test backend, checking on-screen text,
 * values kept in shared preferences and the records on the backend. Helpers read a string
 * preference with an empty default, return the first seeded backend user, click a view inside a
 * dialog, and write a zero-filled file into the app's cache directory. Dialogs are reached through
 * Robolectric's latest shown dialog, so each test taps the entry that opens a dialog just before
 * fetching it. Timed steps of the cache dialog are driven by advancing the main looper's clock.
 */
package com.syvitra.sass.mvp.user;

import static com.syvitra.sass.mvp.user.RegisterForgetTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.user.view.activity.CollectionActivity;
import com.syvitra.sass.mvp.user.view.activity.LoginActivity;
import com.syvitra.sass.mvp.user.view.activity.MineActivity;
import com.syvitra.sass.mvp.user.view.activity.MyArticleActivity;
import com.syvitra.sass.mvp.user.view.activity.PersonalActivity;
import com.syvitra.sass.mvp.user.view.activity.SettingActivity;
import com.syvitra.sass.mvp.user.view.activity.ShareActivity;
import com.syvitra.sass.mvp.user.view.activity.SuggestActivity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.widget.dialog.CleanCacheDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The Mine menu, profile edits, log out, feedback and the cache, from their screens. */
public class MineTest extends AppTestBase {

    /**
     * A missing key reads as "", which lets the log-out test check a cleared nick as an empty
     * string.
     */
    private String pref(String key) {
        return SharedPrefUtils.getInstance(app).getStringValue(key, "");
    }

    /**
     * This is the backend's live record, so assertions on it see what the app's requests changed
     * on the server side.
     */
    private JsonObject seededUser() {
        return server.users.get(0);
    }

    private static void clickIn(Dialog dialog, int id) {
        // performClick returns true only when a click listener was set, so a button with no
        // listener fails here at once.
        assertTrue(dialog.findViewById(id).performClick());
    }

    private File junk(int bytes) throws IOException {
        // The file name is always the same, so a later call overwrites it. Its size sets the cache
        // figure shown in settings, e.g. 2048 bytes read as 2.00KB.
        File file = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void mineMenuShowsTheUserAndOpensEachEntry() {
        logIn();
        MineActivity mine = launch(MineActivity.class);
        assertEquals("小张", text(mine, R.id.act_mine_tv_name));
        assertEquals("ID: " + ACCOUNT, text(mine, R.id.act_mine_tv_id));
        int[] rows = {R.id.act_mine_ll_personal, R.id.act_mine_ll_collect, R.id.act_mine_ll_share,
                R.id.act_mine_ll_article, R.id.act_mine_ll_suggest};
        Class<?>[] screens = {PersonalActivity.class, CollectionActivity.class, ShareActivity.class,
                MyArticleActivity.class, SuggestActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            // Only the started intent's target is compared, and the screen itself is not launched.
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
        // Logged out, the last row opens the login screen.
        SharedPrefUtils.clearUser(app);
        // The menu is launched again after clearing the user, so that it reads the logged-out
        // state.
        mine = launch(MineActivity.class);
        click(mine, R.id.act_mine_tv_exit);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        // From the logged-out menu, the exit row both starts login and finishes the menu.
        assertTrue(mine.isFinishing());
    }

    @Test
    public void nickSexAndRegionAreSentKeptAndShown() {
        logIn();
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.act_mine_ll_personal);
        PersonalActivity personal = next(PersonalActivity.class);
        assertEquals("张伟", text(personal, R.id.act_personal_tv_name));
        assertEquals("广东省深圳市南山区", text(personal, R.id.act_personal_tv_address));
        CheckBox male = personal.findViewById(R.id.act_personal_cb_male);
        CheckBox female = personal.findViewById(R.id.act_personal_cb_female);
        // The seeded user starts as male, and female is tapped further down.
        assertTrue(male.isChecked());

        click(personal, R.id.act_personal_ll_nickName);
        Dialog nick = ShadowDialog.getLatestDialog();
        assertEquals("小张", ((EditText) nick.findViewById(R.id.dialog_personal_editNick_edt_old)).getText().toString());
        ((EditText) nick.findViewById(R.id.dialog_personal_editNick_edt_new)).setText("阿伟");
        clickIn(nick, R.id.dialog_personal_editNick_tv_define);
        // Once the toast appears, the new nick must show on the personal screen, sit in
        // preferences and on the backend user, and appear on the Mine screen opened before.
        waitUntil(() -> "修改成功".equals(lastToast()));
        assertEquals("阿伟", text(personal, R.id.act_personal_tv_nickName));
        assertEquals("阿伟", pref("nick"));
        assertEquals("阿伟", seededUser().get("nick").getAsString());
        assertEquals("阿伟", text(mine, R.id.act_mine_tv_name));

        female.performClick();
        // Female is stored as "2". The preference is polled rather than read at once, then the
        // backend value and both boxes are checked.
        waitUntil(() -> "2".equals(pref("sex")));
        assertEquals("2", seededUser().get("sex").getAsString());
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());

        // The toasts are cleared so that the wait below cannot match the "修改成功" left over from the
        // nick change.
        ShadowToast.reset();
        click(personal, R.id.act_personal_ll_address);
        Dialog region = ShadowDialog.getLatestDialog();
        // Turning the province wheel to the third entry refills the city and district wheels.
        NumberPicker province = region.findViewById(R.id.dialog_address_pick_np_province);
        // setValueInternal with true is NumberPicker's internal path that also fires the
        // value-change listener, which plain setValue does not. Index 2 is the third province
        // entry.
        ReflectionHelpers.callInstanceMethod(province, "setValueInternal",
                ClassParameter.from(int.class, 2), ClassParameter.from(boolean.class, true));
        clickIn(region, R.id.dialog_address_pick_btn_right);
        waitUntil(() -> "修改成功".equals(lastToast()));
        // The address joins province, city and district, and city and district are checked in
        // preferences and on the backend.
        assertEquals("广东省广州市天河区", text(personal, R.id.act_personal_tv_address));
        assertEquals("广州市", pref("city"));
        assertEquals("天河区", seededUser().get("area").getAsString());
    }

    @Test
    public void shortNicknameIsRefused() {
        logIn();
        PersonalActivity personal = launch(PersonalActivity.class);
        click(personal, R.id.act_personal_ll_nickName);
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.dialog_personal_editNick_edt_new)).setText("阿");
        clickIn(nick, R.id.dialog_personal_editNick_tv_define);
        // The refusal toast is already there without any settle. After 200 ms the dialog is still
        // open and the nick is unchanged locally and on the server.
        assertEquals("昵称至少两个字符", lastToast());
        settle(200);
        assertTrue(nick.isShowing());
        assertEquals("小张", pref("nick"));
        assertEquals("小张", seededUser().get("nick").getAsString());
    }

    @Test
    public void logOutClearsTheUserAndKeepsTheAccountForLogin() {
        logIn();
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.act_mine_tv_exit);
        // In this exit dialog the left button is the one that confirms logging out.
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialog_exit_btn_left);
        assertEquals("退出成功", lastToast());
        assertFalse(SharedPrefUtils.isLoggedIn(app));
        assertEquals("", pref("nick"));
        assertTrue(mine.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        // The user is cleared but the account is kept, since the login field opens already filled
        // with it.
        assertEquals(ACCOUNT, text(login, R.id.act_login_edt_userName));
    }

    @Test
    public void feedbackReachesTheBackend() {
        logIn();
        SuggestActivity suggest = launch(SuggestActivity.class);
        type(suggest, R.id.act_suggest_edt_content, "希望增加夜间模式");
        // The counter shows characters left: 392 after the 8-character text, consistent with a
        // limit of 400.
        assertEquals("392", text(suggest, R.id.act_suggest_tv_overNum));
        type(suggest, R.id.act_suggest_edt_contact, "zw@example.com");
        click(suggest, R.id.act_suggest_btn_submit);
        waitUntil(() -> "提交成功".equals(lastToast()));
        // Exactly one feedback record reached the backend, and it carries the logged-in account
        // along with both typed fields.
        assertEquals(1, server.feedback.size());
        JsonObject sent = server.feedback.get(0);
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals("zw@example.com", sent.get("contact").getAsString());
        assertEquals(ACCOUNT, sent.get("account").getAsString());
        // After a successful submit the content field is emptied.
        assertEquals("", text(suggest, R.id.act_suggest_edt_content));
    }

    @Test
    public void feedbackNeedsContentAndContact() {
        logIn();
        SuggestActivity suggest = launch(SuggestActivity.class);
        click(suggest, R.id.act_suggest_btn_submit);
        // Content is checked before contact: an empty form names the content first, and only once
        // it is filled does the contact message appear.
        assertEquals("请您填写意见反馈", lastToast());
        type(suggest, R.id.act_suggest_edt_content, "希望增加夜间模式");
        click(suggest, R.id.act_suggest_btn_submit);
        assertEquals("请您填写联系方式", lastToast());
        settle(200);
        // Neither refused submit sent anything to the backend.
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void mineMenuClearsTheCacheAfterConfirming() throws IOException {
        // This test runs without a login, so clearing the cache from the menu doesn't depend on a
        // user.
        File junk = junk(3000);
        MineActivity mine = launch(MineActivity.class);
        click(mine, R.id.act_mine_ll_clean);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) confirm.findViewById(R.id.dialog_normal_tv_content)).getText().toString());
        // The left button cancels, so the file must still exist.
        clickIn(confirm, R.id.dialog_normal_btn_left);
        assertTrue(junk.exists());

        click(mine, R.id.act_mine_ll_clean);
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialog_normal_btn_right);
        // After the right button confirms, the file is gone at once while the cleaning dialog
        // still shows its progress text.
        assertFalse(junk.exists());
        CleanCacheDialog clean = (CleanCacheDialog) ShadowDialog.getLatestDialog();
        TextView state = clean.findViewById(R.id.dialog_clean_cache_tv);
        assertEquals("正在清理缓存...", state.getText().toString());
        // At 1500 ms of looper time the dialog shows the done text and its icon, and 800 ms later
        // it has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("清理完成", state.getText().toString());
        assertEquals(View.VISIBLE, clean.findViewById(R.id.dialog_clean_cache_iv).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(clean.isShowing());
    }

    @Test
    public void settingsShowCacheSizeClearItAndLogOut() throws IOException {
        logIn();
        junk(2048);
        SettingActivity setting = launch(SettingActivity.class);
        // 2048 bytes / 1024 gives 2.00KB with two decimals, while the emptied cache below reads
        // 0.0Byte.
        assertEquals("2.00KB", text(setting, R.id.act_setting_tv_cache));
        click(setting, R.id.act_setting_ll_clean);
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialog_normal_btn_right);
        assertEquals("清除缓存成功", lastToast());
        assertEquals("0.0Byte", text(setting, R.id.act_setting_tv_cache));

        assertEquals("退出登录", text(setting, R.id.act_setting_tv_exit));
        click(setting, R.id.act_setting_ll_exit);
        // This dialog's confirm is its first text button, unlike the left button of the menu's
        // exit dialog.
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialog_normal_1_tv_btnText1);
        assertEquals("退出成功", lastToast());
        assertFalse(SharedPrefUtils.isLoggedIn(app));
        assertTrue(setting.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertEquals(ACCOUNT, text(login, R.id.act_login_edt_userName));
    }
}
