/*
 * Shows one article's header (image, title, relative time, read count, up to three tags, collect
 * and share state) from the article passed in the intent, and below it a paged, pull-to-refresh
 * list of that article's readers fetched through ArticleReaderPresenter. The presenter is built in
 * createPresenter and kept in articleReaderPresenter, which the refresh and load-more listeners,
 * onClick and initData all call. initView has to run before initListener, because
 * RefreshAndLoadMore wraps the swipe layout, list and adapter built there. Pages of 20 come back
 * through onSuccess under request code 90061, replacing the list on refresh and appending
 * otherwise. EventBus share events, registered in initListener and unregistered in onDestroy, mark
 * the share icon.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.analysis.adapter.ReaderAnalysisAdapter;
import com.syvitra.sass.mvp.analysis.presenter.ArticleReaderPresenter;
import com.syvitra.sass.mvp.analysis.view.ArticleReaderView;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.home.adapter.TagAdapter;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.StatusBarUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.syvitra.sass.widget.line.DividerLineHavePadding;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleReaderActivity extends BaseActivity<ArticleReaderView, ArticleReaderPresenter<ArticleReaderView>>
    implements ArticleReaderView {

  private ImageView item_iv_img;
  private TextView item_tv_title;
  private TextView item_tv_time;
  private TextView item_tv_readCount;
  private RecyclerView item_rv_tag;

  private ImageView item_iv_collect, item_iv_share, item_iv_editor;

  /**
   * The article taken from the intent extras under "data" in initData; every click handler,
   * listener and event handler reads it, and collectEvent rewrites its is_collected flag.
   */
  private GeneralEntity.MessageBean.ListBean bean;

  private RecyclerView common_content_rv;
  private ReaderAnalysisAdapter readerAdapter;
  private SwipeRefreshLayout common_content_srl;
  private RefreshAndLoadMore refreshAndLoadMore;

  /**
   * Rows currently shown: onSuccess replaces this with the response list on refresh and appends to
   * it on load more.
   */
  private List<ReaderAnalysisEntity.MessageBean.ListBean> mList = new ArrayList<>();
  /**
   * Assigned in createPresenter; the listeners and initData depend on it being set by then.
   */
  private ArticleReaderPresenter articleReaderPresenter;

  /**
   * Opens ReaderDetailActivity with the tapped reader row serialized under "data".
   */
  private ReaderAnalysisAdapter.OnItemClickListener itemClickListener =
      new ReaderAnalysisAdapter.OnItemClickListener() {
        @Override public void onItemClick(ReaderAnalysisEntity.MessageBean.ListBean bean, int position) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("data", bean);
          startActivity(ReaderDetailActivity.class, bundle);
        }
      };

  /**
   * Reloads the first page: page "0", size "20", with the article id turned into a string by
   * concatenation.
   */
  RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
    @Override public void onRefresh() {
      articleReaderPresenter.loadArticleReader(true, bean.getId() + "", "0", "20");
    }
  };
  /**
   * Requests the page number supplied by RefreshAndLoadMore at the same size, e.g. page 2 sends
   * "2" and "20".
   */
  RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
    @Override public void onLoadMore(int page) {
      articleReaderPresenter.loadArticleReader(true, bean.getId() + "", page + "", "20");
    }
  };

  @Override public void initView() {
    setContentView(R.layout.activity_article_reader);
    initTitle(null, getString(R.string.analysis_act_article_reader));

    item_iv_img = (ImageView) findViewById(R.id.item_general_iv_img);
    item_iv_collect = (ImageView) findViewById(R.id.item_general_iv_collect);
    item_iv_share = (ImageView) findViewById(R.id.item_general_iv_share);
    item_iv_editor = (ImageView) findViewById(R.id.item_general_iv_editor);

    item_tv_title = (TextView) findViewById(R.id.item_general_tv_title);
    item_tv_time = (TextView) findViewById(R.id.item_general_tv_time);
    item_tv_readCount = (TextView) findViewById(R.id.item_general_tv_read);

    item_rv_tag = (RecyclerView) findViewById(R.id.item_general_rv_tag);

    common_content_srl = (SwipeRefreshLayout) findViewById(R.id.common_content_srl);
    common_content_srl.setColorSchemeResources(R.color.app_color);
    common_content_rv = (RecyclerView) findViewById(R.id.common_content_rv);
    // One-unit divider with 12dp of padding on each side, converted to pixels for the current
    // screen.
    common_content_rv.addItemDecoration(
        new DividerLineHavePadding(1, StatusBarUtils.dp2px(mContext, 12.0F), StatusBarUtils.dp2px(mContext, 12.0F)));
    readerAdapter = new ReaderAnalysisAdapter();
    // The empty-state layout is inflated without a parent before being handed to the adapter.
    View view_empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
    readerAdapter.h(view_empty);
    common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
    common_content_rv.setAdapter(readerAdapter);
  }

  /**
   * The four header rows all route to onClick; the isRegistered check keeps the same subscriber
   * from being registered twice if this runs again.
   */
  @Override public void initListener() {
    readerAdapter.setOnItemClickListener(itemClickListener);
    refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, readerAdapter);
    refreshAndLoadMore.setOnRefreshListener(refreshListener);
    refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);

    findViewById(R.id.item_general_ll_content).setOnClickListener(this);
    findViewById(R.id.item_general_ll_collect).setOnClickListener(this);
    findViewById(R.id.item_general_ll_share).setOnClickListener(this);
    findViewById(R.id.item_general_ll_editor).setOnClickListener(this);

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  // 收到是否分享事件
  @Subscribe public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
    // The event carries the article id as text, so the id is turned into a string before
    // comparing. A match only switches the icon to selected; nothing here switches it back.
    if (("" + bean.getId()).equals(event.articleId)) {
      item_iv_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_share_selected));
    }
  }

  /**
   * Dispatches by row id; content_type "2" changes both the share path and whether the editor
   * opens.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.item_general_ll_content:
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        startActivity(DetailActivity.class, bundle);
        break;
      case R.id.item_general_ll_collect:
        collectEvent(this, bean, articleReaderPresenter);
        break;
      case R.id.item_general_ll_share:
        if ("2".equals(bean.getContent_type())) {
          articleReaderPresenter.shareArticle(this, bean);
        } else {
          articleReaderPresenter.showShareDialog(this, bean);
        }
        break;
      case R.id.item_general_ll_editor:
        // The editor gets a fresh article entity carrying only the title, not the whole bean.
        ArticleEntity.MessageBean.ListBean editorData = new ArticleEntity.MessageBean.ListBean();
        if (!"2".equals(bean.getContent_type())) {
          editorData.setTitle(bean.getTitle());
          Bundle arguseEditor = new Bundle();
          arguseEditor.putSerializable("data", editorData);
          startActivity(EditorActivity.class, arguseEditor);
        }
        break;
    }
  }

  // 收藏以及取消收藏
  private void collectEvent(Activity activity, GeneralEntity.MessageBean.ListBean data, BasePresenter basePresenter) {
    // Only the exact string "true" counts as collected; null or any other value is treated as not
    // collected.
    boolean isCollect = "true".equals(data.getIs_collected());

    // The toast appears as soon as the presenter call is made, without waiting for its result.
    if (isCollect) {
      basePresenter.cancelCollect(data.getId() + "");
      ToastUtils.showToast("取消收藏");
    } else {
      basePresenter.addCollect(data.getId() + "");
      // 收藏成功
      MobclickAgent.onEvent(activity.getApplicationContext(), "2017032");
      ToastUtils.showToast("收藏成功");
    }
    // The flag is flipped and written back into bean so the next tap goes the other way and the
    // icon matches, e.g. "false" calls addCollect, stores "true" and shows the selected icon.
    isCollect = !isCollect;
    data.setIs_collected(isCollect ? "true" : "false");
    if (isCollect) {
      item_iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_collect_selected));
    } else {
      item_iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_collect_naormal));
    }
  }

  /**
   * bean must be read before setDataToUI and the first load, which asks for page "0" with size
   * "20".
   */
  @Override public void initData() {
    bean = (GeneralEntity.MessageBean.ListBean) getIntent().getExtras().getSerializable("data");
    setDataToUI();
    articleReaderPresenter.loadArticleReader(true, bean.getId() + "", "0", "20");
  }

  /**
   * Fills the header views from bean and sets the editor row's enabled state.
   */
  private void setDataToUI() {
    if (bean != null) {
      ImageLoaderFactory.getImageLoader()
          .displayImage(mContext, item_iv_img, bean.getPreimg_url(), true, R.drawable.img_def, R.drawable.img_def,
              ImageView.ScaleType.FIT_CENTER);
      item_tv_title.setText(bean.getTitle());
      String timeAgo = CommonUtils.formatTimeAgo(bean.getTimestamp());
      item_tv_time.setText(timeAgo);
      // A null or literal "null" read count shows as "0", and values above 9999 are capped, e.g.
      // "12345" shows "9999+".
      String readCount = bean.getReaded() == null || "null".equals(bean.getReaded()) ? "0" : bean.getReaded();
      if (Integer.valueOf(readCount) > 9999) {
        readCount = "9999+";
      }
      item_tv_readCount.setText(readCount);

      List<String> tags = new ArrayList<>();
      // Tags are split on '#', pieces rejected by ObjectUtils.isNotEmpty are skipped, and at most
      // three are kept, e.g. "a#b#c#d" shows a, b, c.
      String[] tagsArr = bean.getTag_id_list().split("#");
      for (int i = 0; i < tagsArr.length; i++) {
        String tag = tagsArr[i];
        if (ObjectUtils.isNotEmpty(tag)) {
          tags.add(tag);
        }
      }
      if (tags.size() > 3) {
        tags = tags.subList(0, 3);
      }
      // The horizontal tag row neither overscrolls, nested-scrolls nor takes focus, so it does not
      // compete with the surrounding layout.
      item_rv_tag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
      item_rv_tag.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
      item_rv_tag.setNestedScrollingEnabled(false);
      item_rv_tag.setFocusable(false);
      TagAdapter adapter = new TagAdapter(tags, false);
      item_rv_tag.setAdapter(adapter);
      adapter.a(new c_2.d() {
        @Override public void a(c_2 adapter, View view, final int position) {
          // 标签不响应点击
        }
      });

      // As with collecting, only the exact string "true" selects each icon.
      if ("true".equals(bean.getIs_collected())) {
        item_iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_collect_selected));
      } else {
        item_iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_collect_naormal));
      }
      if ("true".equals(bean.getIs_shared())) {
        item_iv_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_share_selected));
      } else {
        item_iv_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_share_normal));
      }
    }
    // Disables the editor row for content_type "2", matching onClick, which opens no editor for
    // that type.
    if ("2".equals(bean.getContent_type())) {
      item_iv_editor.setEnabled(false);
    } else {
      item_iv_editor.setEnabled(true);
    }
  }

  /**
   * Undoes the registration made in initListener.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Keeps the presenter in a field as well as returning it, so the listeners can reach it.
   */
  @Override protected ArticleReaderPresenter createPresenter() {
    articleReaderPresenter = new ArticleReaderPresenter<>(this);
    return articleReaderPresenter;
  }

  /**
   * The spinner is turned off again in both onSuccess and onFailed.
   */
  @Override public void showLoading() {
    common_content_srl.setRefreshing(true);
  }

  /**
   * Only request code 90061 updates the list; a full page of 20 allows more loading, while a short
   * one, e.g. 7 rows, stops it and marks the last page.
   */
  @Override public void onSuccess(int requestCode, Object data) {
    switch (requestCode) {
      case 90061:
        List<ReaderAnalysisEntity.MessageBean.ListBean> tempList =
            ((ReaderAnalysisEntity) data).getMessage().getList();
        refreshAndLoadMore.setCanLoadMore(tempList.size() >= 20);
        // 重新刷新
        if (refreshAndLoadMore.isRefresh()) {
          // mList becomes the response list itself, so later load-more pages append to it.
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
    // Runs for every request code, so the spinner stops and the request flag clears even when
    // nothing was handled.
    common_content_srl.setRefreshing(false);
    refreshAndLoadMore.setRequest(false);
  }

  /**
   * A failure leaves the list as it was and only resets the spinner and the request flag.
   */
  @Override public void onFailed(int requestCode, Object data) {
    common_content_srl.setRefreshing(false);
    refreshAndLoadMore.setRequest(false);
  }
}
