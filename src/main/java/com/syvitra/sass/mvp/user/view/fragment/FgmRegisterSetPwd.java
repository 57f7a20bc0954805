/*
 * Registration password step that reads two password fields and moves the flow on through
 * EventBus. newInstance stores "tel" as an argument, and initData reads it into a local that is
 * dropped after the null check. Pressing submit runs checkInput, which reads both trimmed fields
 * and posts a CodeEvent with the value 0 and an empty string. Presenter callbacks only close the
 * loading dialog, with a toast added for a 2002 failure.
 */
package com.syvitra.sass.mvp.user.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.mvp.user.presenter.RegisterSetPwdPresenter;
import com.syvitra.sass.mvp.user.view.RegisterSetPwdView;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写密码
 */
public class FgmRegisterSetPwd extends BaseFragment implements View.OnClickListener, RegisterSetPwdView {

    private EditText fgm_forget_resetPwd_edt_pwd, fgm_forget_resetPwd_edt_pwd2;
    private Button fgm_forget_resetPwd_btn_submit;
    private RegisterSetPwdPresenter resetPwdPresenter;

    /**
     * The number travels in the arguments Bundle under "tel" so it survives recreation.
     */
    public static FgmRegisterSetPwd newInstance(String tel) {
        FgmRegisterSetPwd fragment = new FgmRegisterSetPwd();
        Bundle args = new Bundle();
        args.putString("tel", tel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the password-reset layout, so the view ids match those in FgmForgetResetPwd.
     */
    @Override
    public int getLayoutId() {
        //填写密码
        return R.layout.fragment_fotget_reset_pwd;
    }

    @Override
    public void initViews(View view) {
        Log.d("user", "-------->" + getClass().getSimpleName());
        fgm_forget_resetPwd_edt_pwd = (EditText) view.findViewById(R.id.fgm_forget_resetPwd_edt_pwd);
        fgm_forget_resetPwd_edt_pwd2 = (EditText) view.findViewById(R.id.fgm_forget_resetPwd_edt_pwd2);
        fgm_forget_resetPwd_btn_submit = (Button) view.findViewById(R.id.fgm_forget_resetPwd_btn_submit);
    }

    @Override
    public void initListener() {
        fgm_forget_resetPwd_btn_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getArguments is dereferenced directly, so this fragment must be created through
        // newInstance.
        Bundle bundle = getArguments();
        String tel = bundle.getString("tel");
        if (tel == null) {
            tel = "";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fgm_forget_resetPwd_btn_submit:
                checkInput();
                break;
            default:
                break;
        }
    }

    private void checkInput() {
        String pwd =fgm_forget_resetPwd_edt_pwd.getText().toString().trim();
        String confirm =fgm_forget_resetPwd_edt_pwd2.getText().toString().trim();
        if (true){
            // The subscriber receives only the value 0 and an empty string from this step; neither
            // password is in the event.
            EventBus.getDefault().post(new MessageEvents.CodeEvent(0, ""));
        }


    }


    @Override
    protected RegisterSetPwdPresenter createPresenter() {
        this.resetPwdPresenter = new RegisterSetPwdPresenter(this);
        return resetPwdPresenter;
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
        switch (requestCode) {
            case 2002:
                // Only a 2002 failure shows this toast; other codes just close the dialog.
                ToastUtils.showToast("请求失败回调");
                break;
        }

    }
}
