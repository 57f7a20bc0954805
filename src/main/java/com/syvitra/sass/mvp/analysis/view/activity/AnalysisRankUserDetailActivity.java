/*
 * Shows one ranked user's profile header and a paged list of their articles, requesting pages
 * through the presenter and getting them back in onSuccess or onFailed. initData reads the user
 * from the intent, fills the header and refreshes from page 0, and later pages are requested when
 * the outer NestedScrollView reaches its bottom. The page index and the flags isRequest, isRefresh
 * and canLoadMore are shared by the scroll listener, refreshData and both callbacks, and decide
 * whether a response replaces or extends the list. The scroll position also fades the toolbar and
 * status strip in, and EventBus share events update matching rows in place.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.analysis.presenter.AnalysisRankUserDetailPresenter;
import com.syvitra.sass.mvp.analysis.view.AnalysisRankUserDetailView;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.CircleImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnalysisRankUserDetailActivity extends BaseActivity<AnalysisRankUserDetailView, AnalysisRankUserDetailPresenter<AnalysisRankUserDetailView>> implements AnalysisRankUserDetailView {

    private Toolbar content_common_toolbar;
    private ImageView content_common_toolbar_iv_back;
    private TextView content_common_toolbar_tv_centerTitle;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout common_content_srl;
    private RecyclerView common_content_rv;
    private GeneralListAdapter mAdapter;

    private LinearLayout ll_status;
    private ImageView act_user_detail_iv_top_bg;
    private CircleImageView act_user_detail_civ_head;

    private TextView act_user_detail_tv_name;
    private TextView act_user_detail_tv_read;
    private TextView act_user_detail_tv_share;
    private TextView act_user_detail_tv_original;
    private TextView act_user_detail_tv_originalRead;

    /**
     * True while the pending response is for page 0 and should replace the list; false for a next
     * page that should be appended.
     */
    private boolean isRefresh;
    /**
     * Set when a request is sent and cleared in both callbacks, so at most one next-page request
     * is in flight even though scroll events keep arriving at the bottom.
     */
    private boolean isRequest;
    /**
     * Set from the size of the last page: a full page of 20 leaves it true, a shorter page ends
     * paging.
     */
    private boolean canLoadMore;

    /**
     * Zero-based page index, sent as a string together with the page size "20".
     */
    private int page = 0;
    private int clickPosition;
    private AnalysisRankUserDetailPresenter shopManagerPresenter;
    /**
     * Kept in step with the data given to the adapter: replaced by the first page and extended by
     * each later page, so an index found here can be passed to updateItem.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * The ranked user taken from the intent; its account and trad id go with every page request,
     * so initData must set it before any load.
     */
    private SurveyRankEntity.MessageBean.ListBean bean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_rank_user_detail);

        content_common_toolbar = (Toolbar) findViewById(R.id.content_common_toolbar);
        content_common_toolbar_iv_back = (ImageView) findViewById(R.id.content_common_toolbar_iv_back);
        nestedScrollView = (NestedScrollView) findViewById(R.id.act_rank_user_detail_nsv);
        common_content_srl = (SwipeRefreshLayout) findViewById(R.id.act_rank_user_detail_srl);
        common_content_srl.setColorSchemeResources(R.color.app_color);

        common_content_rv = (RecyclerView) findViewById(R.id.act_rank_user_detail_rv);
        // Nested scrolling is off so the list scrolls as part of the NestedScrollView; paging is
        // therefore driven by the scroll view's listener, not by the list.
        common_content_rv.setNestedScrollingEnabled(false);
        common_content_rv.setFocusable(false);

        //初始化列表.
        mAdapter = new GeneralListAdapter(mCache);
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        mAdapter.h(view);
        common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        common_content_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator) common_content_rv.getItemAnimator()).setSupportsChangeAnimations(false);

        //上方布局
        act_user_detail_iv_top_bg = (ImageView) findViewById(R.id.act_user_detail_iv_top_bg);
        act_user_detail_civ_head = (CircleImageView) findViewById(R.id.act_user_detail_civ_head);

        act_user_detail_tv_name = (TextView) findViewById(R.id.act_user_detail_tv_name);
        act_user_detail_tv_read = (TextView) findViewById(R.id.act_user_detail_tv_read);
        act_user_detail_tv_share = (TextView) findViewById(R.id.act_user_detail_tv_share);
        act_user_detail_tv_original = (TextView) findViewById(R.id.act_user_detail_tv_original);
        act_user_detail_tv_originalRead = (TextView) findViewById(R.id.act_user_detail_tv_originalRead);

        //ActionBar相关
        content_common_toolbar_tv_centerTitle = (TextView) findViewById(R.id.content_common_toolbar_tv_centerTitle);
        ll_status = (LinearLayout) findViewById(R.id.appbar_ll_status);

        // A fully transparent toolbar and status strip match what setStatusBar computes for a
        // scroll of 0.
        content_common_toolbar.setBackgroundColor(0x00000000);
        ll_status.setBackgroundColor(0x00000000);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(itemClickListener);
        mAdapter.a(loadMoreListener, common_content_rv);
        nestedScrollView.setOnScrollChangeListener(scrollChangeListener);
        common_content_srl.setOnRefreshListener(refreshListener);

        // Needs shopManagerPresenter, which is assigned in createPresenter.
        GeneralItemActions.bindGeneralActions(this, mAdapter, shopManagerPresenter);

        findViewById(R.id.content_common_toolbar_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The check keeps a repeated call from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Matches the event to a list item by comparing the item id, as a string, with event.articleId.
     * An item already marked shared stays shared, and only the first match is updated.
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
        for (int i = 0; i < mList.size(); i++) {
            GeneralEntity.MessageBean.ListBean temp = mList.get(i);
            if (("" + temp.getId()).equals(event.articleId)) {
                if (!temp.getIs_shared().equals("true")) {
                    temp.setIs_shared(event.shared ? "true" : "false");
                    mAdapter.updateItem(temp, i);
                }
                break;
            }
        }
    }

    // item的点击事件.
    private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean bean, int position) {
            clickPosition = position;

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bean);
            startActivity(DetailActivity.class, bundle);
            // The item is marked read in the cache and only that row is redrawn, so its read state
            // shows when the user returns.
            GeneralItemActions.markAsRead(mCache, bean);
            mAdapter.notifyItemChanged(position);
        }
    };

    // 下拉刷新的事件.
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData(false);
        }
    };

    // 上拉加载更多
    private c_2.f loadMoreListener = new c_2.f() {
        @Override
        public void onLoadMoreRequested() {
            // Next pages are requested from the scroll listener, so this only switches the
            // adapter's load-more state off once paging has ended.
            if (!canLoadMore) {
                mAdapter.b(false);
            }
        }
    };

    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            setStatusBar(scrollY);
            // canScrollVertically(1) is false only when the view cannot scroll further down, that
            // is, at the bottom.
            boolean b = v.canScrollVertically(1);
            if (!b && !isRequest && canLoadMore) {
                isRefresh = false;
                // The page is advanced before the request, and onFailed steps it back if the
                // request fails.
                page++;
                isRequest = true;
                shopManagerPresenter.loadRankUserDetailList(false, bean.getAccount(), bean.getTrad_id(), page + "", "20");
            }
        }
    };

    // 根据滚动距离渐变标题栏和状态栏
    private void setStatusBar(int scrollY) {
        // Example: at density 2, maxHeight is 340 px; at scrollY 170 the alpha is 170 * 255 / 340
        // = 127, so the toolbar and status strip are about half opaque and the title alpha is 0.5.
        int maxHeight = DensityUtil.dp2px(170.0F);
        // Masking with 0x00FFFFFF drops the colour's alpha byte so that the computed alpha can be
        // ORed into the top 8 bits.
        int tempWhite = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00FFFFFF;
        int tempTab = ContextCompat.getColor(getApplicationContext(), R.color.tool_bar_color) & 0x00FFFFFF;

        if (scrollY < maxHeight) {
            if (scrollY <= 50 && content_common_toolbar_iv_back.getDrawable() != ContextCompat.getDrawable(mContext, R.drawable.icon_back_white)) {
                content_common_toolbar_iv_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_back_white));
            }
            if (scrollY > maxHeight) {
                scrollY = maxHeight;
            }
            content_common_toolbar_tv_centerTitle.setAlpha(1.f * scrollY / maxHeight);
            // Multiplication and division bind before the shift, so this is (scrollY * 255 /
            // maxHeight) << 24 ORed with the RGB part.
            content_common_toolbar.setBackgroundColor(tempWhite | scrollY * 0xFF / maxHeight << 24);
            ll_status.setBackgroundColor(tempTab | scrollY * 0xFF / maxHeight << 24);
        } else {
            // Past maxHeight the back icon switches to black, and title and colours are fully
            // opaque, however far the last scroll event jumped.
            if (content_common_toolbar_iv_back.getDrawable() != ContextCompat.getDrawable(mContext, R.drawable.icon_back_black)) {
                content_common_toolbar_iv_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_back_black));
            }
            content_common_toolbar_tv_centerTitle.setAlpha(1.f);
            content_common_toolbar.setBackgroundColor(tempWhite | 0xFF << 24);
            ll_status.setBackgroundColor(tempTab | 0xFF << 24);
        }
    }

    private void refreshData(boolean showLoad) {
        // Resetting page to 0 and marking a refresh makes onSuccess replace the list instead of
        // appending to it.
        isRefresh = true;
        page = 0;
        isRequest = true;
        shopManagerPresenter.loadRankUserDetailList(showLoad, bean.getAccount(), bean.getTrad_id(), page + "", "20");
    }

    @Override
    public void initData() {
        // The intent must carry the ranked user under "data"; without extras, getExtras() returns
        // null and this line throws.
        bean = (SurveyRankEntity.MessageBean.ListBean) getIntent().getExtras().getSerializable("data");
        Log.d("sass", "account-------->"+ bean.getAccount());
        setDataToUI(bean);
        // The header is filled before the first request, and unlike pull-to-refresh this request
        // passes showLoad true.
        refreshData(true);
    }

    private void setDataToUI(SurveyRankEntity.MessageBean.ListBean bean) {
        if (bean != null) {
            String url = bean.getHeadimg_url();
            ImageLoaderFactory.getImageLoader().displayImage(mContext, act_user_detail_civ_head, url, true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);

            String nickName = bean.getNick();
            // When the nickname is empty, the plain name is used for both the header and the
            // toolbar title.
            if (ObjectUtils.isNotEmpty(nickName)){
                act_user_detail_tv_name.setText(nickName);
                content_common_toolbar_tv_centerTitle.setText(nickName);
                Log.d("sass", "nickName1---------->"+nickName);
            }else {
                act_user_detail_tv_name.setText(bean.getName());
                content_common_toolbar_tv_centerTitle.setText(bean.getName());
                Log.d("sass", "nickName2---------->"+ nickName);
            }

            String totalRead = bean.getTotal_readed();
            // A missing count or the literal text "null" is shown as "0"; any other string is
            // shown as it is.
            totalRead = totalRead == null ? "0" : "null".equals(totalRead) ? "0" : totalRead;

            String totalShare = bean.getTotal_shares();
            totalShare = totalShare == null ? "0" : "null".equals(totalShare) ? "0" : totalShare;

            String totalOriginal = bean.getTotal_origin();
            totalOriginal = totalOriginal == null ? "0" : "null".equals(totalOriginal) ? "0" : totalOriginal;

            String totalOriginalRead = bean.getTotal_readed_origin();
            totalOriginalRead = totalOriginalRead == null ? "0" : "null".equals(totalOriginalRead) ? "0" : totalOriginalRead;

            act_user_detail_tv_read.setText(totalRead);
            act_user_detail_tv_share.setText(totalShare);
            act_user_detail_tv_original.setText(totalOriginal);
            act_user_detail_tv_originalRead.setText(totalOriginalRead);
        }
    }

    /**
     * Puts ten items with empty titles into the adapter, replacing whatever it showed.
     */
    private void test() {
        List<GeneralEntity.MessageBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            GeneralEntity.MessageBean.ListBean listBean = new GeneralEntity.MessageBean.ListBean();
            listBean.setTitle("");
            list.add(listBean);
        }
        mAdapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the registration in initListener so the destroyed activity receives no
            // more events.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected AnalysisRankUserDetailPresenter createPresenter() {
        // Kept in a field as well as returned, so the listeners and refreshData can call the
        // presenter directly.
        shopManagerPresenter = new AnalysisRankUserDetailPresenter<>(this);
        return shopManagerPresenter;
    }

    @Override
    public void showLoading() {
        // Loading is shown with the pull-to-refresh spinner.
        common_content_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int code, Object object) {
        // Only code 9011 is handled; any other code goes straight to the shared cleanup below.
        switch (code) {
            case 9011:
                List<GeneralEntity.MessageBean.ListBean> list = ((GeneralEntity) object).getMessage().getList();
                boolean canLoad = true;
                // Example: a page of 20 items keeps paging on, while 7 items set canLoadMore false
                // and switch the adapter's load-more state off below.
                if (list.size() < 20) {
                    canLoad = false;
                }
                canLoadMore = canLoad;
                // A refresh makes the returned list itself mList, so later pages are appended to
                // that same list object.
                if (isRefresh) {
                    mList = list;
                    mAdapter.setData(list);
                } else {
                    mList.addAll(list);
                    mAdapter.appendData(list);
                    mAdapter.k();
                }
                if (!canLoad) {
                    mAdapter.b(false);
                }
                break;
        }
        // This cleanup runs for every code, so the request guard and the spinner are always
        // released after a response.
        isRequest = false;
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int code, Object object) {
        // Clearing isRequest, and taking back a failed next page, lets a later scroll or refresh try
        // again after a failure.
        if (!isRefresh) {
            page--;
        }
        isRequest = false;
        // The adapter's load-more state is switched off on any failure, whether for a refresh or
        // for a next page.
        mAdapter.b(false);
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
    }

}
