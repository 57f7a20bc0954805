/*
 * Hosts one of two article-analysis fragments, company or personal, in a single container,
 * starting with the company one. The two click handlers swap the fragment, and isPersonal records
 * which one is showing so that tapping the active side does not replace it again. The screen has
 * no presenter.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmArticleCompany;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmArticlePersonal;

public class ArticleAnalysisActivity extends BaseActivity {

    public static final String BELONG_COMPANY = "1";
    public static final String BELONG_PERSONAL = "2";
    /**
     * Starts false, matching the company fragment that initView installs.
     */
    private boolean isPersonal;

    @Override
    public void initView() {

        setContentView(R.layout.activity_analysis_common);
        initTitle(null, getString(R.string.analysis_act_analysis_menu2));
        initCompanyAndPersonalTop();
        replaceFragment(R.id.act_analysis_fl_content, FgmArticleCompany.newInstance());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickCompany() {
        // The fragment is replaced only when switching sides.
        if (isPersonal) {
            replaceFragment(R.id.act_analysis_fl_content, FgmArticleCompany.newInstance());
        }
        isPersonal = false;
    }

    @Override
    public void onClickPersonal() {
        if (!isPersonal) {
            replaceFragment(R.id.act_analysis_fl_content, FgmArticlePersonal.newInstance());
        }
        isPersonal = true;
    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
