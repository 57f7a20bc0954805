/*
 * Three-step registration host. It swaps fragments in one container as CodeEvents arrive over
 * EventBus and highlights the matching step in the header. It starts on the telephone-input
 * fragment. Each event's code picks the step, and its message is passed to the factory methods of
 * the SMS and password fragments. It registers in initListener and unregisters in onDestroy, so
 * steps are followed only while the activity exists. It uses no presenter.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents.CodeEvent;
import com.syvitra.sass.mvp.user.view.fragment.FgmRegisterInputSms;
import com.syvitra.sass.mvp.user.view.fragment.FgmRegisterInputTel;
import com.syvitra.sass.mvp.user.view.fragment.FgmRegisterSetPwd;
import com.syvitra.sass.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {

    /**
     * The values onRegisterStepEvent compares CodeEvent.code against. Any other code leaves both
     * the fragment and the header unchanged.
     */
    public static final int REGISTER_STEP_INPUT_TEL = 0;
    public static final int REGISTER_STEP_INPUT_SMS = 1;
    public static final int REGISTER_STEP_SET_PASSWORD = 2;

    private LinearLayout act_register_head_ll_tag;
    private FrameLayout act_register_rl_fgm;
    private TextView act_register_head_tv_confirmTel;
    private TextView act_register_head_tv_sendSms;
    private TextView act_register_head_tv_resetPassword;

    @Override
    public void initView() {
        StatusBarUtils.initStatusBar(this);
        setContentView(R.layout.activity_user_register);

        act_register_rl_fgm = findViewById(R.id.act_register_rl_fgm);
        act_register_head_ll_tag = findViewById(R.id.act_register_head_ll_tag);
        act_register_head_tv_confirmTel = findViewById(R.id.act_register_head_tv_confirmTel);
        act_register_head_tv_sendSms = findViewById(R.id.act_register_head_tv_sendSms);
        act_register_head_tv_resetPassword = findViewById(R.id.act_register_head_tv_resetPassword);
        // The first fragment is added here, and every later step goes through replaceFragment. The
        // header highlight is not set at this point.
        addFragment(R.id.act_register_rl_fgm, new FgmRegisterInputTel());
    }

    @Override
    public void initListener() {
        // Unlike MineActivity there is no isRegistered guard. This must run once per instance,
        // because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the posting thread, since no thread mode is set, and it changes views and fragments.
     * Example: a CodeEvent with code 1 and message m highlights the second header tab and shows
     * FgmRegisterInputSms.newInstance(m).
     */
    @Subscribe
    public void onRegisterStepEvent(CodeEvent event) {
        int step = event.code;
        changeHeadBackground(step);
        switch (step) {
            case REGISTER_STEP_INPUT_TEL:
                replaceFragment(R.id.act_register_rl_fgm, new FgmRegisterInputTel());
                break;
            case REGISTER_STEP_INPUT_SMS:
                replaceFragment(R.id.act_register_rl_fgm, FgmRegisterInputSms.newInstance(event.message));
                break;
            case REGISTER_STEP_SET_PASSWORD:
                replaceFragment(R.id.act_register_rl_fgm, FgmRegisterSetPwd.newInstance(event.message));
                break;
        }
    }

    /**
     * Each case sets all three tabs, so no earlier highlight is left behind. The current step gets
     * the select drawable and white text. Later steps get the normal drawable, and earlier steps
     * lose their background; both use the hint color.
     */
    private void changeHeadBackground(int step) {
        switch (step) {
            case REGISTER_STEP_INPUT_TEL:
                act_register_head_tv_confirmTel.setBackgroundResource(R.drawable.register_forget_step_select);
                act_register_head_tv_sendSms.setBackgroundResource(R.drawable.register_forget_step_normal);
                act_register_head_tv_resetPassword.setBackgroundResource(R.drawable.register_forget_step_normal);

                act_register_head_tv_confirmTel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                act_register_head_tv_sendSms.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_register_head_tv_resetPassword.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                break;
            case REGISTER_STEP_INPUT_SMS:
                // A resource id of 0 removes the background drawable.
                act_register_head_tv_confirmTel.setBackgroundResource(0);
                act_register_head_tv_sendSms.setBackgroundResource(R.drawable.register_forget_step_select);
                act_register_head_tv_resetPassword.setBackgroundResource(R.drawable.register_forget_step_normal);

                act_register_head_tv_confirmTel.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_register_head_tv_sendSms.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                act_register_head_tv_resetPassword.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                break;
            case REGISTER_STEP_SET_PASSWORD:
                act_register_head_tv_confirmTel.setBackgroundResource(0);
                act_register_head_tv_sendSms.setBackgroundResource(0);
                act_register_head_tv_resetPassword.setBackgroundResource(R.drawable.register_forget_step_select);

                act_register_head_tv_confirmTel.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_register_head_tv_sendSms.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                act_register_head_tv_resetPassword.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initListener, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
