/*
 * Same two-tab article host as the company version, but every list is created with belong "2", and
 * the second tab has its own label. Clicking a filter row sets isTimeModel, swaps the checked
 * icon, and posts TextEvent "1" for time or "2" for read count. Each subscribed
 * FgmArticleAnalysisList takes that text as its order and reloads from the first page. The tabs
 * and the pager keep each other in step through two listeners.
 */
package com.syvitra.sass.mvp.analysis.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents.TextEvent;
import com.syvitra.sass.mvp.home.adapter.FragmentStateTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FgmArticlePersonal extends BaseFragment {
    private SlidingTabLayout fgm_article_slidTabLayout;
    private ViewPager fgm_article_viewPager;
    private LinearLayout fgm_article_ll_filter_read;
    private LinearLayout fgm_article_ll_filter_time;
    private ImageView fgm_article_iv_filter_read;
    private ImageView fgm_article_iv_filter_time;
    /**
     * Sort mode chosen by the last filter click. It starts false, and no icon is set until the
     * first click.
     */
    private boolean isTimeModel;

    /**
     * Tab labels, matched by index with nameIdArray.
     */
    String[] nameArray = new String[]{"全部", "我的原创"};
    private List<String> nameList = new ArrayList<>();
    /**
     * classId for each tab, in the same order as nameArray.
     */
    String[] nameIdArray = new String[] {"3", "4"};

    ArrayList<Fragment> fragmentList = new ArrayList<>();


    public static FgmArticlePersonal newInstance() {
        return new FgmArticlePersonal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_analysis_article;
    }

    @Override
    public void initViews(View view) {
        fgm_article_slidTabLayout = (SlidingTabLayout) view.findViewById(R.id.fgm_article_slidTabLayout);
        fgm_article_viewPager = (ViewPager) view.findViewById(R.id.fgm_article_viewPager);
        fgm_article_ll_filter_read = (LinearLayout) view.findViewById(R.id.fgm_article_ll_filter_read);
        fgm_article_ll_filter_time = (LinearLayout) view.findViewById(R.id.fgm_article_ll_filter_time);
        fgm_article_iv_filter_read = (ImageView) view.findViewById(R.id.fgm_article_iv_filter_read);
        fgm_article_iv_filter_time = (ImageView) view.findViewById(R.id.fgm_article_iv_filter_time);
    }

    @Override
    public void initListener() {
        // Both rows go to onClick, which tells them apart by view id.
        fgm_article_ll_filter_read.setOnClickListener(this);
        fgm_article_ll_filter_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fgm_article_ll_filter_read:
                isTimeModel = false;
                changeSortModel();
                break;
            case R.id.fgm_article_ll_filter_time:
                isTimeModel = true;
                changeSortModel();
                break;
        }
    }

    //改变排序规则
    private void changeSortModel() {
        if (isTimeModel) {
            fgm_article_iv_filter_read.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sex_checkbox_normal));
            fgm_article_iv_filter_time.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sex_checkbox_select));
            // "1" selects time order in the list fragments; it is posted to the default bus, so
            // any registered list receives it.
            EventBus.getDefault().post(new TextEvent("1"));
        } else {
            fgm_article_iv_filter_read.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sex_checkbox_select));
            fgm_article_iv_filter_time.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sex_checkbox_normal));
            // "2" selects read order, which matches the starting order of the list fragments.
            EventBus.getDefault().post(new TextEvent("2"));
        }
    }

    @Override
    public void initData() {
        setDataToUI();
    }

    private void setDataToUI() {
        fragmentList.clear();
        for (int i = 0; i < nameArray.length; i++) {
            nameList.add(nameArray[i]);
            // belong "2" separates these lists from the company host, which passes "1".
            fragmentList.add(FgmArticleAnalysisList.newInstance("2",nameIdArray[i]));
        }
        FragmentStateTabAdapter fragmentAdapter = new FragmentStateTabAdapter(getChildFragmentManager(), fragmentList, nameList);
        fgm_article_viewPager.setAdapter(fragmentAdapter);
        // Two pages under a limit of 3 means both lists stay alive and keep reacting to sort
        // events.
        fgm_article_viewPager.setOffscreenPageLimit(3);
        fgm_article_slidTabLayout.setViewPager(fgm_article_viewPager, nameArray);
        fgm_article_slidTabLayout.setOnTabSelectListener(tabSelectListener);
        fgm_article_viewPager.addOnPageChangeListener(pageChangeListener);
        // Starts on the first tab.
        fgm_article_slidTabLayout.setCurrentTab(0, true);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the list fragments load their own data.
        return null;
    }

    private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            fgm_article_slidTabLayout.setCurrentTab(position);
            // Tab click moves the pager; onPageSelected below moves the tab after a swipe.
            fgm_article_viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            fgm_article_slidTabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
