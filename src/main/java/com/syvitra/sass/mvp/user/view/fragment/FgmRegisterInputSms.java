/*
 * Registration step that shows the phone number received as an argument and waits for a typed SMS
 * code. newInstance stores the number under "tel", initData puts it in the label, and the next
 * button runs checkInput. A non-empty trimmed code posts a CodeEvent with the value 2 and an empty
 * string through EventBus, leaving navigation to the event's subscriber. Presenter callbacks only
 * close the loading dialog, with a toast added for a 2002 failure.
 */
package com.syvitra.sass.mvp.user.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.mvp.user.presenter.RegisterInputSmsPresenter;
import com.syvitra.sass.mvp.user.view.RegisterInputSmsView;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写短信
 */
public class FgmRegisterInputSms extends BaseFragment implements View.OnClickListener, RegisterInputSmsView {
    private TextView fgm_forget_inputSms_tv_tel;
    private EditText fgm_forget_inputSms_edt_sms;
    private Button fgm_forget_inputSms_btn_next;
    private RegisterInputSmsPresenter registerInputSmsPresenter;

    /**
     * The number travels in the arguments Bundle so it survives recreation; initData reads it back
     * under "tel".
     */
    public static FgmRegisterInputSms newInstance(String tel) {
        FgmRegisterInputSms fragment = new FgmRegisterInputSms();
        Bundle args = new Bundle();
        args.putString("tel", tel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        //填写短信
        return R.layout.fragment_fotget_input_sms;
    }

    @Override
    public void initViews(View view) {
        Log.d("user", "-------->" + getClass().getSimpleName());
        fgm_forget_inputSms_tv_tel = (TextView) view.findViewById(R.id.fgm_forget_inputSms_tv_tel);
        fgm_forget_inputSms_edt_sms = (EditText) view.findViewById(R.id.fgm_forget_inputSms_edt_sms);
        fgm_forget_inputSms_btn_next = (Button) view.findViewById(R.id.fgm_forget_inputSms_btn_next);
    }

    @Override
    public void initListener() {
        fgm_forget_inputSms_btn_next.setOnClickListener(this);
        fgm_forget_inputSms_edt_sms.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {
        // getArguments is dereferenced directly, so this fragment must be created through
        // newInstance.
        Bundle bundle = getArguments();
        String tel = bundle.getString("tel");
        // A missing argument shows an empty label instead of passing null to setText.
        if (tel == null) {
            tel = "";
        }
        // The number is only displayed and not kept in a field, so nothing later in this fragment
        // can read it.
        fgm_forget_inputSms_tv_tel.setText(tel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fgm_forget_inputSms_btn_next:
                checkInput();
                break;
            default:
                break;
        }
    }

    private void checkInput() {
        // Only emptiness is checked: whitespace-only input fails after trimming and nothing
        // happens, with no message shown.
        if (fgm_forget_inputSms_edt_sms.getText().toString().trim().length() > 0) {
            //next to new fragment
            EventBus.getDefault().post(new MessageEvents.CodeEvent(2, ""));
        }
    }


    /**
     * The presenter is kept in a field as well as returned, though no method shown here calls it.
     */
    @Override
    protected RegisterInputSmsPresenter createPresenter() {
        this.registerInputSmsPresenter = new RegisterInputSmsPresenter(this);
        return registerInputSmsPresenter;
    }

    @Override
    public void showLoading() {
        // Not cancelable; onSuccess and onFailed both close it.
        showLoadingDialogCancelable(false);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Every success closes the dialog, whatever the request code.
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int requestCode, Object errInfo) {
        dismissLoadingDialog();
        switch (requestCode) {
            case 2002:
                // Only a 2002 failure shows this toast; other codes just close the dialog.
                ToastUtils.showToast("请求失败回调");
                break;
        }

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
