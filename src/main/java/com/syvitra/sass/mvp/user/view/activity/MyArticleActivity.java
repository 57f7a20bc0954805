/*
 * Hosts the user's published-article list. It sets the layout and title and places
 * FgmArticlePublishList, created with the argument "0", in the content container. It has no
 * listeners, data loading or presenter of its own.
 */
package com.syvitra.sass.mvp.user.view.activity;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.fragment.FgmArticlePublishList;

public class MyArticleActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_article);
        initTitle(null, getString(R.string.mine_article));
        replaceFragment(R.id.act_my_article_fl_content, FgmArticlePublishList.newInstance("0"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
