/*
 * Final step of password recovery: takes a new password twice and submits it for the phone number
 * passed in through newInstance. initData reads the "country" and "tel" arguments that newInstance
 * stored, and checkInput compares the two fields before calling the presenter. The answer comes
 * back in onSuccess or onFailed: on a 2003 success with a non-null result the returned message is
 * shown and the hosting activity finishes, while on a 2003 failure the error text is shown and the
 * screen stays open.
 */
package com.syvitra.sass.mvp.user.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.entity.NormalEntity;
import com.syvitra.sass.mvp.user.presenter.ForgetResetPwdPresenter;
import com.syvitra.sass.mvp.user.view.ForgetResetPwdView;
import com.syvitra.sass.utils.ToastUtils;

/**
 * 重置密码
 */
public class FgmForgetResetPwd extends BaseFragment implements View.OnClickListener ,ForgetResetPwdView{

    private EditText fgm_forget_resetPwd_edt_pwd, fgm_forget_resetPwd_edt_pwd2;
    private Button fgm_forget_resetPwd_btn_submit;
    private String tel;
    /**
     * Filled from the arguments; checkInput passes only tel to the presenter.
     */
    private String country;
    private ForgetResetPwdPresenter resetPwdPresenter;

    /**
     * Arguments go in a Bundle so they survive the fragment being recreated; initData reads them
     * back under the same two keys.
     */
    public static FgmForgetResetPwd newInstance(String country, String tel) {
        FgmForgetResetPwd fragment = new FgmForgetResetPwd();
        Bundle args = new Bundle();
        args.putString("country", country);
        args.putString("tel", tel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {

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
        country = bundle.getString("country");
        tel = bundle.getString("tel");
        // Missing arguments become empty strings, so submitNewPwd never receives a null tel.
        if (country == null) {
            country = "";
        }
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
        // Both fields are trimmed before comparing, so outer spaces never reach the password. Two
        // empty fields are refused as well.
        String pwd = fgm_forget_resetPwd_edt_pwd.getText().toString().trim();
        String pwd2 = fgm_forget_resetPwd_edt_pwd2.getText().toString().trim();
        // For example "abc" and "abd" differ and show the confirm message; equal non-empty values
        // go to the presenter with the tel from initData.
        if (pwd.length() > 0 && pwd.equals(pwd2)) {
            resetPwdPresenter.submitNewPwd(true, tel, pwd);
        } else {
            ToastUtils.showToast(getString(R.string.user_act_forget_resetPwd_submit_confirm));
        }


    }

    @Override
    protected ForgetResetPwdPresenter createPresenter() {
        this.resetPwdPresenter = new ForgetResetPwdPresenter(this);
        return resetPwdPresenter;
    }

    @Override
    public void showLoading() {
        // Not cancelable, so the user cannot dismiss it while the new password is being submitted;
        // both callbacks close it.
        showLoadingDialogCancelable(false);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 2003:
                NormalEntity entity = (NormalEntity) result;
                // A null result skips both the toast and finish, so the screen stays open; the
                // dialog is still closed below.
                if (entity != null) {
                    ToastUtils.showLongToast(entity.getCodeword());
                    // Finishing the host activity ends the whole recovery flow, not just this
                    // fragment.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int requestCode, Object errInfo) {
        // Closed before the switch here and after it in onSuccess; either way the dialog is gone
        // once the callback returns.
        dismissLoadingDialog();
        switch (requestCode) {
            case 2003:
                // errInfo is dereferenced, so a 2003 failure must carry a non-null value.
                ToastUtils.showToast(errInfo.toString());
                break;
        }

    }
}
