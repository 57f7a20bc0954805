/*
 * Shows one paged article list with pull-to-refresh and load-more. RefreshAndLoadMore calls
 * refreshListener or loadMoreListener, which ask noPublishPresenter.loadArticles for a page. The
 * presenter reports back through onSuccess or onFailed with code 2012. onSuccess either replaces
 * the rows or appends to them, depending on refreshAndLoadMore.isRefresh(). mList is kept in step
 * with the adapter so the EventBus handlers can find a row by position. createPresenter must set
 * noPublishPresenter, and initViews must build mAdapter, before initListener and initData run.
 * Registering with EventBus in initListener is paired with unregistering in onDestroy.
 */
package com.syvitra.sass.mvp.user.view.fragment;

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
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.adapter.NoPublishAdapter;
import com.syvitra.sass.mvp.user.presenter.ArticleNoPublishListPresenter;
import com.syvitra.sass.mvp.user.view.ArticleNoPublishListView;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged article list loaded through ArticleNoPublishListPresenter.loadArticles in pages of 20. Collect and
 * share events from the detail screen update the row that was last clicked.
 */
public class FgmArticleNoPublishList extends BaseFragment<ArticleNoPublishListView,ArticleNoPublishListPresenter<ArticleNoPublishListView>> implements View.OnClickListener,ArticleNoPublishListView {

    private SwipeRefreshLayout base_fgm_srl;
    private RecyclerView base_fgm_rv;
    private String classId;
    /**
     * Holds the same rows, in the same order, as the adapter, so clickPosition indexes both. After
     * a refresh it is the response list itself rather than a copy.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    private NoPublishAdapter mAdapter;
    private RefreshAndLoadMore refreshAndLoadMore;
    /**
     * Typed as the raw presenter class. It is assigned only in createPresenter.
     */
    private ArticleNoPublishListPresenter noPublishPresenter;

    private RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always asks for page "0", which replaces whatever was loaded.
            noPublishPresenter.loadArticles(true,"0","20");
        }
    };
    //加载更多
    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // The page number from RefreshAndLoadMore is sent as a string. For example, page 3
            // becomes "3", with 20 rows per page.
            String pager = page+"";
            noPublishPresenter.loadArticles(false,pager,"20");
        }
    };
    /**
     * Starts at 0. An event that arrives before any click is checked against row 0, and it still
     * needs a matching id to change anything.
     */
    private int clickPosition;
    private NoPublishAdapter.OnItemClickListener itemClickListener = new NoPublishAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean item, int position) {
            // The position is recorded before the detail screen opens, so later collect and share
            // events are matched against this row.
            clickPosition = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",item);
            startActivity(DetailActivity.class,bundle);
            MobclickAgent.onEvent(mContext,"2017011");
            // The row is marked read in mCache and then redrawn. The adapter was built with the
            // same mCache, so the new state shows up.
            GeneralItemActions.markAsRead(mCache,item);
            mAdapter.notifyItemChanged(position);
        }
    };


    /**
     * The id is stored under "classId". initData falls back to "1" when it is missing.
     */
    public static FgmArticleNoPublishList newInstance(String id){
        FgmArticleNoPublishList fragment = new FgmArticleNoPublishList();
        Bundle bundle = new Bundle();
        bundle.putString("classId",id);
        fragment.setArguments(bundle);
        return fragment;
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
        // The adapter gets mCache, the same cache markAsRead writes to.
        mAdapter = new NoPublishAdapter(mCache);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        mAdapter.h(emptyView);
        base_fgm_rv.setLayoutManager(new LinearLayoutManager(mContext));
        base_fgm_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator)base_fgm_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(itemClickListener);
        // Wraps the refresh layout, recycler and adapter created in initViews, so initViews must
        // run before this.
        refreshAndLoadMore = new RefreshAndLoadMore(base_fgm_srl,base_fgm_rv,mAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
        GeneralItemActions.bindNoPublishActions(getActivity(),mAdapter,mPresenter);
        // Greenrobot EventBus throws if an object registers twice, so a repeated initListener call
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onCollectChangeEvent(MessageEvents.MessageStateEvent event) {

        // Only the last clicked row is checked, if the list still reaches it.
        if (clickPosition >= mList.size()) {
            return;
        }
        GeneralEntity.MessageBean.ListBean item = mList.get(clickPosition);
        if (String.valueOf(item.getId()).equals(event.articleId)) {
            // Collected state is stored as "true" or "false". It is rewritten only when it differs
            // from event.collected, but the row is redrawn either way.
            boolean prevState = "true".equals(item.getIs_collected());
            if (prevState != event.collected) {
                item.setIs_collected(event.collected ? "true" : "false");
            }
            mAdapter.replaceItem(item, clickPosition);
        }
    }
    //分享的监听
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
        // Same lookup as above.
        if (clickPosition >= mList.size()) {
            return;
        }
        GeneralEntity.MessageBean.ListBean item = mList.get(clickPosition);
        if (String.valueOf(item.getId()).equals(event.articleId)) {
            boolean prevState = item.getIs_shared().equals("true");
            // A row already marked shared stays that way. Only an unshared row takes event.shared.
            if (!prevState) {
                item.setIs_shared(event.shared ? "true" : "false");
                mAdapter.replaceItem(item, clickPosition);
            }
        }
    }
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String id = bundle.getString("classId");
        // A null argument becomes "1". In this file classId only appears in the log line of
        // onSuccess.
        classId = (id==null)?"1":id;
        // The first load is a refresh of page "0". Its rows arrive in onSuccess.
        noPublishPresenter.loadArticles(true,"0", "20");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initListener. Otherwise events would keep reaching a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected ArticleNoPublishListPresenter<ArticleNoPublishListView> createPresenter() {
        // Stored in a field as well as returned, so the listeners can call loadArticles.
        noPublishPresenter =  new ArticleNoPublishListPresenter<>(this);
        return noPublishPresenter;
    }

    @Override
    public void showLoading() {
        // Only the swipe indicator is shown. onSuccess and onFailed clear it.
        base_fgm_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int code, Object msg) {
        switch (code){
            case 2012:
                GeneralEntity generalEntity = (GeneralEntity) msg;
                Log.d("db","classId----------->"+classId);
                List<GeneralEntity.MessageBean.ListBean> list = generalEntity.getMessage().getList();
                // A page shorter than 20 marks the end of the list. For example, 13 rows disable
                // load-more, while exactly 20 allow one more request.
                boolean isCanLoadMore = list.size() >= 20;
                refreshAndLoadMore.setCanLoadMore(isCanLoadMore);
                if(refreshAndLoadMore.isRefresh()){
                    // On refresh, both mList and the adapter take the new page. Otherwise the page
                    // is appended to both, so positions stay aligned.
                    mList = list;
                    mAdapter.replaceData(list);
                }else{
                    mList.addAll(list);
                    mAdapter.addData(list);
                    mAdapter.k();
                }
                if(!isCanLoadMore) {
                    mAdapter.b(false);
                }
                break;
        }
        // Runs for every code, so the indicator, the dialog and the request flag are reset even
        // for responses other than 2012.
        base_fgm_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onFailed(int code, Object msg) {
        switch (code){
            case 2012:
                mAdapter.b(false);
                break;
        }
        // Failure ends loading the same way success does, so the list does not stay stuck in a
        // loading state.
        base_fgm_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }
}
