/*
 * Hosts search results as scrollable tabs, with one tab per category fetched by CategoryPresenter.
 * initData reads the search key from the arguments and asks the presenter for the categories.
 * onSuccess with request code 3002 then builds PopupAllSort and the pager, creating one
 * FgmSearchResultList for each category from the current key and that category's id. The
 * all-categories icon opens the popup over the header, and picking an entry switches the pager.
 * pageChangeListener keeps selectPosition current so the popup can mark the visible tab. A
 * NameEvent received through EventBus changes the key; the instance registers in initListener and
 * unregisters in onDestroy.
 */
package com.syvitra.sass.mvp.home.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.adapter.FragmentStateTabAdapter;
import com.syvitra.sass.mvp.home.presenter.CategoryPresenter;
import com.syvitra.sass.mvp.home.view.SearchResultView;
import com.syvitra.sass.widget.PopupAllSort;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * search的Result
 */
public class FgmSearchResult extends BaseFragment<SearchResultView, CategoryPresenter<SearchResultView>> implements View
		.OnClickListener, SearchResultView {

	private LinearLayout fgm_search_result_ll_head;
	private TabLayout fgm_search_result_tabLayout;
	private ImageView fgm_search_result_iv_all;
	private ViewPager fgm_search_result_viewPager;

	private FragmentStateTabAdapter pagerAdapter;
	private PopupAllSort popupAllSort;
	/**
	 * Kept in the same order as the tabs, so a position in the popup is also a pager index.
	 */
	private List<AllSortEntity.MessageBean.ListBean> allSortList;
	/**
	 * Stays 0 until the first click on the icon, then keeps the measured header height.
	 */
	private int head_height;
	private String searchKey;
	/**
	 * Stored here by createPresenter so that initData can call loadAllSort; it is null until
	 * createPresenter runs.
	 */
	private CategoryPresenter searchResultPresenter;

	public static FgmSearchResult newInstance(String search) {
		FgmSearchResult fragmentSearch = new FgmSearchResult();
		Bundle bundle = new Bundle();
		// The key goes into the arguments so that initData can read it back, including after the
		// system recreates the fragment.
		bundle.putString("searchKey", search);
		fragmentSearch.setArguments(bundle);
		return fragmentSearch;
	}

	public FgmSearchResult() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.fgm_search_result;
	}

	@Override
	public void initViews(View view) {
		fgm_search_result_ll_head = (LinearLayout) view.findViewById(R.id.fgm_search_result_ll_head);
		fgm_search_result_tabLayout = (TabLayout) view.findViewById(R.id.fgm_search_result_tabLayout);
		fgm_search_result_iv_all = (ImageView) view.findViewById(R.id.fgm_search_result_iv_all);
		fgm_search_result_viewPager = (ViewPager) view.findViewById(R.id.fgm_search_result_viewPager);
		fgm_search_result_viewPager.setOffscreenPageLimit(4);
	}

	@Override
	public void initListener() {
		fgm_search_result_iv_all.setOnClickListener(this);
		// Any NameEvent posted before this line runs is not delivered to this instance.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onSearchResultChangeEvent(MessageEvents.NameEvent event) {
		// Only the key and the current tab change here; existing pages are not rebuilt. Each
		// FgmSearchResultList handles the same NameEvent and runs its own search. A page the pager
		// has destroyed misses the event and rereads its argument when rebuilt, so that is updated.
		searchKey = event.name;
		for (int i = 0; pagerAdapter != null && i < pagerAdapter.getCount(); i++) {
			pagerAdapter.getItem(i).getArguments().putString("searchKey", searchKey);
		}
		// After a new keyword the pager returns to the first tab.
		fgm_search_result_viewPager.setCurrentItem(0);
		Log.d("db", "fragmentResult----------->" + searchKey);
		com.orhanobut.logger.Logger.d((Object) ("fragmentResult--------->" + searchKey));
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fgm_search_result_iv_all:
				// The popup is null until the categories arrive in onSuccess, so the icon does
				// nothing before then or after a failed load.
				if (popupAllSort != null) {
					if (head_height == 0) {
						// The height is read at click time because it is 0 before layout. For a
						// header 120 px high, the popup is shown with a y offset of -120, which
						// lifts it from below the header to the header's top edge.
						head_height = fgm_search_result_ll_head.getHeight();
					}
					popupAllSort.setOnItemClickListener(popupItemClick);
					// selectPosition comes from pageChangeListener, so the popup marks the current
					// tab even after the user has swiped.
					popupAllSort.setSelectPosition(selectPosition);
					// 覆盖在头部之上弹出
					popupAllSort.showAsDropDown(fgm_search_result_ll_head, 0, -head_height);
					MobclickAgent.onEvent(mContext,"2017012");
				}
				break;
		}
	}


	@Override
	public void initData() {
		// The arguments must exist, so the fragment must come from newInstance; a missing key
		// becomes an empty string.
		String keyWord = getArguments().getString("searchKey");
		searchKey = keyWord == null ? "" : keyWord;
		// The answer comes back through onSuccess or onFailed.
		searchResultPresenter.loadAllSort();
	}

	private void test() {
		List<AllSortEntity.MessageBean.ListBean> listBeanList = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			AllSortEntity.MessageBean.ListBean bean = new AllSortEntity.MessageBean.ListBean();
			bean.setId("" + i);
			bean.setName(searchKey + i);
			listBeanList.add(bean);
		}
		popupAllSort = new PopupAllSort(getActivity(),null,listBeanList);
		List<String> mTitle = new ArrayList<>();
		List<Fragment> mFragments = new ArrayList<>();
		for (int i = 0; i < listBeanList.size(); i++) {
			AllSortEntity.MessageBean.ListBean bean = listBeanList.get(i);
			mTitle.add(bean.getName());
			mFragments.add(FgmSearchResultList.newInstance(searchKey,bean.getId()));
		}
		pagerAdapter = new FragmentStateTabAdapter(getChildFragmentManager(),mFragments,mTitle);
		fgm_search_result_viewPager.setAdapter(pagerAdapter);
		fgm_search_result_tabLayout.setupWithViewPager(fgm_search_result_viewPager);
		fgm_search_result_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		fgm_search_result_viewPager.setOffscreenPageLimit(3);
	}

	/**
	 * The position indexes allSortList, which is also the pager order, so it is used directly as
	 * the page index.
	 */
	private PopupAllSort.OnItemClickListener popupItemClick = new PopupAllSort.OnItemClickListener() {
		@Override
		public void onItemClick(AllSortEntity.MessageBean.ListBean bean, int position) {
			if (fgm_search_result_viewPager != null) {
				popupAllSort.dismiss();
				fgm_search_result_viewPager.setCurrentItem(position);
				popupAllSort.setSelectPosition(position);
			}
		}
	};

	/**
	 * Starts at 0 to match the first tab and is changed only by onPageSelected.
	 */
	private int selectPosition = 0; // 选中的item

	/**
	 * Only onPageSelected does anything; the other callbacks are empty.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager
			.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int
				positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			selectPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	protected CategoryPresenter<SearchResultView> createPresenter() {
		searchResultPresenter = new CategoryPresenter<>(this);
		return searchResultPresenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case 3002:
				// Each category becomes one tab title, one popup entry and one result page, in the
				// same order.
				allSortList = ((AllSortEntity) result).getMessage().getList();
				popupAllSort = new PopupAllSort(getActivity(),null,allSortList);
				List<String> mTitle = new ArrayList<>();
				List<Fragment> mFragments = new ArrayList<>();
				for (int i = 0; i < allSortList.size(); i++) {
					AllSortEntity.MessageBean.ListBean bean = allSortList.get(i);
					mTitle.add(bean.getName());
					// Each page gets the key that is current when it is built; later changes reach
					// it through NameEvent or through its updated arguments.
					mFragments.add(FgmSearchResultList.newInstance(searchKey,bean.getId()));
				}
				pagerAdapter = new FragmentStateTabAdapter(getChildFragmentManager(),mFragments,mTitle);
				fgm_search_result_viewPager.setAdapter(pagerAdapter);
				fgm_search_result_tabLayout.setupWithViewPager(fgm_search_result_viewPager);
				fgm_search_result_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
				// This replaces the limit of 4 set in initViews. Pages more than one step away
				// from the current one may be destroyed, and when rebuilt they reread their
				// arguments.
				fgm_search_result_viewPager.setOffscreenPageLimit(1);
				fgm_search_result_viewPager.addOnPageChangeListener(pageChangeListener);
				break;
		}
		// The loading dialog is dismissed for every request code, not only 3002.
		dismissLoadingDialog();
	}

	@Override
	public void onFailed(int requestCode, Object error) {
	}
}
