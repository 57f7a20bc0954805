/*
 * Search screen that swaps one content frame between a reused history fragment and a freshly built
 * result list. A search starts from the keyboard's search action or from a TitleEvent posted on
 * EventBus, and both paths end in replaceSearchResult with the current searchKey. Clearing the
 * text, by the delete button or by editing it to blank, puts the history fragment back. initData
 * asks the presenter for loadAllSort, and its callbacks only close the loading dialog. onDestroy
 * releases the presenter and unregisters from EventBus.
 */
package com.syvitra.sass.mvp.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.presenter.AllSortPresenter;
import com.syvitra.sass.mvp.home.view.SearchView;
import com.syvitra.sass.mvp.home.view.fragment.FgmSearchHistory;
import com.syvitra.sass.mvp.home.view.fragment.FgmSearchResultList;
import com.syvitra.sass.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity<SearchView, AllSortPresenter> implements View.OnClickListener, SearchView {
    private EditText act_search_et_input;
    private TextView act_search_tv_cancel;
    private LinearLayout act_search_ll_delete;
    private AllSortPresenter searchPresenter;
    /**
     * One instance, reused each time the content frame returns to history.
     */
    private FgmSearchHistory historyFragment;
    /**
     * Replaced by a new fragment on each search.
     */
    private FgmSearchResultList fgmSearchResultList;
    /**
     * Last searched text, taken from the input field or from a history event.
     */
    private String searchKey;

    @Override
    public void initView() {
        setContentView(R.layout.activity_home_search);
        act_search_et_input = (EditText) findViewById(R.id.act_search_edt_input);
        act_search_tv_cancel = (TextView) findViewById(R.id.act_search_tv_cancel);
        act_search_ll_delete = (LinearLayout) findViewById(R.id.act_search_ll_delete);
        historyFragment = new FgmSearchHistory();
        // History is the content shown before any search.
        replaceFragment(R.id.act_search_fl_content,historyFragment);
    }

    @Override
    public void initListener() {
        act_search_tv_cancel.setOnClickListener(this);
        act_search_ll_delete.setOnClickListener(this);
        act_search_et_input.setOnEditorActionListener(editorActionListener);
        act_search_et_input.addTextChangedListener(textWatcher);
        // Paired with unregister in onDestroy; onClickHistoryEvent depends on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.act_search_tv_cancel:
                MobclickAgent.onEvent(mContext, "2017008");
                finish();
                break;
            case R.id.act_search_ll_delete:
                // Clearing the text also fires afterTextChanged, which hides this button and
                // restores history, so the replace below repeats that step.
                act_search_et_input.setText("");
                replaceFragment(R.id.act_search_fl_content,historyFragment);
                break;

        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed length decides; e.g. two spaces count as empty, which hides the delete
            // button and shows history, while " a" shows the delete button.
            if (act_search_et_input.getText().toString().trim().length() >= 1)
            {
                act_search_ll_delete.setVisibility(View.VISIBLE);
            }
            else
            {
                act_search_ll_delete.setVisibility(View.GONE);
                // Any edit down to blank returns to history, even while results are shown.
                replaceFragment(R.id.act_search_fl_content,historyFragment);
            }
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isRight = false;
            // Only the IME search action is consumed; returning false for other actions leaves
            // them to the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) act_search_et_input
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the results replace the content.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                MobclickAgent.onEvent(mContext, "2017031");
                checkInput();
                isRight = true;
            }
            return isRight;
        }
    };

    private void checkInput() {
        // This check does not trim, unlike the text watcher, so input made only of spaces passes
        // and starts a search.
        searchKey = act_search_et_input.getText().toString();
        if(!TextUtils.isEmpty(searchKey))
        {
            replaceSearchResult();
        }
        else
        {
            // Empty input shows a prompt instead of searching.
            ToastUtils.showMessage(getResources().getString(R.string.home_search_notify_content));
        }
    }

    @Subscribe
    public void onClickHistoryEvent(MessageEvents.TitleEvent titleEvent){
        searchKey = titleEvent.title;
        // setText fires afterTextChanged first; with non-blank text that only shows the delete
        // button, and then the result fragment replaces the content.
        act_search_et_input.setText(searchKey);
        replaceSearchResult();
    }

    private void replaceSearchResult() {
        // Each search builds a new fragment instead of updating the previous one.
        fgmSearchResultList = FgmSearchResultList.newInstance(searchKey,"");
        replaceFragment(R.id.act_search_fl_content,fgmSearchResultList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter that createPresenter built, then drops the EventBus registration.
        searchPresenter.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // The response is not read in this class; onSuccess and onFailed only close the loading
        // dialog.
        searchPresenter.loadAllSort();
    }

    @Override
    protected AllSortPresenter createPresenter() {
        searchPresenter = new AllSortPresenter(this);
        return searchPresenter;
    }


    @Override
    public void showLoading() {
        // The dialog is closed by onSuccess or onFailed, whatever the request code.
        showLoadingDialog();
    }

    @Override
    public void onSuccess(int requestCode, Object responseEntity) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int requestCode, Object msg) {
        dismissLoadingDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, as HomeActivity does.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
