/*
 * Hosts the survey analysis screen, swapping one content container between a company fragment and
 * a personal fragment. initView shows the company fragment first, and onClickCompany and
 * onClickPersonal switch between the two.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmSurveyCompany;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmSurveyPersonal;

public class SurveyAnalysisActivity extends BaseActivity {
    /**
     * False while the company fragment is shown. Each click handler replaces the fragment only
     * when this flag says the other one is showing, so tapping the current side does not rebuild
     * it.
     */
    private boolean isPersonal;

    @Override
    public void initView() {
        setContentView(R.layout.activity_analysis_common);
        initTitle(null, getString(R.string.analysis_act_analysis_menu1));
        initCompanyAndPersonalTop();
        replaceFragment(R.id.act_analysis_fl_content, FgmSurveyCompany.newInstance());
    }

    @Override
    public void initListener() {
    }


    @Override
    public void onClickCompany() {
        if (isPersonal) {
            replaceFragment(R.id.act_analysis_fl_content, FgmSurveyCompany.newInstance());
        }
        isPersonal = false;
    }

    @Override
    public void onClickPersonal() {
        if (!isPersonal) {
            replaceFragment(R.id.act_analysis_fl_content, FgmSurveyPersonal.newInstance());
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
