/*
 * Shows a splash image for one second and then routes the user. With no saved login it opens
 * LoginActivity; otherwise it checks the stored account and password through SplashPresenter and
 * opens HomeActivity whatever the result. The presenter is created in createPresenter, then
 * released and set to null in onDestroy, and the delayed task checks for that null before doing
 * anything.
 */
package com.syvitra.sass.mvp.normal.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.normal.presenter.SplashPresenter;
import com.syvitra.sass.mvp.normal.view.SplashView;
import com.syvitra.sass.mvp.user.view.activity.LoginActivity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.StatusBarUtils;

public class SplashActivity extends BaseActivity<SplashView,SplashPresenter> implements SplashView {
    private ImageView act_splash_iv_bg;
    private TextView act_splash_tv_pass;

    private SplashPresenter splashPresenter;

    @Override
    public void initView() {
        // The status bar is made translucent before the layout is set.
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_normal_splash);

        act_splash_iv_bg = (ImageView) findViewById(R.id.act_splash_iv_bg);
        act_splash_tv_pass = (TextView) findViewById(R.id.act_splash_tv_pass);
    }

    @Override
    public void initListener() {
        act_splash_tv_pass.setOnClickListener(passListener);
    }

    private View.OnClickListener passListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void initData() {
        // The task is posted on the background image view, so it runs on the main thread after one
        // second.
        act_splash_iv_bg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page was left (destroyed) within the second: it opens nothing.
                if (splashPresenter == null) return;
                // 检查用户是否登录
                if(SharedPrefUtils.isLoggedIn(mContext)){
                    // 已经登录，校验账号
                    splashPresenter.login(false, SharedPrefUtils.getAccount(SplashActivity.this.getApplication()), SharedPrefUtils.getPassword(SplashActivity.this.getApplication()));
                } else {
                    // 未登录，跳转登录页
                    startActivity(LoginActivity.class);
                    // finish() removes the splash page, so going back from the login page does not
                    // return here.
                    finish();
                }
            }
        },1000);
    }

    @Override
    protected SplashPresenter createPresenter() {
        // The delayed task and onDestroy both read this field.
        splashPresenter = new SplashPresenter(this);
        return splashPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(int code, Object data) {
        // Any success code opens the home page.
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onFailed(int code, Object data) {
        // A failed check of the stored login still opens the home page, not the login page.
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(splashPresenter!=null){
            // Released and set to null so that a pending delayed task finds null and stops.
            splashPresenter.release();
            splashPresenter = null;
        }
    }
}
