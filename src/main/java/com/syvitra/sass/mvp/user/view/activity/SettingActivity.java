/*
 * Settings screen that shows the total cache size and lets the user clear the cache, open
 * feedback, and log in or out. initData fills the cache label and sets the exit row's text from
 * the stored login flag. onClick reads that flag again at tap time, so a tap either starts the
 * logout confirmation or opens the login screen. Cache clearing and logout act only after the user
 * confirms in a dialog. Logout clears the stored user data, keeps an encrypted copy of the
 * account, posts an empty user event and returns to login.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.utils.CacheUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.crypto.DesCrypto;
import com.syvitra.sass.widget.dialog.Normal1Dialog;
import com.syvitra.sass.widget.dialog.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    private TextView act_setting_tv_cache;          //缓存大小
    private LinearLayout act_setting_ll_clean;      //清除缓存
    private LinearLayout act_setting_ll_suggest;    //意见反馈
    private LinearLayout act_setting_ll_exit;       //退出登录
    private TextView act_setting_tv_exit;           //退出按钮文本

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_setting);
        initTitle(null, getString(R.string.user_act_setting_title));
        act_setting_tv_cache = (TextView) findViewById(R.id.act_setting_tv_cache);
        act_setting_ll_clean = (LinearLayout) findViewById(R.id.act_setting_ll_clean);
        act_setting_ll_suggest = (LinearLayout) findViewById(R.id.act_setting_ll_suggest);
        act_setting_ll_exit = (LinearLayout) findViewById(R.id.act_setting_ll_exit);
        act_setting_tv_exit = (TextView) findViewById(R.id.act_setting_tv_exit);
    }

    @Override
    public void initListener() {
        act_setting_ll_clean.setOnClickListener(this);
        act_setting_ll_suggest.setOnClickListener(this);
        act_setting_ll_exit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //获取缓存大小
        try {
            // CacheUtils may throw, and the catch keeps the label at its layout text instead of
            // aborting initData, so the exit text below is still set.
            String totalCacheSize = CacheUtils.getTotalCacheSize(mContext);
            act_setting_tv_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //退出文本状态设置
        setExitButtonText();
    }

    /**
     * 退出按钮文本设置
     */
    private void setExitButtonText() {
        // The text follows the login flag as it was when the screen started and is not refreshed
        // later. onClick checks the flag again, so the action taken on a tap matches the current
        // state.
        boolean logged = SharedPrefUtils.isLoggedIn(mContext);
        if (logged) {   //登录状态
            act_setting_tv_exit.setText(getString(R.string.user_act_setting_exit));
        } else {    //未登录状态
            act_setting_tv_exit.setText("登陆");
        }
    }

    /**
     * 创建presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // Returns null because every action on this screen goes through utility classes and
        // dialogs rather than a presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_setting_ll_clean: //清除缓存
                // Each branch logs an analytics event before acting, except the not-logged-in
                // branch, which logs none.
                MobclickAgent.onEvent(mContext, "2017018");
                cleanCache();
                break;
            case R.id.act_setting_ll_suggest:   //意见反馈
                MobclickAgent.onEvent(mContext, "2017019");
                startActivity(SuggestActivity.class);
                break;
            case R.id.act_setting_ll_exit:  //退出登录或登陆
                boolean logged = SharedPrefUtils.isLoggedIn(mContext);
                if (logged) {   //登录状态
                    MobclickAgent.onEvent(mContext, "2017021");
                    exit();
                } else {    //未登录状态
                    // Finishing after opening login takes this screen off the back stack, so
                    // leaving login does not come back here.
                    startActivity(LoginActivity.class);
                    finish();
                }
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        final TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setTitle(getString(R.string.dialog_clean_title));
        dialog.setContent(getString(R.string.dialog_clean_content));
        dialog.show();
        dialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog and leaves the cache untouched.
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定，清除缓存
                try {
                    // The size is read again after clearing, so the label shows what remains
                    // rather than a fixed zero. If clearing or measuring throws, the label, toast
                    // and dismiss are all skipped and the dialog stays open, so the user can retry
                    // or cancel.
                    CacheUtils.clearAllCache(mContext);
                    String totalCacheSize = CacheUtils.getTotalCacheSize(mContext);
                    act_setting_tv_cache.setText(totalCacheSize);
                    ToastUtils.show(getString(R.string.user_act_setting_clean_success));
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void exit() {
        final Normal1Dialog dialog = new Normal1Dialog(SettingActivity.this,
                getString(R.string.user_act_setting_exit_dialog_title),
                getString(R.string.user_act_setting_exit_dialog_yes),
                getString(R.string.user_act_setting_exit_dialog_no));
        dialog.show();
        dialog.setOnButton1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The account is read before clearUser runs so it can be written back afterwards
                // as the remembered login. If any step throws, the later steps are skipped, the
                // dialog stays open and the user stays on this screen.
                try {
                    //保留账号记录
                    String account = SharedPrefUtils.getAccount(mContext);

                    //清除sp中的用户数据
                    SharedPrefUtils.clearUser(mContext);

                    //加密后保存账号记录
                    String recordAccount = DesCrypto.encrypt(account, "YOUR_KEY");
                    // The encrypted account is written under the key "account" directly through
                    // the preferences instance, after the user data has been cleared.
                    SharedPrefUtils.getInstance(mContext).putValue("account", recordAccount);

                    ToastUtils.show("退出成功");

                    // The dialog is dismissed before the activity finishes so no dialog window is
                    // left attached to it. The UserEvent with a null user that follows lets other
                    // subscribers drop their user info before login opens.
                    dialog.dismiss();

                    //发送用户信息清空事件
                    EventBus.getDefault().post(new MessageEvents.UserEvent(null));

                    //跳转到登录页面
                    startActivity(LoginActivity.class);

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setOnButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener behaves like the second button and only closes the dialog.
                dialog.dismiss();
            }
        });
    }

}
