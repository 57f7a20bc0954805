/*
 * Password login screen. The base activity's hooks build the views, wire the clicks and prefill
 * the last saved account. The login button then hands non-empty credentials to the
 * PasswordLoginPresenter made in createPresenter. The presenter answers through showLoading,
 * onSuccess and onFailed with a request code. For code 2001, a success broadcasts the user entity
 * over EventBus and opens the home screen in place of this one. The back key uses a two-press
 * window kept in exitTime to leave and restart the app.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.app.AppManager;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.UserEntity;
import com.syvitra.sass.event.MessageEvents.UserEvent;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.user.presenter.PasswordLoginPresenter;
import com.syvitra.sass.mvp.user.view.LoginView;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.StatusBarUtils;
import com.syvitra.sass.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginView, PasswordLoginPresenter> implements LoginView {

    private EditText act_login_edt_userName;
    private EditText act_login_edt_pwd;
    private TextView act_login_tv_register;
    private TextView act_login_tv_forget;
    private Button act_login_btn_login;
    private PasswordLoginPresenter loginPresenter;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint, since the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;//记录退出的时间

    @Override
    public void initView() {
        StatusBarUtils.initStatusBar(this);
        setContentView(R.layout.activity_user_login);
        act_login_edt_userName = findViewById(R.id.act_login_edt_userName);
        act_login_edt_pwd = findViewById(R.id.act_login_edt_pwd);
        act_login_tv_register = findViewById(R.id.act_login_tv_register);
        act_login_tv_forget = findViewById(R.id.act_login_tv_forget);
        act_login_btn_login = findViewById(R.id.act_login_btn_login);
    }

    @Override
    public void initListener() {
        act_login_tv_register.setOnClickListener(this);
        act_login_tv_forget.setOnClickListener(this);
        act_login_btn_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 获取上次保存的账号
        String account = SharedPrefUtils.getAccount(mContext);
        // A stored account equal to "0" is skipped, so the field stays empty in that case.
        if (!"0".equals(account)) {
            act_login_edt_userName.setText(account);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.act_login_tv_forget:
                startActivity(ForgetActivity.class);
                break;
            case R.id.act_login_btn_login:
                checkInput();
                break;
        }

    }

    private void checkInput() {
        String account = act_login_edt_userName.getText().toString();
        String password = act_login_edt_pwd.getText().toString();
        // Both fields must be non-empty, or the click does nothing and shows no message. Text is
        // not trimmed, so a single space counts as input.
        if (account.length() > 0 && password.length() > 0) {
            // Relies on createPresenter having already run and set loginPresenter. Otherwise this
            // call throws a NullPointerException.
            loginPresenter.loginWithHashedPassword(true, account, password);
        }
    }

    @Override
    protected PasswordLoginPresenter createPresenter() {
        // Keeps a typed reference so checkInput and onDestroy can reach the presenter's own
        // methods.
        loginPresenter = new PasswordLoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {
        // The dialog is dismissed before the switch, so it closes for every request code,
        // including codes with no case.
        dismissBackgroundLoadingDialog();
        switch (requestCode) {
            case 2001:

                // 发送登录成功消息
                UserEntity userEntity = (UserEntity) entity;
                // The event is posted before the home screen starts and this activity finishes, so
                // subscribers receive the user first.
                EventBus.getDefault().post(new UserEvent(userEntity));
                ToastUtils.showToast("登录成功");
                // getMessage() must not return null here. Otherwise this log line throws before
                // the navigation below runs.
                Log.d("user", "userEntity------->" + userEntity.getMessage().toString());
                startActivity(HomeActivity.class);
                LoginActivity.this.finish();
                break;
        }

    }

    @Override
    public void onFailed(int requestCode, Object entity) {
        dismissBackgroundLoadingDialog();
        switch (requestCode) {
            case 2001:
                // Only code 2001 gets a message. Any other failure code just closes the loading
                // dialog.
                ToastUtils.showErrorToast("账号未注册或者密码错误");
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown. It needs loginPresenter to have been set
        // in createPresenter.
        loginPresenter.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at time 10000 with exitTime 0 shows the hint and sets exitTime to
            // 10000. A press at 11500 is within 2000 ms, so it finishes and restarts the app. A
            // press at 12500 would show the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToast(getString(R.string.home_act_exit_hint));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                AppManager.getInstance().restartApp(mContext, false);
            }
            // Back-key down events are consumed in both branches, so the default back handling
            // never runs for them. Every other key event goes to super.
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }
}
