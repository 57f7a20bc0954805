/*
 * Shows a home screen built from a pull-to-zoom scroll view. Its zoomable header holds the company
 * logo, and its content holds a paged RecyclerView of list items loaded through HomePresenter.
 * initViews builds the scroll view and finds its children, initListener wires the click, scroll,
 * pull and EventBus handlers, and initData starts the first load. Listeners use views found
 * earlier, so this order matters. The page state (page, isRequest, isRefresh, canLoadMore) is
 * shared: the pull and scroll listeners start requests, and onSuccess and onFailed settle them.
 */
package com.syvitra.sass.mvp.home.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.ybq.android.spinkit.SpinKitView;
import com.syvitra.sass.R;
import com.syvitra.sass.app.AppManager;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.constant.AppKeys;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.analysis.view.activity.AnalysisActivity;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.home.presenter.HomePresenter;
import com.syvitra.sass.mvp.home.view.activity.SearchActivity;
import com.syvitra.sass.mvp.home.view.HomeView;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.sort.view.activity.SortActivity;
import com.syvitra.sass.mvp.user.view.activity.MineActivity;
import com.syvitra.sass.utils.NetworkUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.StatusBarUtils;
import com.syvitra.sass.widget.CircleImageView;
import com.syvitra.sass.widget.pullzoomview.PullToZoomBase;
import com.syvitra.sass.widget.pullzoomview.PullToZoomScrollViewEx;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for HomePresenter, which reports results to onSuccess and onFailed by status
 * code. It is also the click listener for the header buttons and the floating button.
 */
public class FragmentHome extends BaseFragment<HomeView, HomePresenter> implements View.OnClickListener, HomeView {

