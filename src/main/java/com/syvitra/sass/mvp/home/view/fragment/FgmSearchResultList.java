/*
 * Shows one tab of search results for a keyword and a category id. Pages of GeneralEntity rows are
 * loaded through SearchPresenter, with pull-to-refresh and load-more handled by
 * RefreshAndLoadMore, and a tapped row opens DetailActivity. initData reads the arguments and
 * requests offset 0. onSuccess with code 3005 either replaces the list or appends to it, depending
 * on whether RefreshAndLoadMore is in refresh mode. clickPosition remembers the last tapped row,
 * so collect and share events from elsewhere can update it, and a NameEvent reruns the search with
 * a new keyword. EventBus registration happens in initListener and is undone in onDestroy.
 */
package com.syvitra.sass.mvp.home.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.constant.AppKeys;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.home.presenter.SearchPresenter;
import com.syvitra.sass.mvp.home.view.HomeListView;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.syvitra.sass.widget.line.DividerLine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FgmSearchResultList extends BaseFragment<HomeListView, SearchPresenter<HomeListView>> implements View
		.OnClickListener, HomeListView {

	private SwipeRefreshLayout base_fgm_srl;
	private RecyclerView base_fgm_rv;

	private GeneralListAdapter mAdapter;
	/**
	 * Holds the same rows as the adapter, in the same order, so an adapter position also indexes
	 * this list.
	 */
	private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
	private RefreshAndLoadMore refreshAndLoadMore;
	private String searchKey; // 搜索传过来的关键
	/**
	 * Taken from the arguments; when none was passed it defaults to "1".
	 */
	private String classId;

	/**
	 * Set by createPresenter; initData, the listeners and the event handlers all call it.
	 */
	private SearchPresenter searchListPresenter;

	public FgmSearchResultList() {
	}

	public static FgmSearchResultList newInstance(String searchKey, String classId) {
		FgmSearchResultList fragmentResultSearch = new FgmSearchResultList();
		Bundle args = new Bundle();
		args.putString("searchKey", searchKey);
		args.putString("classId",classId);
		fragmentResultSearch.setArguments(args);
		return fragmentResultSearch;
	}

	@Override
	public int getLayoutId() {
		return R.layout.base_fgm_rv_refresh_layout;
	}

	@Override
	public void initViews(View view) {
		base_fgm_srl = (SwipeRefreshLayout) view.findViewById(R.id.base_fgm_srl);
		base_fgm_srl.setColorSchemeResources(R.color.app_color);
		base_fgm_rv = (RecyclerView) view.findViewById(R.id.base_fgm_rv);
		base_fgm_rv.addItemDecoration(new DividerLine());
		// The adapter receives mCache, which markAsRead later updates when a row is tapped.
		mAdapter = new GeneralListAdapter(mCache);
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		mAdapter.h(headerView);
		base_fgm_rv.setLayoutManager(new LinearLayoutManager(mContext));
		base_fgm_rv.setAdapter(mAdapter);
		((SimpleItemAnimator) base_fgm_rv.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	@Override
	public void initListener() {
		mAdapter.setOnItemClickListener(itemClickListener);
		// The helper needs the swipe layout, the list and the adapter so that it can trigger both
		// listeners below.
		refreshAndLoadMore = new RefreshAndLoadMore(base_fgm_srl, base_fgm_rv, mAdapter);
		refreshAndLoadMore.setOnRefreshListener(refreshListener);
		refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
		GeneralItemActions.bindGeneralActions(getActivity(),mAdapter,mPresenter);
		// EventBus throws when an already registered subscriber registers again, so the check
		// makes a repeated initListener call harmless.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe
	public void onCollectChangeEvent(MessageEvents.MessageStateEvent event) {
		// Protects against a clickPosition left over from a longer list, for example after a
		// refresh has returned fewer rows.
		if (clickPosition >= mList.size()) {
			return;
		}
		// Only the last clicked row is checked. The event's articleId must equal the row id as
		// a string, for example id 42 matches "42".
		GeneralEntity.MessageBean.ListBean bean = mList.get(clickPosition);
		if ((""+bean.getId()).equals(event.articleId)) {
			// A row not yet collected takes event.collected. A collected row is set to "false" when
			// event.collected is false and is otherwise left unchanged.
			if (!(bean.getIs_collected().equals("true"))) {
				if (event.collected) {
					bean.setIs_collected("true");
				} else {
					bean.setIs_collected("false");
				}
			} else if (bean.getIs_collected().equals("true")) {
				if (event.collected) {

				} else {
					bean.setIs_collected("false");
				}
			}
			mAdapter.updateItem(bean, clickPosition);
		}
	}
	@Subscribe
	public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
		if (clickPosition >= mList.size()) {
			return;
		}
		GeneralEntity.MessageBean.ListBean bean = mList.get(clickPosition);
		// Only a row not already marked as shared is changed; a row already shared stays that way
		// whatever the event says.
		if ((""+bean.getId()).equals(event.articleId) && !(bean.getIs_shared().equals("true"))) {
			if (event.shared) {
				bean.setIs_shared("true");
			} else {
				bean.setIs_shared("false");
			}
			mAdapter.updateItem(bean, clickPosition);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}

	@Override
	public void initData() {
		// The spinner shows at once and is cleared in onSuccess or onFailed.
		base_fgm_srl.setRefreshing(true);
		Bundle bundle = getArguments();
		String classId1 = bundle.getString("classId");
		String key = bundle.getString("searchKey");
		classId =  classId1 == null ? "1" : classId1;
		searchKey = key == null ? "" : key;
		// Every search call sends the offset and the page size as strings.
		searchListPresenter.search(false,searchKey,classId,"0",AppKeys.PAGE_SIZE + "");
	}

	@Subscribe
	public void onSearchResultChangeEvent(MessageEvents.NameEvent event) {
		searchKey = event.name;
		Log.d("db", "result list--------->" + searchKey);
		// A new keyword restarts at offset 0 and keeps this page's classId; its first page
		// replaces the list.
		refreshAndLoadMore.setRefresh(true);
		searchListPresenter.search(true,searchKey,classId,"0",AppKeys.PAGE_SIZE + "");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull restarts at offset 0 with the same keyword and category.
			searchListPresenter.search(true,searchKey,classId,"0",AppKeys.PAGE_SIZE + "");
		}
	};

	private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(GeneralEntity.MessageBean.ListBean bean, int position) {
			// Remembered so that the collect and share events coming back from the detail screen
			// update this row.
			clickPosition = position;
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", bean);
			startActivity(DetailActivity.class,bundle);
			MobclickAgent.onEvent(mContext,"2017011");
			// The row is marked as read in the cache and redrawn, so the change shows before the
			// user returns.
			GeneralItemActions.markAsRead(mCache,bean);
			mAdapter.notifyItemChanged(position);
		}
	};
	/**
	 * Starts at 0 and is changed only by onItemClick.
	 */
	private int clickPosition; // 点击的item的位置

	RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
		@Override
		public void onLoadMore(int page) {
			// RefreshAndLoadMore counts pages from 0. After two full pages this requests "2", "20".
			searchListPresenter.search(false,searchKey,classId,""+page,AppKeys.PAGE_SIZE + "");
		}
	};

	@Override
	protected SearchPresenter<HomeListView> createPresenter() {
		searchListPresenter = new SearchPresenter<>(this);
		return searchListPresenter;
	}

	@Override
	public void showLoading() {
		base_fgm_srl.setRefreshing(true);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case 3005:
				GeneralEntity generalEntity = (GeneralEntity) result;
				Log.d("db","classId----------->" + classId);
				List<GeneralEntity.MessageBean.ListBean> listBeanList = generalEntity.getMessage().getList();
				// 一页不满20条时视为没有更多数据
				boolean canLoadMore = listBeanList.size() >= AppKeys.PAGE_SIZE;
				refreshAndLoadMore.setCanLoadMore(canLoadMore);
				if (refreshAndLoadMore.isRefresh()) {
					// After a refresh the response list itself becomes mList, so older rows are
					// dropped.
					mList = listBeanList;
					mAdapter.setData(mList);
				} else {
					// Rows are added to both mList and the adapter, so positions in the two stay
					// aligned.
					mList.addAll(listBeanList);
					mAdapter.appendData(listBeanList);
					mAdapter.k();
				}
				if (!canLoadMore) {
					mAdapter.b(false);
				}
				break;
		}
		// The spinner, the loading dialog and the request state of RefreshAndLoadMore are reset
		// for every request code.
		base_fgm_srl.setRefreshing(false);
		dismissLoadingDialog();
		refreshAndLoadMore.setRequest(false);
	}

	@Override
	public void onFailed(int requestCode, Object error) {
		// On failure the list is left as it was; only the loading state is reset, so another
		// refresh or load-more can start.
		base_fgm_srl.setRefreshing(false);
		dismissLoadingDialog();
		refreshAndLoadMore.setRequest(false);
	}
}
