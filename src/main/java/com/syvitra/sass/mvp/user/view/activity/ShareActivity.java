/*
 * Lists the user's shared items in a pull-to-refresh RecyclerView, loaded through SharePresenter
 * 20 at a time. initData and refresh ask for page "0", and load-more asks for the page that
 * RefreshAndLoadMore supplies. onSuccess replaces the list during a refresh and appends to it
 * otherwise. The first successful result is cached so that a failure while offline can still show
 * it. Tapping an item records its position and opens the detail screen, and EventBus events from
 * that screen then update the collected or shared flag of the item at the recorded position.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.adapter.ShareAdapter;
import com.syvitra.sass.mvp.user.adapter.ShareHelper;
import com.syvitra.sass.mvp.user.presenter.SharePresenter;
import com.syvitra.sass.mvp.user.view.ShareView;
import com.syvitra.sass.utils.NetworkUtils;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareActivity extends BaseActivity<ShareView, SharePresenter<ShareView>> implements ShareView {

    private SwipeRefreshLayout base_fgm_srl; //刷新
    private RecyclerView base_fgm_rv; //RecyclerView

    private ShareAdapter mAdapter;      //适配器
    private ShareAdapter.OnItemClickListener itemClickListener;

    /**
     * Mirrors the adapter's data. Both event handlers index into it with clickPosition, so it has
     * to stay in step with what the adapter shows.
     */
    private List<ShareEntity.MessageBean.ListBean> mList = new ArrayList<>();

    private SharePresenter sharePresenter;
    /**
     * Only the first successful result is written to the cache; later pages and refreshes leave
     * the cached copy unchanged.
     */
    private boolean saveCache = true;  //是否存储缓存
    private RefreshAndLoadMore refreshAndLoadMore;

    /**
     * Set on each item tap and read by both EventBus handlers to find the item the detail screen
     * changed.
     */
    private int clickPosition;  //点击的Item的位置

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_share);
        initTitle(null, getString(R.string.user_act_user_share));
        base_fgm_srl = (SwipeRefreshLayout) findViewById(R.id.base_fgm_srl);
        base_fgm_srl.setColorSchemeResources(R.color.app_color);
        base_fgm_rv = (RecyclerView) findViewById(R.id.base_fgm_rv);

        //适配器
        mAdapter = new ShareAdapter(mCache);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        mAdapter.h(emptyView);

        base_fgm_rv.setLayoutManager(new LinearLayoutManager(this));
        base_fgm_rv.setAdapter(mAdapter);
        //禁止RecyclerView的Item变化动画
        ((SimpleItemAnimator) base_fgm_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        itemClickListener = new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShareEntity.MessageBean.ListBean bean, int position) {
                clickPosition = position;   //记录点击的Item的位置
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", ShareHelper.toGeneralBean(bean));
                startActivity(DetailActivity.class, bundle);
                // Redraws the tapped row right away. Because change animations are turned off in
                // initView, the row updates in place without a cross-fade.
                mAdapter.notifyItemChanged(position);   //通知更新Item状态的变化
            }
        };

        mAdapter.setItemClickListener(itemClickListener);

        //点击事件
        ShareHelper.bindClickEvents(this, mAdapter, mPresenter);

        //刷新加载更多
        refreshAndLoadMore = new RefreshAndLoadMore(base_fgm_srl, base_fgm_rv, mAdapter);
        refreshAndLoadMore.setOnRefreshListener(new RefreshAndLoadMore.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page "0" with size "20". The first argument is
                // false here and in load-more, and true only in initData.
                sharePresenter.loadShares(false, "0", "20");
            }
        });
        refreshAndLoadMore.setOnLoadMoreListener(new RefreshAndLoadMore.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // The page number comes from RefreshAndLoadMore and is turned into a string for
                // the presenter.
                sharePresenter.loadShares(false, "" + page, "20");
            }
        });

        // The guard keeps a second initListener call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {   //注册EventBus
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 收藏状态改变成功后的EventBus处理
     *
     * @param messageEvent
     */
    @Subscribe
    public void onCollectChangeEvent(MessageEvents.MessageStateEvent messageEvent) {

        //得到点击Item索引，设置和服务器一致后并更新Item
        ShareEntity.MessageBean.ListBean listBean = mList.get(clickPosition);
        // The event applies only when its articleId equals the id of the last tapped item; events
        // for any other id are ignored.
        String id = "" + listBean.getId();
        // The collected state is stored as the strings "true"/"false".
        if (id.equals(messageEvent.articleId)) {
            //判断状态是否一致，不一致则设置服务器传来的状态
            boolean equals = listBean.getIs_collected().equals("true");
            // The flag is written only when it differs from the event, but replaceItem runs on
            // every id match, so the row is redrawn either way.
            if (equals != messageEvent.collected) {
                listBean.setIs_collected(messageEvent.collected ? "true" : "false");
            }
            mAdapter.replaceItem(listBean, clickPosition);
        }

    }

    /**
     * 分享状态改变成功后的EventBus处理
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent messageEvent) {

        //得到点击Item索引，设置和服务器一致后并更新Item
        ShareEntity.MessageBean.ListBean listBean = mList.get(clickPosition);
        String id = "" + listBean.getId();
        // Unlike the collect handler, this one changes nothing for an item that already reads
        // "true": it is neither updated nor redrawn.
        if (id.equals(messageEvent.articleId)) {
            //判断状态是未分享才进行设置
            boolean equals = listBean.getIs_shared().equals("true");
            if (!equals) {
                listBean.setIs_shared(messageEvent.shared ? "true" : "false");
                mAdapter.replaceItem(listBean, clickPosition);
            }
        }

    }

    @Override
    public void initData() {
        sharePresenter.loadShares(true, "0", "20");
    }

    /**
     * 创建presenter
     */
    @Override
    protected SharePresenter createPresenter() {
        // Kept in its own field because initData and the refresh and load-more listeners call
        // loadShares on sharePresenter.
        sharePresenter = new SharePresenter(this);
        return sharePresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            case 2011:   //分享列表

                ShareEntity shareEntity = (ShareEntity) object;
                List<ShareEntity.MessageBean.ListBean> list = shareEntity.getMessage().getList();
                // A full page means more may follow. For example, 20 items keep load-more on,
                // while 13 items turn it off and also trigger b(false) below.
                boolean isCanLoadMore = list.size() >= 20;
                refreshAndLoadMore.setCanLoadMore(isCanLoadMore);
                // A refresh replaces mList with the new list. Otherwise the page is appended to
                // both mList and the adapter, followed by k().
                if (refreshAndLoadMore.isRefresh()) {
                    mList = list;
                    mAdapter.setData(list);
                } else {
                    mList.addAll(list);
                    mAdapter.addData(list);
                    mAdapter.k();
                }
                if (!isCanLoadMore) {
                    mAdapter.b(false);
                }
                if (saveCache) {
                    mCache.put("cache_share", shareEntity);
                    saveCache = false;
                }

                break;
        }

        // These three reset steps run for every code, so the spinner, the loading dialog and the
        // request flag are cleared even for a code the switch does not handle.
        base_fgm_srl.setRefreshing(false);
        dismissBackgroundLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onFailed(int code, Object object) {
        switch (code) {
            case 2011:
                //无网络时读取缓存
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ShareEntity shareEntity = (ShareEntity) mCache.getAsObject("cache_share");
                    if (shareEntity != null) {
                        mList = shareEntity.getMessage().getList();
                        mAdapter.setData(mList);
                    }
                }
                mAdapter.b(false);
                break;
        }
        base_fgm_srl.setRefreshing(false);
        dismissBackgroundLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded register in initListener.
        if (EventBus.getDefault().isRegistered(this)) { //反注册EventBus
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
