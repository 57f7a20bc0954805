/*
 * First registration step: picks an area code, takes a phone number and hands both on through
 * EventBus. The area label shows whatever the layout gives it until the country picker, opened
 * from that label, returns RESULT_OK with a countryNumber. The code is not kept in a field, so the
 * label text is the only record of it, and checkInput reads it back from there. The send button
 * posts a CodeEvent with the value 1 and the area code and trimmed number joined by a space;
 * presenter callbacks only close the loading dialog.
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

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.mvp.user.presenter.RegisterInputTelPresenter;
import com.syvitra.sass.mvp.user.view.RegisterInputTelView;
import com.syvitra.sass.utils.country.CountryActivity;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写电话号码
 */
public class FgmRegisterInputTel extends BaseFragment implements View.OnClickListener, RegisterInputTelView {
    private TextView fgm_forget_inputTel_tv_telArea;
    private EditText fgm_forget_inputTel_edt_tel;
    private Button fgm_forget_inputTel_btn_sendSms;
    private RegisterInputTelPresenter registerInputTelPresenter;

    /**
     * Reuses the layout of FgmForgetInputTel, so the view ids below are that layout's ids.
     */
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
                // The request code 1101 pairs with the case in onActivityResult.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1101:
                if (resultCode == Activity.RESULT_OK) {
                    String countryName = data.getStringExtra("countryName");
                    // Held only in a local; the picked code survives as the label text, which
                    // checkInput reads back.
                    String countryNumber = data.getStringExtra("countryNumber");
                    Log.d("user", "countryName-------->" + countryName);
                    Log.d("user", "countryNumber-------->" + countryNumber);
                    fgm_forget_inputTel_tv_telArea.setText(countryNumber);
                }
                break;
        }
    }


    private void checkInput() {
        // An empty or whitespace-only number does nothing, silently; no format check runs here.
        if (fgm_forget_inputTel_edt_tel.getText().toString().trim().length() > 0) {
            String area = fgm_forget_inputTel_tv_telArea.getText().toString().trim();
            String tel = fgm_forget_inputTel_edt_tel.getText().toString().trim();
            // Example: label "+86" and number "123" give "+86 123"; if the label is empty the
            // string starts with a space.
            EventBus.getDefault().post(new MessageEvents.CodeEvent(1, area + " " + tel));
        }
    }

    @Override
    protected RegisterInputTelPresenter createPresenter() {
        // The presenter is kept in a field as well as returned, though no method shown here calls
        // it.
        this.registerInputTelPresenter = new RegisterInputTelPresenter(this);
        return registerInputTelPresenter;
    }


    @Override
    public void showLoading() {
        // Not cancelable; both callbacks close it.
        showLoadingDialogCancelable(false);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Closes the dialog for every request code; results are not read.
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int requestCode, Object errInfo) {
        dismissLoadingDialog();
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


}
