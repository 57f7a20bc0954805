/*
 * Menu screen with five rows, each opening its own analysis activity when tapped; it has no
 * presenter and loads no data.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;

public class AnalysisActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_analysis);
        initTitle(null, getString(R.string.analysis_act_analysis_title));
    }

    @Override
    public void initListener() {
        // Each row registers this activity as its click listener, so every tap goes through
        // onClick below.
        findViewById(R.id.act_analysis_rl_survey).setOnClickListener(this);  //数据统计
        findViewById(R.id.act_analysis_rl_article).setOnClickListener(this);
        findViewById(R.id.act_analysis_rl_user).setOnClickListener(this);
        findViewById(R.id.act_analysis_rl_reader).setOnClickListener(this);
        findViewById(R.id.act_analysis_rl_everyDay).setOnClickListener(this);
    }

    /**
     * Left empty because the menu has nothing to fetch.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Ids not listed in this switch do nothing; each case only starts its target screen.
        switch (v.getId()) {
            case R.id.act_analysis_rl_survey:
                //数据统计
                startActivity(SurveyAnalysisActivity.class);
                break;
            case R.id.act_analysis_rl_article:
                //文章统计
                startActivity(ArticleAnalysisActivity.class);
                break;
            case R.id.act_analysis_rl_user:
                //用户
                startActivity(UserAnalysisActivity.class);
                break;
            case R.id.act_analysis_rl_reader:
                //读者
                startActivity(ReaderAnalysisActivity.class);
                break;
            case R.id.act_analysis_rl_everyDay:
                //每日数据统计
                startActivity(EveryDayAnalysisActivity.class);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter, and nothing here calls one.
        return null;
    }
}
