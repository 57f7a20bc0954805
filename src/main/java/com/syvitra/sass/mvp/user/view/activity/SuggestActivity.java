/*
 * Shows how many of the 400 allowed characters are left in the content box as it changes, and
 * checks that both fields are filled before anything is sent. Both fields are cleared once the
 * server confirms. The loading dialog is dismissed after every success or failure, and a failure
 * shows no message.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.mvp.user.presenter.SuggestPresenter;
import com.syvitra.sass.mvp.user.view.SuggestView;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Feedback screen. Submission goes through SuggestPresenter.submitSuggest with the content
 * and contact, and a success reports code 2008.
 */
public class SuggestActivity extends BaseActivity<SuggestView, SuggestPresenter<SuggestView>> implements SuggestView
{

    private static final int MAX_INPUT_NUM = 400;               //用户限制输入的最大字符数

    private EditText act_suggest_edt_content;   //意见内容输入框
    private EditText act_suggest_edt_contact;   //联系方式输入框
    private Button act_suggest_btn_submit;      //提交按钮
    private TextView act_suggest_tv_overNum;    //还可以输入的字符数

    private SuggestPresenter suggestPresenter;

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The remaining count is worked out from the whole content text on each change, so 395
            // characters shows 5. Past 400 the value goes negative and the label keeps the last
            // number it showed. The contact field has no watcher and never affects this count.
            int overNum = MAX_INPUT_NUM - act_suggest_edt_content.getText().toString().length();
            if (overNum >= 0)
            {
                act_suggest_tv_overNum.setText("" + overNum);
            }
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            checkInput();   //提交检测
        }
    };

    @Override
    public void initView()
    {
        setContentView(R.layout.activity_user_suggest);
        initTitle(null, getString(R.string.user_act_suggest_title));
        act_suggest_edt_content = (EditText) findViewById(R.id.act_suggest_edt_content);
        act_suggest_edt_contact = (EditText) findViewById(R.id.act_suggest_edt_contact);
        act_suggest_btn_submit = (Button) findViewById(R.id.act_suggest_btn_submit);
        act_suggest_tv_overNum = (TextView) findViewById(R.id.act_suggest_tv_overNum);
    }

    @Override
    public void initListener()
    {
        act_suggest_btn_submit.setOnClickListener(submitListener);
        act_suggest_edt_content.addTextChangedListener(textWatcher);
    }

    /**
     * 检测输入
     */
    private void checkInput()
    {
        //获取输入值
        String content = act_suggest_edt_content.getText().toString();
        String contact = act_suggest_edt_contact.getText().toString();

        //检测输入
        if (ObjectUtils.isNotEmpty(content))
        {
            // Content is checked before contact, so with both empty only the content prompt
            // appears. A request goes out only when both fields are non-empty.
            if (ObjectUtils.isNotEmpty(contact))
            {
                // The keyboard is hidden and an analytics event is logged just before the request
                // is sent.
                changeSoftInput();  //隐藏输入框
                MobclickAgent.onEvent(mContext, "2017020");
                suggestPresenter.submitSuggest(content, contact);
            } else
            {
                ToastUtils.show("请您填写联系方式");
            }
        } else
        {
            ToastUtils.show("请您填写意见反馈");
        }
    }

    /**
     * Nothing is loaded here: the screen starts empty and only sends data.
     */
    @Override
    public void initData()
    {

    }

    /**
     * 创建presenter
     */
    @Override
    protected SuggestPresenter createPresenter()
    {
        // Kept in a field because checkInput calls submitSuggest on it.
        suggestPresenter = new SuggestPresenter(this);
        return suggestPresenter;
    }

    @Override
    public void showLoading()
    {
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int code, Object object)
    {
        switch (code)
        {
            case 2008:  //意见反馈
                ToastUtils.show("提交成功");
                // Clearing the content fires the text watcher, which puts the counter back to 400.
                act_suggest_edt_content.setText("");    //成功后内容和联系方式框内容清空
                act_suggest_edt_contact.setText("");
                break;
        }
        // Dismissed after any code, including codes the switch does not handle.
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int code, Object object)
    {
        dismissBackgroundLoadingDialog();
    }

}
