/*
 * Hosts two article list tabs for belong "1", one per entry of nameArray, using classId "3" and
 * "4" in that order. Two filter rows switch the sort between read count and time and post the
 * choice as a TextEvent on the default EventBus, which every subscribed list receives and reloads
 * from. The tab strip and the ViewPager keep each other in step through the tab-select and
 * page-change listeners. No presenter is used.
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

public class FgmArticleCompany extends BaseFragment {

	private SlidingTabLayout fgm_article_slidTabLayout;
	private ViewPager fgm_article_viewPager;
	private LinearLayout fgm_article_ll_filter_read;
	private LinearLayout fgm_article_ll_filter_time;
	private ImageView fgm_article_iv_filter_read;
	private ImageView fgm_article_iv_filter_time;
	/**
	 * False until the time filter is clicked. No icon is set until a filter is clicked.
	 */
	private boolean isTimeModel;

	String[] nameArray = new String[] {"全部", "店长原创"};
	private List<String> nameList = new ArrayList<>();
	/**
	 * Matched with nameArray by index: tab i is labelled nameArray[i] and its list uses
	 * nameIdArray[i] as classId.
	 */
	String[] nameIdArray = new String[] {"3", "4"};

	ArrayList<Fragment> fragmentList = new ArrayList<>();


	public static FgmArticleCompany newInstance() {
		return new FgmArticleCompany();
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
		// Both filter rows go to onClick, which sets isTimeModel and then calls changeSortModel.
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
			// The post reaches every TextEvent subscriber that is registered at that moment, not
			// only the tabs of this host.
			EventBus.getDefault().post(new TextEvent("1"));
		} else {
			fgm_article_iv_filter_read.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sex_checkbox_select));
			fgm_article_iv_filter_time.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sex_checkbox_normal));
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
			// Every tab here shares belong "1"; only the classId differs.
			fragmentList.add(FgmArticleAnalysisList.newInstance("1",nameIdArray[i]));
		}
		FragmentStateTabAdapter fragmentAdapter = new FragmentStateTabAdapter(getChildFragmentManager(), fragmentList, nameList);
		fgm_article_viewPager.setAdapter(fragmentAdapter);
		// With two pages, a limit of 3 keeps both lists alive, so neither is rebuilt when the user
		// switches tabs.
		fgm_article_viewPager.setOffscreenPageLimit(3);
		fgm_article_slidTabLayout.setViewPager(fgm_article_viewPager, nameArray);
		fgm_article_slidTabLayout.setOnTabSelectListener(tabSelectListener);
		fgm_article_viewPager.addOnPageChangeListener(pageChangeListener);
		// Starts on the first tab.
		fgm_article_slidTabLayout.setCurrentTab(0, true);
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
		@Override
		public void onTabSelect(int position) {
			// A tab click moves the pager, and onPageSelected moves the tab after a swipe, so the
			// two stay in step either way.
			fgm_article_slidTabLayout.setCurrentTab(position);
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
