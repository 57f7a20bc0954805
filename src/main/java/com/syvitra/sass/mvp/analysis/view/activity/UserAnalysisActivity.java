/*
 * Shows user analysis as two swipeable tabs, each an FgmUserAnalysisList built from a tab id.
 * initData builds the fragments and tab names from parallel arrays, hands them to a
 * FragmentStateTabAdapter on the ViewPager, and binds the SlidingTabLayout to that pager. The two
 * listeners keep the tab strip and the pager on the same position, whichever one the user moves.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmUserAnalysisList;
import com.syvitra.sass.mvp.home.adapter.FragmentStateTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserAnalysisActivity extends BaseActivity {
    private SlidingTabLayout act_analysis_user_slidTabLayout;
    private ViewPager act_analysis_user_viewPager;
    /**
     * Tab titles, where index i pairs with nameIdArray[i]. setDataToUI reads nameIdArray by this
     * array's length, so both arrays must stay the same length.
     */
    String[] nameArray = {"原创数", "被阅读数"};
    private List<String> nameList = new ArrayList<>();
    String[] nameIdArray = {"1", "2"};
    ArrayList<Fragment> fragmentList = new ArrayList<>();

    private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int tabPosition) {
            // Tapping a tab moves the pager to that page.
            act_analysis_user_slidTabLayout.setCurrentTab(tabPosition);
            act_analysis_user_viewPager.setCurrentItem(tabPosition);
        }

        @Override
        public void onTabReselect(int tabPosition) {

        }
    };
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Swiping the pager selects the matching tab.
            act_analysis_user_slidTabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_analysis_user);
        initTitle(null, getString(R.string.analysis_act_analysis_menu3));
        act_analysis_user_slidTabLayout = (SlidingTabLayout) findViewById(R.id.act_analysis_user_slidTabLayout);
        act_analysis_user_viewPager = (ViewPager) findViewById(R.id.act_analysis_user_viewPager);
        act_analysis_user_slidTabLayout.setTabSpaceEqual(true);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        setDataToUI();
    }

    /**
     * Appends to nameList and fragmentList, so it must run only once; a second call would add
     * duplicate tabs.
     */
    private void setDataToUI() {
        for (int i = 0; i < nameArray.length; i++) {
            nameList.add(nameArray[i]);
            fragmentList.add(FgmUserAnalysisList.newInstance(nameIdArray[i]));
        }
        FragmentStateTabAdapter adapter = new FragmentStateTabAdapter(getSupportFragmentManager(), fragmentList, nameList);
        act_analysis_user_viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while switching tabs.
        act_analysis_user_viewPager.setOffscreenPageLimit(3);
        act_analysis_user_slidTabLayout.setViewPager(act_analysis_user_viewPager, nameArray);
        act_analysis_user_slidTabLayout.setOnTabSelectListener(tabSelectListener);
        act_analysis_user_viewPager.addOnPageChangeListener(pageChangeListener);
        // Opens on the first tab.
        act_analysis_user_slidTabLayout.setCurrentTab(0, true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
