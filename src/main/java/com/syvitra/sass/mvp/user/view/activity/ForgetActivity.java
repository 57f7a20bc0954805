/*
 * Hosts a three-step password-reset flow in one FrameLayout, starting with the phone-number
 * fragment added in initView. Each OrderEvent received over EventBus picks a step by its code,
 * highlights that step in the header, and swaps in the matching fragment; the last two steps are
 * also handed the event's name and detail. Registration happens in initListener and is undone in
 * onDestroy, so events arrive only while the activity lives. A "jump_sign" extra containing
 * "change" changes the bottom text and makes the back link just close the screen instead of also
 * opening LoginActivity.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents.OrderEvent;
import com.syvitra.sass.mvp.user.view.fragment.FgmForgetInputSms;
import com.syvitra.sass.mvp.user.view.fragment.FgmForgetInputTel;
import com.syvitra.sass.mvp.user.view.fragment.FgmForgetResetPwd;
import com.syvitra.sass.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetActivity extends BaseActivity {

    //view
    private FrameLayout act_forget_rl_fgm;//fgmTel,fgmSms,fgmPwd
    private LinearLayout act_forget_head_ll_tag;
    private TextView act_forget_head_tv_confirmTel;
    private TextView act_forget_head_tv_sendSms;
    private TextView act_forget_head_tv_resetPassword;
    private TextView act_forget_tv_bottomHint;
    private TextView act_forget_tv_login_or_back;

    //change
    private String jump_sign = "";

    /**
     * Step codes compared with OrderEvent.code; the header and the fragment only change for these
     * three values.
     */
    public static final int FORGET_STEP_INPUT_TEL = 0;
    public static final int FORGET_STEP_INPUT_SMS = 1;
    public static final int FORGET_STEP_RESET_PASSWORD = 2;

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarStyle(ForgetActivity.this);

        setContentView(R.layout.activity_user_forget);

        act_forget_rl_fgm = (FrameLayout) findViewById(R.id.act_forget_rl_fgm);
        act_forget_head_ll_tag = (LinearLayout) findViewById(R.id.act_forget_head_ll_tag);
        act_forget_head_tv_confirmTel = (TextView) findViewById(R.id.act_forget_head_tv_confirmTel);
        act_forget_head_tv_sendSms = (TextView) findViewById(R.id.act_forget_head_tv_sendSms);
        act_forget_head_tv_resetPassword = (TextView) findViewById(R.id.act_forget_head_tv_resetPassword);
        act_forget_tv_bottomHint = (TextView) findViewById(R.id.act_forget_tv_bottomHint);
        act_forget_tv_login_or_back = (TextView) findViewById(R.id.act_forget_tv_login_or_back);

        //change
        addFragment(R.id.act_forget_rl_fgm,new FgmForgetInputTel());
        // Appending "" turns a missing extra into the text "null", so the contains checks below
        // never see null.
        jump_sign = getIntent().getStringExtra("jump_sign")+"";
    }

    @Override
    public void initListener() {
        // Unguarded; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        act_forget_tv_login_or_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A substring match, so any extra containing "change" switches to the modify wording.
        if(jump_sign.contains("change")){
            act_forget_tv_bottomHint.setText("放弃修改？");
            act_forget_tv_login_or_back.setText("返回");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen sends no requests itself, so it has no presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_forget_tv_login_or_back:
                // Outside change mode the login screen is opened first; in both cases this screen
                // then finishes.
                if(!jump_sign.contains("change")){
                    startActivity(LoginActivity.class);
                }
                finish();
                break;
        }
    }

    /**
     * 上一步，下一步
     */
    @Subscribe
    public void onForgetStepEvent(OrderEvent event) {

        // A code outside 0 to 2 falls through both switches and leaves the screen as it is.
        int step = event.code;
        changeHeadBackground(step);
        switch (step) {
            case FORGET_STEP_INPUT_TEL:
                replaceFragment(R.id.act_forget_rl_fgm,new FgmForgetInputTel());
                break;
            case FORGET_STEP_INPUT_SMS:
                replaceFragment(R.id.act_forget_rl_fgm,FgmForgetInputSms.newInstance(event.name,event.detail));
                break;
            case FORGET_STEP_RESET_PASSWORD:
                replaceFragment(R.id.act_forget_rl_fgm,FgmForgetResetPwd.newInstance(event.name,event.detail));
                break;
        }

    }

    /**
     * Exactly one header tab gets the selected background and white text, and the others get
     * hint-coloured text. For example, at step 1 the SMS tab is selected, the phone tab's
     * background is cleared, and the reset tab keeps its normal drawable.
     */
    private void changeHeadBackground(int step) {

        switch (step) {
            case FORGET_STEP_INPUT_TEL:

                act_forget_head_tv_confirmTel.setBackgroundResource(R.drawable.register_forget_step_select);
                act_forget_head_tv_sendSms.setBackgroundResource(0);
                act_forget_head_tv_resetPassword.setBackgroundResource(R.drawable.register_forget_step_normal);

                act_forget_head_tv_confirmTel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                act_forget_head_tv_sendSms.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_forget_head_tv_resetPassword.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));

                break;
            case FORGET_STEP_INPUT_SMS:

                act_forget_head_tv_confirmTel.setBackgroundResource(0);
                act_forget_head_tv_sendSms.setBackgroundResource(R.drawable.register_forget_step_select);
                act_forget_head_tv_resetPassword.setBackgroundResource(R.drawable.register_forget_step_normal);

                act_forget_head_tv_confirmTel.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_forget_head_tv_sendSms.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                act_forget_head_tv_resetPassword.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));

                break;
            case FORGET_STEP_RESET_PASSWORD:

                act_forget_head_tv_confirmTel.setBackgroundResource(0);
                act_forget_head_tv_sendSms.setBackgroundResource(0);
                act_forget_head_tv_resetPassword.setBackgroundResource(R.drawable.register_forget_step_select);

                act_forget_head_tv_confirmTel.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_forget_head_tv_sendSms.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_forget_head_tv_resetPassword.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
