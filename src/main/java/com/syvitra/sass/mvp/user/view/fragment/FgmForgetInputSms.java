/*
 * Shows the country and phone number passed in and takes an SMS code. The code is checked through
 * SMSSDK.submitVerificationCode. When verification succeeds, it posts MessageEvents.OrderEvent(2,
 * country, tel) on EventBus so another screen can continue. smsHandler is registered in
 * initListener and unregistered in onDestroy. The SDK reply is handled on the UI thread. A
 * completed result for the submit event posts the event, and any other incomplete result shows an
 * error toast. No presenter is created.
 */
package com.syvitra.sass.mvp.user.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.user.view.ForgetInputSmsView;
import com.syvitra.sass.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class FgmForgetInputSms extends BaseFragment implements View.OnClickListener,ForgetInputSmsView {

    private TextView fgm_forget_inputSms_tv_tel;
    private EditText fgm_forget_inputSms_edt_sms;
    private Button fgm_forget_inputSms_btn_next;
    /**
     * Filled from the arguments in initData, with "" when missing. It is used both for display and
     * for the SMS submission.
     */
    private String country ;
    private String tel;

    public static FgmForgetInputSms newInstance(String country,String tel){
        FgmForgetInputSms fgmForgetInputSms = new FgmForgetInputSms();
        Bundle bundle = new Bundle();
        bundle.putString("country",country);
        bundle.putString("tel",tel);
        fgmForgetInputSms.setArguments(bundle);
        return fgmForgetInputSms;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_fotget_input_sms;
    }

    @Override
    public void initViews(View view) {
        Log.d("user","-------->"+this.getClass().getSimpleName());
        fgm_forget_inputSms_tv_tel = (TextView) view.findViewById(R.id.fgm_forget_inputSms_tv_tel);
        fgm_forget_inputSms_edt_sms= (EditText) view.findViewById(R.id.fgm_forget_inputSms_edt_sms);
        fgm_forget_inputSms_btn_next = (Button) view.findViewById(R.id.fgm_forget_inputSms_btn_next);
    }

    @Override
    public void initListener() {
        fgm_forget_inputSms_btn_next.setOnClickListener(this);
        fgm_forget_inputSms_edt_sms.addTextChangedListener(textWatcher);
        // Must be paired with the unregister in onDestroy, or the SDK keeps calling into this
        // fragment.
        SMSSDK.registerEventHandler(smsHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fgm_forget_inputSms_btn_next:
                checkInput();
                break;
        }
    }
    private TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * A code that is empty after trimming is ignored. Otherwise the code is submitted and a
     * loading dialog shown until smsHandler reports back.
     */
    private void checkInput(){
       String smsCode= fgm_forget_inputSms_edt_sms.getText().toString().trim();
        if (smsCode.length()>0){
            SMSSDK.submitVerificationCode(country,tel,smsCode);
            showLoadingDialog();
        }
    }

    @Override
    public void initData() {
       Bundle bundle= getArguments();
        String country_ = bundle.getString("country");
        String tel_ = bundle.getString("tel");
        // Null arguments become empty strings, so the label and the submit call never receive
        // null.
        country = (country_==null)?"":country_;
        tel = (tel_==null)?"":tel_;
        fgm_forget_inputSms_tv_tel.setText(country+"  "+tel);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled by the user. It is dismissed in onSuccess, onFailed or
        // smsHandler.
        showLoadingDialogCancelable(false);
    }

    @Override
    public void onSuccess(int code, Object msg) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int code, Object msg) {
        dismissLoadingDialog();
        switch (code){
            case 2002:
                ToastUtils.show("请求失败回调");
                break;
        }
    }
    /**
     * afterEvent work is posted to the UI thread before touching views. If the fragment is
     * detached, getActivity() is null, so the reply is dropped and the dialog is not dismissed
     * here.
     */
    EventHandler smsHandler = new EventHandler(){
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            Activity activity = getActivity();
            if (activity!=null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Only a completed submit-code event posts the OrderEvent. Other completed
                        // events just close the dialog.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                //验证码验证成功
                                EventBus.getDefault().post(new MessageEvents.OrderEvent(2,country,tel));
                            }
                        } else {
                            ((Throwable) data).printStackTrace();
                            // Any result other than RESULT_COMPLETE is reported as a wrong code,
                            // and data is treated as a Throwable.
                            ToastUtils.show("验证码错误");
                        }
                    }
                });

            }
        }

    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is set to null after unregistering, so a second onDestroy does not
        // unregister again.
        if (smsHandler!=null) {
            SMSSDK.unregisterEventHandler(smsHandler);
            smsHandler = null;
        }
    }
}
