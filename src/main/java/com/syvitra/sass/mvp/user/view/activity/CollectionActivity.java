/*
 * Shows the user's collected items in a paged, pull-to-refresh list where each row can be opened,
 * edited, shared, collected or uncollected, or removed. CollectionPresenter does the requests, and
 * its answers arrive in onSuccess and onFailed keyed by code: 2009 for a loaded page and 2010 for
 * a removal. Both callbacks end the same way, by updating the empty view, stopping the refresh
 * spinner and closing the loading dialog. Paging runs on page and canLoadMore, and mList is kept
 * in step with the adapter so positions from taps, swipes and results index the same row.
 * clickPosition remembers the row last acted on, so EventBus change events can patch that row.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents.MessageStateEvent;
import com.syvitra.sass.event.MessageEvents.StatusMessageEvent;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.adapter.CollectionAdapter;
import com.syvitra.sass.mvp.user.presenter.CollectionPresenter;
import com.syvitra.sass.mvp.user.view.CollectionView;
import com.syvitra.sass.utils.NetworkUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.widget.dialog.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<CollectionView, CollectionPresenter<CollectionView>> implements
        CollectionView {

    //view
    private SwipeRefreshLayout act_collection_srl;//刷新
    private SwipeMenuRecyclerView act_collection_swipe_rv;//列表
    private LinearLayout ll_empty;//空白视图

    //params
    private boolean isRefresh;
    /**
     * Cleared while a page request is in flight, and set back to true when a next page fails while
     * the network is up.
     */
    private boolean canLoadMore;//是否可以加载更多
    private CollectionAdapter mAdapter;
    /**
     * Each add, replace or remove is done on this list and on the adapter together, so a position
     * taken from one is looked up in the other.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * Zero-based page index, sent as a string together with a page size of "20"; a refresh sets it
     * back to 0, each bottom scroll adds one, and a failed next page takes one off.
     */
    private int page = 0;
    /**
     * Row last tapped, or whose editor, collect or share button was pressed; both event handlers
     * read it.
     */
    private int clickPosition;
    /**
     * Set just before each removal request, and read when that request's 2010 success removes the
     * row.
     */
    private int removePosition;
    /**
     * Only the first successful page load after this screen is created is written to the cache;
     * this flag then turns false.
     */
    private boolean saveCache = true;

    //presenter
    private CollectionPresenter collectPresenter;


    @Override
    public void initView() {

        setContentView(R.layout.activity_user_collection);

        initTitle(null, getString(R.string.user_act_user_collection));

        act_collection_srl = (SwipeRefreshLayout) findViewById(R.id.act_collection_srl);
        act_collection_srl.setColorSchemeResources(R.color.app_color);
        act_collection_swipe_rv = (SwipeMenuRecyclerView) findViewById(R.id.act_collection_swipe_rv);
        ll_empty = (LinearLayout) findViewById(R.id.act_collection_ll_empty);

        act_collection_swipe_rv.setSwipeMenuCreator(swipeMenuCreator);
        act_collection_swipe_rv.setSwipeMenuItemClickListener(menuItemClickListener);

        // The adapter gets the same cache that item taps mark rows as read in.
        mAdapter = new CollectionAdapter(this.mContext, this.mCache);
        act_collection_swipe_rv.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are then turned off, so replaceItem and notifyItemChanged redraw a row
        // in place without the default cross-fade.
        act_collection_swipe_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator) act_collection_swipe_rv.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void initListener() {

        act_collection_srl.setOnRefreshListener(refreshListener);
        act_collection_swipe_rv.addOnScrollListener(scrollListener);
        mAdapter.setOnItemClickListener(itemClickListener);
        mAdapter.setOnEditorClickListener(childClickListener);
        mAdapter.setOnItemLongClickListener(itemLongClickListener);

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Builds the entity that EditorActivity receives in its "data" extra from a collection row. It
     * carries the title, class, id, preview image, tags, content type and author, and sets
     * content_parent_id to the id as a string (id 42 gives "42").
     */
    @NonNull
    private static ArticleEntity.MessageBean.ListBean generalToArticleEntity(GeneralEntity.MessageBean.ListBean entity) {
        ArticleEntity.MessageBean.ListBean listBean = new ArticleEntity.MessageBean.ListBean();

        listBean.setTitle(entity.getTitle() == null ? null : entity.getTitle());
        listBean.setClass_id(entity.getClass_id() == null ? null : entity.getClass_id());
        listBean.setId(entity.getId());
        listBean.setPreimg_url(entity.getPreimg_url() == null ? null : entity.getPreimg_url());
        listBean.setTag_id_list(entity.getTag_id_list() != null ? entity.getTag_id_list() : null);
        listBean.setContent_parent_id("" + entity.getId());

        listBean.setContent_type(entity.getContent_type());

        listBean.setAuthored(entity.getAuthored());
        listBean.setClass_id(entity.getClass_id());

        return listBean;
    }

    /**
     * list item的cell的收藏被改变了
     */
    @Subscribe
    public void onCollectChangeEvent(MessageStateEvent event) {

        // Relies on clickPosition still pointing at the row that opened the detail or editor
        // screen; a list that has since shrunk below it is left alone.
        if (clickPosition >= mList.size()) {
            return;
        }
        GeneralEntity.MessageBean.ListBean entity = mList.get(clickPosition);
        // Rows are matched by their id as a string.
        if (("" + entity.getId()).equals(event.articleId)) {
            // The flag is written only when it differs (stored "false" with event.collected true
            // becomes "true"), but the row is redrawn either way.
            if ("true".equals(entity.getIs_collected()) != event.collected) {
                entity.setIs_collected(event.collected ? "true" : "false");
            }
            mAdapter.replaceItem(entity, clickPosition);
        }
    }

    @Subscribe
    public void onShareChangeEvent(StatusMessageEvent event) {
        if (clickPosition >= mList.size()) {
            return;
        }
        GeneralEntity.MessageBean.ListBean entity = mList.get(clickPosition);
        if (("" + entity.getId()).equals(event.articleId)) {
            // A row already marked "true" is never changed, so only a move away from not-shared
            // gets written and redrawn.
            if (!entity.getIs_shared().equals("true")) {
                entity.setIs_shared(event.shared ? "true" : "false");
                mAdapter.replaceItem(entity, clickPosition);
            }
        }
    }

    //empty view
    private void setEmpty() {
        // A null or empty list hides the list and shows the empty view; visibility is set only
        // when it is not already in the wanted state.
        if (mList != null && mList.size() > 0) {
            if (act_collection_swipe_rv.getVisibility() != View.VISIBLE) {
                act_collection_swipe_rv.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
        } else {
            if (act_collection_swipe_rv.getVisibility() != View.GONE) {
                act_collection_swipe_rv.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除事件
     */
    private void removeCollect(final int position) {

        // The left button only closes the dialog, while the right one starts the removal for the
        // row at position.
        final TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setTitle(getString(R.string.dialog_clean_title));
        dialog.setContent(getString(R.string.dialog_remove_collect_content));

        dialog.show();

        dialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the request so that the 2010 success removes this same index.
                removePosition = position;
                setBackgroundLoadingDialogText("正在删除...");
                collectPresenter.removeCollection(true, "" + mList.get(position).getId());
                dialog.dismiss();
            }
        });
    }

    /**
     * 收藏事件
     */
    private void collectEvent(GeneralEntity.MessageBean.ListBean entity, int position) {

        // Any value other than the string "true", null included, counts as not collected.
        boolean isCollect = "true".equals(entity.getIs_collected());

        if (isCollect) {
            collectPresenter.cancelCollect("" + entity.getId());
            ToastUtils.showMessage("取消收藏");
        } else {
            collectPresenter.addCollect("" + entity.getId());
            // Only adding a collection is reported to analytics.
            MobclickAgent.onEvent(mContext, "2017032");
            ToastUtils.showMessage("收藏成功");
        }

        // The flag flips and the row redraws straight away; the request's answer is not awaited
        // here.
        entity.setIs_collected((!isCollect) ? "true" : "false");
        mAdapter.replaceItem(entity, position);

    }


    //listener
    private CollectionAdapter.OnItemLongClickListener itemLongClickListener = new CollectionAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(GeneralEntity.MessageBean.ListBean entity, int position) {

            // A stale position, such as -1 once the row has gone, only redraws the whole list.
            if (position < 0 || position > mAdapter.getItemCount() - 1) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            removeCollect(position);
        }
    };

    private CollectionAdapter.OnEditorClickListener childClickListener = new CollectionAdapter.OnEditorClickListener() {
        @Override
        public void onEditorClick(View v, GeneralEntity.MessageBean.ListBean entity, int position) {

            // Stored for every button, so a later collect or share event can find this row.
            clickPosition = position;
            switch (v.getId()) {
                case R.id.item_collect_ll_editor://编辑
                    ArticleEntity.MessageBean.ListBean articleEntity = generalToArticleEntity(entity);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", articleEntity);

                    Intent intent = new Intent(CollectionActivity.this, EditorActivity.class);
                    intent.putExtras(bundle);

                    startActivity(intent);
                    break;
                case R.id.item_collect_ll_collect://收藏
                    collectEvent(entity, position);
                    break;
                case R.id.item_collect_ll_share://分享
                    collectPresenter.showShareDialog(CollectionActivity.this, entity);
                    break;
            }

        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull goes back to page 0 and marks the next 2009 answer as a replacement rather
            // than an append.
            isRefresh = true;
            page = 0;
            collectPresenter.loadCollection(false, "" + page, "20");
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // canScrollVertically(1) is false once the list cannot move further down, meaning its
            // end is on screen.
            boolean isBottom = !recyclerView.canScrollVertically(1);

            if (isBottom) {
                Log.d("sass", "isBottom--->" + isBottom + "---->canLoadMore--->" + canLoadMore);
                // canLoadMore is set from the size of the last page received, so a short page stops
                // further paging.
                if (canLoadMore) {

                    // Off until this page's answer arrives, so further callbacks at the bottom ask
                    // for no more pages meanwhile.
                    canLoadMore = false;
                    isRefresh = false;
                    page++;
                    collectPresenter.loadCollection(false, "" + page, "20");
                }
            }
        }
    };
    private CollectionAdapter.OnItemClickListener itemClickListener = new CollectionAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean entity, int position) {

            clickPosition = position;

            GeneralEntity.MessageBean.ListBean listBean = mList.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", listBean);

            CollectionActivity.this.startActivity(DetailActivity.class, bundle);
            // Marks the row read in the cache the adapter was built with, then rebinds the row so
            // the change can show.
            GeneralItemActions.markAsRead(mCache, entity);
            mAdapter.notifyItemChanged(position);
        }
    };
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // A single delete item on the right-hand menu, at full row height and as wide as its
            // image.
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setImage(R.drawable.collect_delete_bg).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);

        }
    };
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge closeable) {
            // The adapter position can be -1 if the row no longer exists; the bounds check below
            // handles that.
            int position = closeable.getAdapterPosition(), menuPosition = closeable.getPosition();
            closeable.closeMenu();

            // only the first menu item (delete) is handled
            if (menuPosition == 0) {
                if (position >= 0 && position <= mList.size() - 1) {
                    removePosition = position;
                    setBackgroundLoadingDialogText("正在删除...");
                    collectPresenter.removeCollection(true, "" + mList.get(position).getId());
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void initData() {
        // First load of page 0. isRefresh is still false here, so the result is appended to the
        // empty mList.
        collectPresenter.loadCollection(true, "" + page, "20");
    }

    @Override
    protected CollectionPresenter<CollectionView> createPresenter() {
        // Kept in a field as well as returned, because the listeners call it directly.
        collectPresenter = new CollectionPresenter(this);
        return collectPresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int code, Object obj) {


        switch (code) {
            case 2009://加载数据
                GeneralEntity entity = (GeneralEntity) obj;

                // If the entity, its message or its list is missing, the list is left unchanged,
                // but the shared tail below still runs.
                List<GeneralEntity.MessageBean.ListBean> list = entity == null || entity.getMessage() == null ? null : entity.getMessage().getList();
                if (entity == null || list == null) {
                    break;
                }

                // A full page allows another request: 20 rows gives true, while 7 gives false and
                // paging stops.
                canLoadMore = list.size() >= 20;

                Log.d("sass", "size------->" + list.size());

                // A refresh replaces both the list and the adapter data; a next page is appended
                // to both.
                if (isRefresh) {
                    mList = list;
                    mAdapter.setData(list);
                } else {
                    mList.addAll(list);
                    mAdapter.addData(list);
                }

                if (saveCache) {
                    mCache.put("cache_collect", entity);
                    saveCache = false;
                }

                break;
            case 2010://取消收藏
                Log.d("user", "removePosition--------->" + removePosition);
                // The bounds check keeps a removal from failing if the list has shrunk since
                // removePosition was set; in that case only a full redraw happens.
                if (removePosition >= 0 && removePosition <= mList.size() - 1) {
                    mList.remove(removePosition);
                    mAdapter.removeItem(removePosition);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }


        // Shared tail for every code, including codes not handled above.
        setEmpty();
        act_collection_srl.setRefreshing(false);
        dismissBackgroundLoadingDialog();
        setBackgroundLoadingDialogDefaultText();
    }

    @Override
    public void onFailed(int code, Object obj) {

        switch (code) {

            case 2009:
                // The cached load is shown only when the network is down. Other load failures
                // leave the current list as it is, and a failed next page is asked for again on
                // the next scroll to the bottom.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {

                    // Shows the first page saved under "cache_collect"; if none was ever saved,
                    // the list stays as it is.
                    GeneralEntity entity = (GeneralEntity) mCache.getAsObject("cache_collect");
                    // Paging stays off while the cached page is shown.
                    canLoadMore = false;
                    if (entity != null) {
                        mList = entity.getMessage().getList();
                        mAdapter.setData(mList);
                    }
                } else if (!isRefresh && page > 0) {
                    // For example, if page 3 fails, page goes back to 2 and the next bottom scroll
                    // asks for 3 again.
                    page--;
                    canLoadMore = true;
                }
                break;

            case 2010:
                ToastUtils.showError("删除失败");
                break;
        }

        setEmpty();
        act_collection_srl.setRefreshing(false);
        dismissBackgroundLoadingDialog();
        setBackgroundLoadingDialogDefaultText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded to match the guarded registration in initListener.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through onActivityResult, so they are passed on to UMShareAPI to
        // finish the share opened from a row's share button.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

}
