/*
 * Shows a paged, pull-to-refresh list of readers that is not tied to any one article, loaded
 * through ReaderAnalysisPresenter. The presenter is built in createPresenter and kept in
 * readerAnalysisPresenter for the listeners and initData. initView builds the list and adapter
 * that initListener hands to RefreshAndLoadMore, so it must run first. Pages of 20 come back
 * through onSuccess under request code 9005; a refresh replaces the rows, a load-more appends
 * them, and a short page ends paging.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.mvp.analysis.adapter.ReaderAnalysisAdapter;
import com.syvitra.sass.mvp.analysis.presenter.ReaderAnalysisPresenter;
import com.syvitra.sass.mvp.analysis.view.ReaderAnalysisView;
import com.syvitra.sass.utils.StatusBarUtils;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.syvitra.sass.widget.line.DividerLineHavePadding;

import java.util.ArrayList;
import java.util.List;

public class ReaderAnalysisActivity extends BaseActivity<ReaderAnalysisView, ReaderAnalysisPresenter<ReaderAnalysisView>>
    implements ReaderAnalysisView {

  private RecyclerView common_content_rv;
  private ReaderAnalysisAdapter readerAdapter;
  private SwipeRefreshLayout common_content_srl;
  private RefreshAndLoadMore refreshAndLoadMore;

  /**
   * Rows currently shown: replaced by the response list on refresh, appended to on load more.
   */
  private List<ReaderAnalysisEntity.MessageBean.ListBean> mList = new ArrayList<>();
  private ReaderAnalysisPresenter readerAnalysisPresenter;

  /**
   * Opens ReaderDetailActivity with the tapped row serialized under "data".
   */
  private ReaderAnalysisAdapter.OnItemClickListener itemClickListener =
      new ReaderAnalysisAdapter.OnItemClickListener() {
        @Override public void onItemClick(ReaderAnalysisEntity.MessageBean.ListBean bean, int position) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("data",bean);
          startActivity(ReaderDetailActivity.class,bundle);
        }
      };

  /**
   * Reloads the first page, page "0" and size "20", with true as the first argument.
   */
  RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
    @Override public void onRefresh() {
      readerAnalysisPresenter.loadReaderAnalysis(true,"0","20");
    }
  };
  /**
   * Asks for the page RefreshAndLoadMore supplies, with false as the first argument, e.g. page 3
   * sends "3" and "20".
   */
  RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
    @Override public void onLoadMore(int page) {
      readerAnalysisPresenter.loadReaderAnalysis(false,page+"","20");
    }
  };

  /**
   * The divider uses 12dp of padding on each side, and an empty-state layout is given to the
   * adapter before it is attached.
   */
  @Override public void initView() {
    setContentView(R.layout.activity_common_layout);
    initTitle(null, getString(R.string.analysis_act_analysis_menu4));
    common_content_srl = (SwipeRefreshLayout) findViewById(R.id.common_content_srl);
    common_content_srl.setColorSchemeResources(R.color.app_color);
    common_content_rv = (RecyclerView) findViewById(R.id.common_content_rv);
    common_content_rv.addItemDecoration(
        new DividerLineHavePadding(1, StatusBarUtils.dp2px(mContext, 12.0F), StatusBarUtils.dp2px(mContext, 12.0F)));
    readerAdapter = new ReaderAnalysisAdapter();
    View view_empty =LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
    readerAdapter.h(view_empty);
    common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
    common_content_rv.setAdapter(readerAdapter);
  }

  /**
   * Needs the swipe layout, list and adapter from initView.
   */
  @Override public void initListener() {
    readerAdapter.setOnItemClickListener(itemClickListener);
    refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl,common_content_rv,readerAdapter);
    refreshAndLoadMore.setOnRefreshListener(refreshListener);
    refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
  }

  /**
   * The first load asks for page "0" with size "20", the same as a refresh.
   */
  @Override public void initData() {
    readerAnalysisPresenter.loadReaderAnalysis(true,"0","20");
  }

  /**
   * The presenter is stored as well as returned so the listeners can call it.
   */
  @Override protected ReaderAnalysisPresenter createPresenter() {
    readerAnalysisPresenter = new ReaderAnalysisPresenter<>(this);
    return readerAnalysisPresenter;
  }

  @Override public void showLoading() {
    common_content_srl.setRefreshing(true);
  }

  /**
   * Only code 9005 updates the list; a full page of 20 keeps loading on, while a shorter one, e.g.
   * 12 rows, ends paging and marks the last page.
   */
  @Override public void onSuccess(int requestCode, Object data) {
    switch (requestCode) {
      case 9005:
        List<ReaderAnalysisEntity.MessageBean.ListBean> tempList =
            ((ReaderAnalysisEntity) data).getMessage().getList();
        refreshAndLoadMore.setCanLoadMore(tempList.size() >= 20);
        // 重新刷新
        if (refreshAndLoadMore.isRefresh()) {
          // The response list itself becomes mList, so later pages are appended to it.
          mList = tempList;
          readerAdapter.c(tempList);
        } else {
          // 加载更多
          mList.addAll(tempList);
          readerAdapter.d(tempList);
          readerAdapter.k();
        }
        if (!(tempList.size() >= 20)) readerAdapter.b(false);// 最后一页
        break;
    }
    // Runs for every request code, stopping the spinner and clearing the request flag.
    common_content_srl.setRefreshing(false);
    refreshAndLoadMore.setRequest(false);
  }

  /**
   * The list stays as it was on failure; only the spinner and the request flag are reset.
   */
  @Override public void onFailed(int requestCode, Object data) {
    common_content_srl.setRefreshing(false);
    refreshAndLoadMore.setRequest(false);
  }
}
