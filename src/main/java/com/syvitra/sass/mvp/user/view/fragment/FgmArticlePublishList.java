/*
 * Shows a second paged article list built like the unpublished one, but with GeneralAdapter and
 * ArticlePublishListPresenter. RefreshAndLoadMore drives refreshListener and loadMoreListener.
 * Those call publishPresenter.loadArticles, and results come back through onSuccess or onFailed
 * with code 2012. onSuccess replaces or appends rows in both mList and the adapter, keeping them
 * aligned. Unlike the unpublished list, initData shows the refresh indicator itself, and share
 * events are matched by id rather than by the clicked position. EventBus registration in
 * initListener is undone in onDestroy.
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
import com.syvitra.sass.mvp.user.adapter.GeneralAdapter;
import com.syvitra.sass.mvp.user.presenter.ArticlePublishListPresenter;
import com.syvitra.sass.mvp.user.view.ArticlePublishListView;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Same paged article list as the unpublished one, loaded through ArticlePublishListPresenter.loadArticles.
 * Only share events are handled, and the whole list is searched for them.
 */
public class FgmArticlePublishList extends BaseFragment<ArticlePublishListView,ArticlePublishListPresenter<ArticlePublishListView>> implements View.OnClickListener,ArticlePublishListView {

    private SwipeRefreshLayout base_fgm_srl;
    private RecyclerView base_fgm_rv;
    private String classId;
    /**
     * Mirrors the adapter rows so onShareChangeEvent can search them by id. After a refresh it is
     * the response list itself.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    private GeneralAdapter mAdapter;
    private RefreshAndLoadMore refreshAndLoadMore;
    /**
     * Set only by createPresenter, which must run before any listener or initData calls
     * loadArticles.
     */
    private ArticlePublishListPresenter publishPresenter;

    private RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh always restarts from page "0".
            publishPresenter.loadArticles(true,"0","20");
        }
    };
    //加载更多
    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // For example, load-more page 2 is requested as "2" with a page size of "20".
            String pager = page+"";
            publishPresenter.loadArticles(false,pager,"20");
        }
    };
    /**
     * Recorded on click. No handler in this file reads it, because share events search the whole
     * list.
     */
    private int clickPosition;
    private GeneralAdapter.OnItemClickListener itemClickListener = new GeneralAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean item, int position) {
            clickPosition = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",item);
            startActivity(DetailActivity.class, bundle);
            MobclickAgent.onEvent(mContext,"2017011");
            // markAsRead writes to mCache, which the adapter also holds. notifyItemChanged then
            // redraws the row in its read state.
            GeneralItemActions.markAsRead(mCache,item);
            mAdapter.notifyItemChanged(position);
        }
    };

    /**
     * The id goes into the arguments under "classId". initData reads it back and uses "1" when it
     * is null.
     */
    public static FgmArticlePublishList newInstance(String id){
        FgmArticlePublishList fragment = new FgmArticlePublishList();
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
        // Built with mCache so rows can reflect the read state that markAsRead records.
        mAdapter = new GeneralAdapter(mCache);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        mAdapter.h(emptyView);
        base_fgm_rv.setLayoutManager(new LinearLayoutManager(mContext));
        base_fgm_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator)base_fgm_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        mAdapter.setItemClickListener(itemClickListener);
        // Needs the views and adapter from initViews, so initViews must run before this.
        refreshAndLoadMore = new RefreshAndLoadMore(base_fgm_srl,base_fgm_rv,mAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
        GeneralItemActions.bindPublishedActions(getActivity(),mAdapter,mPresenter);
        // The guard avoids the exception greenrobot EventBus throws when an object registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //分享的监听
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
        // Looks for event.articleId among all loaded rows and stops at the first matching id,
        // whether or not that row changed.
        for (int i = 0; i < mList.size(); i++) {
            GeneralEntity.MessageBean.ListBean item = mList.get(i);
            if (String.valueOf(item.getId()).equals(event.articleId)) {
                // Shared state is stored as the strings "true" and "false".
                boolean prevState = item.getIs_shared().equals("true");
                // A row already marked shared stays that way. Only an unshared row takes
                // event.shared.
                if (!prevState) {
                    item.setIs_shared(event.shared ? "true" : "false");
                    mAdapter.replaceItem(item, i);
                }
                break;
            }
        }
    }

    @Override
    public void initData() {
        // The indicator is turned on here directly, before the first request. onSuccess and
        // onFailed turn it off.
        base_fgm_srl.setRefreshing(true);
        Bundle bundle = getArguments();
        String id = bundle.getString("classId");
        // A missing argument falls back to "1".
        classId = (id==null)?"1":id;
        publishPresenter.loadArticles(true,"0", "20");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener, so events stop reaching the fragment once
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected ArticlePublishListPresenter<ArticlePublishListView> createPresenter() {
        // Stored in a field so the listeners can call loadArticles.
        publishPresenter = new ArticlePublishListPresenter<>(this);
        return publishPresenter;
    }

    @Override
    public void showLoading() {
        base_fgm_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int code, Object msg) {
        switch (code){
            case 2012:
                GeneralEntity generalEntity = (GeneralEntity) msg;
                Log.d("db","classId----------->"+classId);
                List<GeneralEntity.MessageBean.ListBean> list = generalEntity.getMessage().getList();
                // Fewer than 20 rows means the last page was reached. For example, 7 rows disable
                // further load-more requests.
                boolean isCanLoadMore = list.size() >= 20;
                refreshAndLoadMore.setCanLoadMore(isCanLoadMore);
                // A refresh swaps in the response list for both mList and the adapter via setData.
                // Load-more appends the same page to both.
                if(refreshAndLoadMore.isRefresh()){
                    mList = list;
                    mAdapter.setData(list);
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
        // Cleanup runs whatever the code is, so loading state never outlives a response.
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
        // Failure resets the indicator, the dialog and the request flag the same way success does.
        base_fgm_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }
}
