/*
 * Shows the category screen. It loads the category list through SortAllPresenter, then builds one
 * tab and one page per category in a SlidingTabLayout bound to a ViewPager. Categories whose
 * showflage is 2 get a FgmSortHotList page and all others a FgmSortCommonList page, each given the
 * category id. Two listeners keep the tab strip and pager in step, and the right title area opens
 * SearchActivity.
 */
package com.syvitra.sass.mvp.sort.view.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.mvp.home.adapter.FragmentStateTabAdapter;
import com.syvitra.sass.mvp.home.view.activity.SearchActivity;
import com.syvitra.sass.mvp.sort.presenter.SortAllPresenter;
import com.syvitra.sass.mvp.sort.view.SortAllView;
import com.syvitra.sass.mvp.sort.view.fragment.FgmSortCommonList;
import com.syvitra.sass.mvp.sort.view.fragment.FgmSortHotList;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选(页签分类)
 */

public class SortActivity
        extends BaseActivity<SortAllView, SortAllPresenter<SortAllView>>
        implements SortAllView {
    private SlidingTabLayout act_analysis_user_slidTabLayout;
    private ViewPager act_analysis_user_viewPager;
    /**
     * Set only in createPresenter, and initData dereferences it, so createPresenter has to run
     * first.
     */
    private SortAllPresenter sortPresenter;
    private List<AllSortEntity.MessageBean.ListBean> allSortList;
    /**
     * nameArray, nameList and fragmentList are filled together in setDataToUI, so index i in each
     * refers to the same category.
     */
    String[] nameArray = null;
    private List<String> nameList = new ArrayList<>();
    ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_analysis_user);
        initTitle(null, getString(R.string.sort_act_sort_title));
        TextView tv_rightTitle = (TextView) this.findViewById(R.id.base_bar_layout_tv_rightTitle);
        Drawable top = this.getDrawable(R.drawable.icon_sort_search);
        tv_rightTitle.setBackground(top);
        act_analysis_user_slidTabLayout = (SlidingTabLayout) findViewById(R.id.act_analysis_user_slidTabLayout);
        act_analysis_user_viewPager = (ViewPager) findViewById(R.id.act_analysis_user_viewPager);
    }

    @Override
    public void initListener() {
        // onClick handles only this right-side title area; any other id falls through its switch
        // with no effect.
        findViewById(R.id.base_bar_layout_ll_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_bar_layout_ll_right:
                startActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void initData() {
        sortPresenter.loadSortList();
    }

    private void setDataToUI() {
        // With no categories there is nothing to show, so the screen closes instead of showing an
        // empty pager.
        if (allSortList == null || allSortList.size()<1) {
            finish();
            return;
        }
        nameArray = new String[allSortList.size()];
        for (int i = 0; i < allSortList.size(); i++) {
            String classname = allSortList.get(i).getName();
            String classid = allSortList.get(i).getId();
            int type = allSortList.get(i).getShowflage();
            // Example: a category with showflage 2 and id "5" gets
            // FgmSortHotList.newInstance("5"). A showflage of 0, 1 or any other value gets the
            // common list.
            if (2 == type) {
                fragmentList.add(FgmSortHotList.newInstance(classid));
            } else {
                fragmentList.add(FgmSortCommonList.newInstance(classid));
            }
            nameList.add(classname);
            nameArray[i] = classname;
        }
        // Four or fewer tabs share the width evenly. With five or more, for example six
        // categories, equal spacing is turned off.
        if (nameList.size() <= 4) {
            act_analysis_user_slidTabLayout.setTabSpaceEqual(true);
        } else {
            act_analysis_user_slidTabLayout.setTabSpaceEqual(false);
        }
        FragmentStateTabAdapter tabAdapter = new FragmentStateTabAdapter(getSupportFragmentManager(), fragmentList, nameList);
        act_analysis_user_viewPager.setAdapter(tabAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // categories does not recreate their fragments.
        act_analysis_user_viewPager.setOffscreenPageLimit(3);
        // The titles come from nameArray, in the same order as the adapter's fragments.
        act_analysis_user_slidTabLayout.setViewPager(act_analysis_user_viewPager, nameArray);
        act_analysis_user_slidTabLayout.setOnTabSelectListener(tabSelectListener);
        act_analysis_user_viewPager.addOnPageChangeListener(pageChangeListener);
        act_analysis_user_slidTabLayout.setCurrentTab(0, true);
    }

    /**
     * Tapping a tab moves the pager, and the pageChangeListener below moves the tab when the user
     * swipes, so each control keeps the other in step.
     */
    private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            act_analysis_user_slidTabLayout.setCurrentTab(position);
            act_analysis_user_viewPager.setCurrentItem(position);

        }

        @Override
        public void onTabReselect(int position) {
        }
    };
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            act_analysis_user_slidTabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected SortAllPresenter createPresenter() {
        sortPresenter = new SortAllPresenter<SortAllView>(this);
        return sortPresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 8004:
                allSortList = ((AllSortEntity) data).getMessage().getList();
                setDataToUI();
                break;
        }
        // Runs after the switch, so the background loading dialog is dismissed for every code,
        // including codes not handled above.
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int code, Object data) {
        dismissBackgroundLoadingDialog();
    }
}
