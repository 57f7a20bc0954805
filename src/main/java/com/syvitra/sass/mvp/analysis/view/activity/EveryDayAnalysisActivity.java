/*
 * Shows company or personal daily analysis in a single container, swapping fragments when the user
 * switches between the two tabs.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmEveryDayCompany;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmEveryDayPersonal;

public class EveryDayAnalysisActivity extends BaseActivity {

  /**
   * Tracks which fragment is showing; it starts false to match the company fragment that initView
   * loads.
   */
  private boolean isPersonal;

  /**
   * This screen uses no presenter.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override public void initView() {
    setContentView(R.layout.activity_analysis_common);
    initTitle(null, getString(R.string.analysis_act_analysis_menu5));
    initCompanyAndPersonalTop();
    replaceFragment(R.id.act_analysis_fl_content, FgmEveryDayCompany.newInstance());
  }

  @Override public void initListener() {

  }

  /**
   * A fragment is replaced only when the view actually changes, so tapping the tab already shown
   * does not recreate it.
   */
  @Override public void onClickCompany() {
    if(isPersonal){
      replaceFragment(R.id.act_analysis_fl_content, FgmEveryDayCompany.newInstance());
    }
    isPersonal = false;
  }

  @Override public void onClickPersonal() {
    if(!isPersonal){
      replaceFragment(R.id.act_analysis_fl_content, FgmEveryDayPersonal.newInstance());
    }
    isPersonal = true;
  }

  @Override public void initData() {

  }
}
