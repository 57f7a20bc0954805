/*
 * Collects an area code and phone number for password recovery, asks SMSSDK to send a verification
 * code, and asks the presenter to check the account. The area code starts as +86 and is replaced
 * when the country picker, opened from the area label, returns RESULT_OK. The send button runs
 * checkInput: it validates the trimmed number, sends the area code without "+" and the number to
 * SMSSDK, then calls checkAccount. The presenter answers through onSuccess or onFailed, and a
 * success for request code 2003 posts an OrderEvent built from countryNumber and tel, so both
 * fields must be set before that callback.
 */
package com.syvitra.sass.mvp.user.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.mvp.user.presenter.ForgetInputTelPresenter;
import com.syvitra.sass.mvp.user.view.ForgetInputTelView;
import com.syvitra.sass.utils.country.CountryActivity;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

public class FgmForgetInputTel extends BaseFragment implements View.OnClickListener, ForgetInputTelView {
    private TextView fgm_forget_inputTel_tv_telArea;
    private EditText fgm_forget_inputTel_edt_tel;
    private Button fgm_forget_inputTel_btn_sendSms;
    private ForgetInputTelPresenter forgetInputTelPresenter;
    /**
     * Area code used until the picker returns one; it keeps its leading "+", which is stripped
     * only for the SMSSDK call.
     */
    private String countryNumber = "+86";
    /**
     * Stored by checkInput rather than kept in a local, because onSuccess reads it later to build
     * the event after the presenter's reply arrives.
     */
    private String tel;


    @Override
    public int getLayoutId() {
        //填写手机号码
        return R.layout.fragment_fotget_input_tel;
    }

    @Override
    public void initViews(View view) {
        Log.d("user", "-------->" + getClass().getSimpleName());
        fgm_forget_inputTel_tv_telArea = (TextView) view.findViewById(R.id.fgm_forget_inputTel_tv_telArea);
        fgm_forget_inputTel_edt_tel = (EditText) view.findViewById(R.id.fgm_forget_inputTel_edt_tel);
        fgm_forget_inputTel_btn_sendSms = (Button) view.findViewById(R.id.fgm_forget_inputTel_btn_sendSms);
    }

    @Override
    public void initListener() {
        fgm_forget_inputTel_tv_telArea.setOnClickListener(this);
        fgm_forget_inputTel_btn_sendSms.setOnClickListener(this);
        fgm_forget_inputTel_edt_tel.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fgm_forget_inputTel_tv_telArea:
                // The request code 1101 must match the case in onActivityResult, or the picked
                // country is never applied.
                startActivityForResult(CountryActivity.class, 1101);
                break;
            case R.id.fgm_forget_inputTel_btn_sendSms:
                checkInput();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1101:
                // On cancel, data is not read and the previous area code stays.
                if (resultCode == Activity.RESULT_OK) {
                    String countryName = data.getStringExtra("countryName");
                    // The returned value replaces both this field and the label text, so later SMS
                    // requests and events use the picked code.
                    countryNumber = data.getStringExtra("countryNumber");
                    Log.d("user", "countryName-------->" + countryName);
                    Log.d("user", "countryNumber-------->" + countryNumber);
                    fgm_forget_inputTel_tv_telArea.setText(countryNumber);
                }
                break;
        }
    }


    private void checkInput() {
        // Trimmed before validation, so spaces around the number neither fail the check nor reach
        // the SDK.
        tel = fgm_forget_inputTel_edt_tel.getText().toString().trim();
        if (CommonUtils.isPhoneNumber(tel)) {
            //获取验证码
            SMSSDK.getVerificationCode(countryNumber.replace("+", ""), tel);
            Log.d("user", "country---->" + countryNumber.replace("+", ""));
            Log.d("user", "tel---->" + tel);
            // The SMS request and the account check both start on the same click; the account
            // result arrives later in onSuccess or onFailed under its request code.
            forgetInputTelPresenter.checkAccount(true, tel);
        } else {
            ToastUtils.showToast("请输入正确的手机号");
        }
    }


    @Override
    protected ForgetInputTelPresenter createPresenter() {
        this.forgetInputTelPresenter = new ForgetInputTelPresenter(this);
        return forgetInputTelPresenter;
    }

    /**
     * Attached in initListener, but all three callbacks are empty, so typing triggers nothing
     * here.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void showLoading() {
        // Uses the background loading dialog, which both callbacks close with
        // dismissBackgroundLoadingDialog; the other fragments here use the loading dialog pair
        // instead.
        showBackgroundLoadingDialog();
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 2003:
                // Hands off through EventBus with the value 1, the area code with "+", and the
                // number saved by checkInput, e.g. "+86" and the trimmed input.
                EventBus.getDefault().post(new MessageEvents.OrderEvent(1, countryNumber, tel));
                break;
        }
        // Runs after the switch for every request code, so the dialog closes even for codes not
        // handled above.
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int requestCode, Object errInfo) {
        switch (requestCode) {
            case 2003:
                // Only a 2003 failure shows this toast; other codes just close the dialog.
                ToastUtils.showLongToast("账号未注册");
                break;
        }
        dismissBackgroundLoadingDialog();
    }

}
