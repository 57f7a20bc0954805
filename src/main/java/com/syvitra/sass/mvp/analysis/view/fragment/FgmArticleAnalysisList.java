/*
 * Shows one paged list of articles for the belong and classId that newInstance puts in the
 * arguments. initData, the refresh and load-more listeners and the sort-change event all call the
 * presenter's loadArticleAnalysis with pages of "20". Each caller sets isRefresh first, so
 * onSuccess knows whether to replace or append to mList and the adapter. EventBus subscriptions,
 * registered in initListener and removed in onDestroy, keep the collect and share flags of rows in
 * step with changes made elsewhere. articleAnalysisListPresenter is assigned in createPresenter,
 * so that must run before initListener, initData or any listener uses it.
 */
package com.syvitra.sass.mvp.analysis.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents.MessageStateEvent;
import com.syvitra.sass.event.MessageEvents.StatusMessageEvent;
import com.syvitra.sass.event.MessageEvents.TextEvent;
import com.syvitra.sass.mvp.analysis.presenter.ArticleAnalysisListPresenter;
import com.syvitra.sass.mvp.analysis.view.ArticleAnalysisListView;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FgmArticleAnalysisList extends
		BaseFragment<ArticleAnalysisListView, ArticleAnalysisListPresenter<ArticleAnalysisListView>> implements View.OnClickListener, ArticleAnalysisListView {

	private SwipeRefreshLayout common_content_srl;
	private RecyclerView common_content_rv;
	private GeneralListAdapter mAdapter;
	/**
	 * Holds the same rows as the adapter so the event handlers can find a bean by position or by
	 * id. A refresh replaces it and load-more extends it.
	 */
	private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
	private ArticleAnalysisListPresenter articleAnalysisListPresenter;

	private RefreshAndLoadMore refreshAndLoadMore;
	/**
	 * Index of the row last opened. onCollectChangeEvent reads it to find which bean the detail
	 * screen may have changed.
	 */
	private int clickPosition;
	/**
	 * Set just before each request. onSuccess reads it to choose between replacing the rows and
	 * appending to them.
	 */
	private boolean isRefresh;
	private String belong = "";
	private String classId = "";
	/**
	 * Sort key passed to every request. It starts as "2", which the host fragments post for the
	 * read filter, and a TextEvent replaces it ("1" for time).
	 */
	private String order = "2";

	/**
	 * The host fragments pass "1" or "2" as belong and "3" or "4" as classId; initData reads both
	 * back.
	 */
	public static FgmArticleAnalysisList newInstance(String belong, String classId) {
		FgmArticleAnalysisList fragment = new FgmArticleAnalysisList();
		Bundle args = new Bundle();
		args.putString("belong", belong);
		args.putString("classId", classId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_recycler_layout;
	}

	@Override
	public void initViews(View view) {
		common_content_srl = (SwipeRefreshLayout) view.findViewById(R.id.common_content_srl);
		common_content_srl.setColorSchemeResources(R.color.app_color);
		common_content_rv = (RecyclerView) view.findViewById(R.id.common_content_rv);

		mAdapter = new GeneralListAdapter(mCache);
		View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		mAdapter.h(empty);

		common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
		common_content_rv.setAdapter(mAdapter);

		// With change animations off, notifyItemChanged and updateItem redraw a row in place
		// instead of cross-fading it.
		SimpleItemAnimator animator = (SimpleItemAnimator) common_content_rv.getItemAnimator();
		animator.setSupportsChangeAnimations(false);
	}

	@Override
	public void initListener() {
		mAdapter.setOnItemClickListener(itemClickListener);
		refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, mAdapter);
		refreshAndLoadMore.setOnRefreshListener(refreshListener);
		refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
		// Uses articleAnalysisListPresenter, so createPresenter must already have run.
		GeneralItemActions.bindGeneralActions(getActivity(), mAdapter, articleAnalysisListPresenter);
		// greenrobot EventBus throws if the same subscriber registers twice, so a repeated
		// initListener call is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(GeneralEntity.MessageBean.ListBean listBean, int position) {
			clickPosition = position;
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", listBean);
			startActivity(DetailActivity.class, bundle);
			MobclickAgent.onEvent(mContext, "2017011");
			// The row is marked read in the cache and only that position is redrawn.
			GeneralItemActions.markAsRead(mCache, listBean);
			mAdapter.notifyItemChanged(position);
		}
	};

	RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
		@Override
		public void onRefresh() {
			isRefresh = true;
			// A refresh always restarts from page "0".
			articleAnalysisListPresenter.loadArticleAnalysis(true, belong, classId, order, "0", "20");
		}
	};

	RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
		@Override
		public void onLoadMore(int nextPage) {
			isRefresh = false;
			// nextPage comes from RefreshAndLoadMore and is sent as text.
			articleAnalysisListPresenter.loadArticleAnalysis(false, belong, classId, order, "" + nextPage, "20");
		}
	};

	// 收藏
	@Subscribe
	public void onCollectChangeEvent(MessageStateEvent event) {
		// Guards against a stale index, for example when a refresh has returned fewer rows than
		// before.
		if (clickPosition < 0 || clickPosition >= mList.size()) {
			return;
		}
		GeneralEntity.MessageBean.ListBean bean = mList.get(clickPosition);
		// The event's article id is compared as text.
		if ((bean.getId() + "").equals(event.articleId)) {
			// The stored flag is the text "true" or "false". It is rewritten only when it differs
			// from the event, but the row is redrawn whenever the id matches.
			if (bean.getIs_collected().equals("true") != event.collected) {
				bean.setIs_collected(event.collected ? "true" : "false");
			}
			mAdapter.updateItem(bean, clickPosition);
		}
	}

	// 分享
	@Subscribe
	public void onShareChangeEvent(StatusMessageEvent event) {
		// Unlike collect, the share event is matched by searching every row by id. The search
		// stops at the first match and leaves rows already marked shared unchanged.
		for (int i = 0; i < mList.size(); i++) {
			GeneralEntity.MessageBean.ListBean bean = mList.get(i);
			if ((bean.getId() + "").equals(event.articleId)) {
				if (!bean.getIs_shared().equals("true")) {
					bean.setIs_shared(event.shared ? "true" : "false");
					mAdapter.updateItem(bean, i);
				}
				break;
			}
		}
	}

	//修改时间/阅读量
	@Subscribe
	public void onArticleShowModelChange(TextEvent textEvent) {
		// Every registered list receives the event, so each tab reloads from page "0" in the new
		// order.
		order = textEvent.text;
		isRefresh = true;
		refreshAndLoadMore.setRefresh(true);
		articleAnalysisListPresenter.loadArticleAnalysis(true, belong, classId, order, "0", "20");
	}


	@Override
	public void initData() {
		Bundle arguments = getArguments();
		String classId = arguments.getString("classId");
		belong = arguments.getString("belong");
		// A missing classId falls back to "1"; belong has no fallback.
		this.classId = classId == null ? "1" : classId;
		articleAnalysisListPresenter.loadArticleAnalysis(true, belong, this.classId, order, "0", "20");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected ArticleAnalysisListPresenter<ArticleAnalysisListView> createPresenter() {
		articleAnalysisListPresenter = new ArticleAnalysisListPresenter<>(this);
		return articleAnalysisListPresenter;
	}

	@Override
	public void showLoading() {
		common_content_srl.setRefreshing(true);
	}

	@Override
	public void onSuccess(int what, Object data) {
		switch (what) {
			case 9007:
				GeneralEntity entity = (GeneralEntity) data;
				List<GeneralEntity.MessageBean.ListBean> list = entity.getMessage().getList();
				// A full page means there may be more. For example, 20 rows keeps load-more on,
				// while 7 rows turns it off.
				boolean canLoadMore = list.size() >= 20;
				refreshAndLoadMore.setCanLoadMore(canLoadMore);
				if (isRefresh) {
					mList = list;
					mAdapter.setData(list);
				} else {
					mList.addAll(list);
					mAdapter.appendData(list);
					mAdapter.k();
				}
				if (!canLoadMore) {
					mAdapter.b(false);
				}
				break;
		}
		// These resets run for every what code, so the spinner, dialog and request flag are
		// cleared even for an unknown code.
		common_content_srl.setRefreshing(false);
		dismissLoadingDialog();
		refreshAndLoadMore.setRequest(false);
	}

	@Override
	public void onFailed(int what, Object data) {
		// On failure the existing rows stay; only the indicators and the request flag are reset.
		common_content_srl.setRefreshing(false);
		dismissLoadingDialog();
		refreshAndLoadMore.setRequest(false);
	}
}