    private RelativeLayout fgm_home_rl_top;
    private CircleImageView fgm_home_iv_companyLogo;
    private RecyclerView fgm_home_rv;
    private TextView fgm_home_tv_title;
    /**
     * Measured height of the top block, 0 until statusListener runs. Both the pull threshold and
     * the status bar fade divide by it.
     */
    private int rl_top_height;
    private GeneralListAdapter mAdapter;
    /**
     * Rows currently shown, indexed by clickPosition. A refresh replaces the whole list, and a
     * next page is appended to it.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * Zero-based page index. refreshData resets it to 0, a bottom scroll increments it, and a
     * failed next-page load decrements it again.
     */
    private int page = 0;
    /**
     * Tells onSuccess whether the pending response replaces the rows or appends to them. onFailed
     * also reads it to decide whether to roll back page.
     */
    private boolean isRefresh;
    /**
     * Set once the bar has been given its most opaque color, so later scroll events past the top
     * block skip repainting.
     */
    private boolean isNotTranslucent;
    /**
     * True from the moment a request is sent until onSuccess or onFailed handles it. It blocks a
     * second pull refresh or page load in the meantime.
     */
    private boolean isRequest;
    /**
     * True only when the last page came back full, so another page may exist.
     */
    private boolean canLoadMore;
    private PullToZoomScrollViewEx scrollView;
    private LinearLayout fgm_home_ll_search_parent, fgm_home_ll_status;
    private FloatingActionButton fgm_home_fab;
    private SpinKitView fgm_home_spin_kit;
    private HomePresenter fgmHomePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.window_manager);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Pushes the window_manager container down by 24 dp. The same view is handed to
        // AppManager, which is bound here and unbound in onDestroy.
        params.topMargin = StatusBarUtils.dp2px(mContext, 24.0F);
        AppManager.getInstance().bindActivity(getActivity());
        AppManager.getInstance().setWindowView(linearLayout);
        // Must run before the lookups on scrollView below: the top block, logo and list live in
        // the header and content views this call inflates.
        loadViewForCode(view);
        fgm_home_ll_search_parent = (LinearLayout) view.findViewById(R.id.fgm_home_ll_search_parent);
        fgm_home_fab = (FloatingActionButton) view.findViewById(R.id.fgm_home_fab);
        fgm_home_ll_status = (LinearLayout) view.findViewById(R.id.fgm_home_ll_status);
        fgm_home_rl_top = (RelativeLayout) scrollView.findViewById(R.id.fgm_home_rl_top);
        fgm_home_iv_companyLogo = (CircleImageView) scrollView.findViewById(R.id.fgm_home_iv_companyLogo);
        fgm_home_rv = (RecyclerView) scrollView.findViewById(R.id.fgm_home_rv);
        mAdapter = new GeneralListAdapter(mCache);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.home_empty_layout, null);
        mAdapter.h(emptyView);
        fgm_home_rv.setLayoutManager(new LinearLayoutManager(mContext));
        fgm_home_rv.setAdapter(mAdapter);
        // Disables the list's own nested scrolling, so the list moves with the outer scroll view.
        // The outer scroll listener is what detects the bottom and pages.
        fgm_home_rv.setNestedScrollingEnabled(false);
        fgm_home_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        fgm_home_rv.setFocusable(false);
        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) fgm_home_rv.getItemAnimator();
        // Turns off the change cross-fade, so the notifyItemChanged and updateItem calls used when
        // marking rows don't flash.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        fgm_home_tv_title = (TextView) view.findViewById(R.id.fgm_hom_tv_title);
        fgm_home_spin_kit = (SpinKitView) view.findViewById(R.id.fgm_home_spin_kit);
    }

    private void loadViewForCode(View rootView) {
        scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(mContext).inflate(R.layout.include_fgm_home_top, null, false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.include_fgm_home_content, null, false);
        scrollView.setZoomView(headView);
        scrollView.setScrollContentView(contentView);
        scrollView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        scrollView.setHeaderViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenWidth = displayMetrics.widthPixels;
        // Gives the header a 16:5 aspect ratio at full screen width. For example, a 1080 px wide
        // screen gives 5 × 67.5 = 337.5, truncated to a 337 px header height.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (5.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(itemClickListener);
        // Paging is started by the scroll listener reaching the bottom. This registered callback
        // acts only when canLoadMore is false.
        mAdapter.a(loadMoreListener, fgm_home_rv);
        findView(R.id.fgm_home_ll_search).setOnClickListener(searchListener);
        findView(R.id.fgm_home_ll_head).setOnClickListener(this);
        findView(R.id.fgm_home_ll_sort).setOnClickListener(this);
        findView(R.id.fgm_home_ll_article).setOnClickListener(this);
        findView(R.id.fgm_home_ll_mine).setOnClickListener(this);
        findView(R.id.fgm_home_ll_analysis).setOnClickListener(this);
        findView(R.id.fgm_home_iv_companyLogo).setOnClickListener(this);
        fgm_home_fab.setOnClickListener(this);
        scrollView.setOnPullToZoomScrollChangeListener(scrollChangeListener);
        scrollView.setOnPullZoomListener(pullZoomListener);
        // Deferred until layout, because the top block's height is 0 before it is measured.
        fgm_home_rl_top.getViewTreeObserver().addOnGlobalLayoutListener(statusListener);
        GeneralItemActions.bindGeneralActions(getActivity(), mAdapter, mPresenter);
        // The check avoids registering twice, which EventBus rejects. onDestroy unregisters under
        // the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fgm_home_fab:
                // Scrolls back to the top. setFloatingButton then hides the button again once the
                // offset drops below its threshold.
                scrollView.pullToZoomScrollTo(0, 0);
                break;
            case R.id.fgm_home_ll_head:
                // Tapping the head area posts a LogoutEvent for other subscribers and doesn't
                // navigate.
                EventBus.getDefault().post(new MessageEvents.LogoutEvent());
                MobclickAgent.onEvent(mContext,"2017001");
                break;
            case R.id.fgm_home_ll_sort:
                MobclickAgent.onEvent(mContext,"2017004");
                startActivity(SortActivity.class);
                break;
            case R.id.fgm_home_ll_analysis:
                MobclickAgent.onEvent(mContext,"2017006");
                startActivity(AnalysisActivity.class);
                break;
            case R.id.fgm_home_ll_article:
                startActivity(EditorActivity.class);
                break;
            case R.id.fgm_home_ll_mine:
                startActivity(MineActivity.class);
                break;
        }
    }

    /**
     * After login, reloads the title and logo from shared preferences and reloads the list from
     * page 0 without the loading flag.
     */
    @Subscribe
    public void onLoginSuccessEvent(MessageEvents.UserEvent event) {
        refreshUserData();
        refreshData(false);
    }

    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext,"2017003");
            startActivity(SearchActivity.class);
        }
    };

    /**
     * Lets only the first list response that onSuccess receives with data be written to mCache
     * under cache_home. onFailed reads that entry back when offline.
     */
    private boolean saveCache = true;
    private ViewTreeObserver.OnGlobalLayoutListener statusListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Removes itself on API 16 and later, so the height is read once. On older versions
            // the listener stays registered and re-reads the height on every layout pass.
            if (Build.VERSION.SDK_INT >= 16) {
                fgm_home_rl_top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            rl_top_height = fgm_home_rl_top.getHeight();
            Log.d("sass", "statusListener---------->" + rl_top_height);
        }
    };
    private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean listBean, int position) {
            // Remembered so that the collect and share events arriving after the detail screen
            // closes can find this row in mList.
            clickPosition = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", listBean);
            startActivity(DetailActivity.class, bundle);
            MobclickAgent.onEvent(mContext,"2017007");
            // The read mark is stored in mCache and the row is redrawn at once to show it.
            GeneralItemActions.markAsRead(mCache, listBean);
            mAdapter.notifyItemChanged(position);
        }
    };
    private int clickPosition;
    private c_2.f loadMoreListener = new c_2.f() {
        @Override
        public void onLoadMoreRequested() {
            if (!canLoadMore) {
                mAdapter.b(false);
            }
        }
    };

    @Subscribe
    public void onCollectChangeEvent(MessageEvents.MessageStateEvent event) {
        // clickPosition indexes mList, so these events assume they concern the row last opened
        // from the list. The item id, as a string, is matched against the event's articleId
        // field. A refresh may have left the list shorter than the position.
        if (clickPosition >= mList.size()) {
            return;
        }
        GeneralEntity.MessageBean.ListBean listBean = mList.get(clickPosition);
        if (("" + listBean.getId()).equals(event.articleId)) {
            // The collected flag is only written when it differs from event.collected. The row is
            // redrawn either way.
            if (!( (listBean.getIs_collected().equals("true")) == event.collected)) {
                listBean.setIs_collected(event.collected?"true":"false");
            }
            mAdapter.updateItem(listBean, clickPosition);
        }
    }

    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
        // Same bounds check as the collect handler, since a refresh may have shortened mList.
        if (clickPosition >= mList.size()) {
            return;
        }
        GeneralEntity.MessageBean.ListBean listBean = mList.get(clickPosition);
        if (("" + listBean.getId()).equals(event.articleId)) {
            // This handler only moves a row from not shared to the event's value. A row already
            // marked shared is left unchanged and is not redrawn.
            if (!listBean.getIs_shared().equals("true")) {
                listBean.setIs_shared(event.shared?"true":"false");
                mAdapter.updateItem(listBean, clickPosition);
            }
        }
    }

    private PullToZoomBase.OnPullZoomListener pullZoomListener = new PullToZoomBase.OnPullZoomListener() {
        @Override
        public void onPullZooming(int scrollValue) {
            // The pull value is negative while the header is dragged down, so its magnitude is
            // compared with 3/10 of the top block's height. With a 400 px block, a refresh is
            // armed at 120 px. Until the layout listener has measured the block, the height is 0
            // and any pull arms a refresh. While a request runs, isRefresh tells its response
            // apart (replace or append) and a pull changes nothing.
            if (isRequest) {
                return;
            }
            if (-scrollValue >= rl_top_height * 3/10) {
                isRefresh = true;
                if (fgm_home_spin_kit.getVisibility() != View.VISIBLE) {
                    fgm_home_spin_kit.setVisibility(View.VISIBLE);
                }
            } else {
                isRefresh = false;
                if (fgm_home_spin_kit.getVisibility() != View.INVISIBLE) {
                    fgm_home_spin_kit.setVisibility(View.INVISIBLE);
                }                             }
        }

        @Override
        public void onPullZoomEnd() {
            // Acts only on a pull that crossed the threshold in onPullZooming and when no request
            // is pending.
            if (isRefresh && !isRequest) {
                // While the header is still zooming back, the refresh is posted 500 ms later.
                // Otherwise it starts right away.
                if (scrollView.isZooming()) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData(false);
                        }
                    }, 500);
                } else {
                    refreshData(false);
                }
            }
        }
    };

    private PullToZoomScrollViewEx.OnPullToZoomScrollChangeListener scrollChangeListener = new PullToZoomScrollViewEx.OnPullToZoomScrollChangeListener() {
        @Override
        public void onInternalScrollChanged(View container, int l, int t, int oldl, int oldt, int scrollValue) {
            // Every scroll event updates the bar color, logo visibility and floating button before
            // checking for the bottom.
            setStatusBar(scrollValue);
            // The logo is hidden once the content has scrolled 250 px and shown again below that.
            if (scrollValue >= 250) {
                if (fgm_home_iv_companyLogo.getVisibility() == View.VISIBLE) {
                    fgm_home_iv_companyLogo.setVisibility(View.INVISIBLE);
                }
            } else {
                if (fgm_home_iv_companyLogo.getVisibility() != View.VISIBLE) {
                    fgm_home_iv_companyLogo.setVisibility(View.VISIBLE);
                }                             }
            setFloatingButton(scrollValue);
            // canScrollVertically(1) is false when the container cannot scroll further down, so
            // the flag is true at the bottom.
            boolean canScrollVertical = !container.canScrollVertically(1);// 底部
            if (canScrollVertical) {
                // Scroll events keep arriving at the bottom, so isRequest stops duplicate
                // requests. canLoadMore stops requests after a short page.
                if (!isRequest  && canLoadMore) {
                    isRefresh = false;
                    // Incremented before the request. If the request fails, onFailed decrements
                    // page so the next bottom scroll asks for the same page again.
                    page++;
                    isRequest = true;
                    fgmHomePresenter.loadHome(false, page + "", AppKeys.PAGE_SIZE + "");
                }
            }
        }
    };

    private void setFloatingButton(int scrollValue) {
        // The threshold is the status bar height plus 50 px. With a 72 px status bar, the button
        // slides in from 122 px and is hidden below it.
        if (scrollValue >= StatusBarUtils.getStatusBarHeight(mContext) + 50) {
            if (fgm_home_fab.getVisibility() == View.INVISIBLE) {
                fgm_home_fab.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(500).playOn(fgm_home_fab);
            }
        } else {
            if (fgm_home_fab.getVisibility() == View.VISIBLE) {
                fgm_home_fab.setVisibility(View.INVISIBLE);
            }                       }
    }

    private void setStatusBar(int scrollValue) {
        int color;
        // At or above the top, the bar alpha is 255 × 0.2 = 51.
        if (scrollValue <= 0) {// 顶部透明
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.home_search_parent_bg)
                    , (int) (255 * 0.2));
            fgm_home_ll_search_parent.setBackgroundColor(color);
            fgm_home_ll_status.setBackgroundColor(color);
            isNotTranslucent = false;
        } else if (scrollValue > 0 && scrollValue < rl_top_height) {// 接近透明
            // Fades linearly from 51 up to 51 + 127.5 across the top block. With a 400 px block
            // and a 200 px scroll, 0.5 × 127.5 + 51 = 114.75 gives alpha 114.
            float alpha = (float)scrollValue /rl_top_height * 255 * 0.5f + 255 * 0.2f;
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext,R.color.home_search_parent_bg)
                    , (int)alpha);
            fgm_home_ll_search_parent.setBackgroundColor(color);
            fgm_home_ll_status.setBackgroundColor(color);
            isNotTranslucent = false;
        } else if (!isNotTranslucent) {
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.home_search_parent_bg)
                    ,(int)(255 * 0.7));
            fgm_home_ll_search_parent.setBackgroundColor(color);
            fgm_home_ll_status.setBackgroundColor(color);
            isNotTranslucent = true;
        }

    }

    @Override
    public void initData() {
        // The first load passes true for the loading flag, while pull and login refreshes pass
        // false. refreshIfLoggedIn and the user data follow.
        refreshData(true);
        fgmHomePresenter.refreshIfLoggedIn();
        refreshUserData();
    }

    private void refreshUserData() {
        // Both values come from shared preferences, the same source used after a login event. A
        // failed logo load shows img_def.
        String logoUrl = SharedPrefUtils.getInstance(mContext).getStringValue("logo_url", "");
        String tradName = SharedPrefUtils.getInstance(mContext).getStringValue("trad_name", "");
        fgm_home_tv_title.setText(tradName);
        Glide.with(mContext).load(logoUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_def).error(R.drawable.img_def).into(fgm_home_iv_companyLogo);
    }

    private void refreshData(boolean isLoading) {
        // Marks the pending response as a replacement of page 0 and blocks other requests until it
        // returns.
        isRefresh = true;
        page = 0;
        isRequest = true;
        fgmHomePresenter.loadHome(isLoading, page + "", AppKeys.PAGE_SIZE + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().unbindActivity();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        // The presenter is kept in a field because refreshData and the scroll listener call
        // loadHome on it directly.
        fgmHomePresenter = new HomePresenter(this);
        return fgmHomePresenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onSuccess(int status, Object data) {
        switch (status) {
            // Status 3001 carries a GeneralEntity with the home list. It is handled for both
            // refreshes and next pages, told apart by isRefresh.
            case 3001:
                GeneralEntity generalEntity = (GeneralEntity) data;
                if (generalEntity != null) {
                    List<GeneralEntity.MessageBean.ListBean> list = generalEntity.getMessage().getList();
                    // A full page means more may follow. For example, with a page size of 10, a
                    // 10-row page allows another request and a 7-row page ends paging.
                    canLoadMore = list.size() >= AppKeys.PAGE_SIZE;
                    // A refresh replaces the list and mList. Otherwise the page is appended to both.
                    if (isRefresh) {
                        mAdapter.c(list);
                        mList = list;
                    } else {
                        mList.addAll(list);
                        mAdapter.d(list);
                        mAdapter.k();
                    }
                     if (!canLoadMore) {
                         mAdapter.b(false);
                     }
                    if (saveCache) {
                        mCache.put("cache_home", generalEntity);
                        saveCache = false;
                    }
                }
                // Cleared even when data is null, so later pulls and scrolls are not blocked.
                isRequest = false;
                fgm_home_spin_kit.setVisibility(View.INVISIBLE);
                dismissLoadingDialog();
                break;
            case 3002:
                // Status 3002 carries all categories. They are stored as JSON under all_sort_json
                // only when the list is not empty, and the log line is written in either case.
                AllSortEntity allSortEntity = (AllSortEntity) data;
                if (allSortEntity != null && allSortEntity.getMessage().getList().size() > 0) {
                    String allSortJson = new com.google.gson.Gson().toJson(allSortEntity);
                    SharedPrefUtils.getInstance(mContext).putValue("all_sort_json", allSortJson);
                }
                Log.d("sass", "保存所有分类成功");
                break;
        }
    }

    @Override
    public void onFailed(int status, Object data) {
        switch (status) {
            case 3001:
                // When offline, paging stops and the rows are replaced with the cached first
                // response if one was saved.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    canLoadMore = false;
                    GeneralEntity generalEntity = (GeneralEntity) mCache.getAsObject("cache_home");
                    if (generalEntity != null) {
                        List<GeneralEntity.MessageBean.ListBean> list = generalEntity.getMessage().getList();
                        mList = list;
                        mAdapter.c(list);
                    }
                }
                // A failed next page is asked for again on the next scroll to the bottom.
                if (!isRefresh) {
                    page--;
                }
                isRequest = false;
                mAdapter.b(false);
                break;
        }
        // Runs for every failure status, whereas onSuccess hides the spinner and dialog only for
        // 3001.
        fgm_home_spin_kit.setVisibility(View.INVISIBLE);
        dismissLoadingDialog();
    }
}
