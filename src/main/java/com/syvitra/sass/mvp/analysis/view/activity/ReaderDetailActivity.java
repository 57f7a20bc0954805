/*
 * Shows one reader's profile header and a paged list of GeneralEntity items loaded through
 * ReaderDetailPresenter. initData takes the reader from the intent, fills the header and asks for
 * page 0. Reaching the bottom of the NestedScrollView asks for the next page, and pull-to-refresh
 * starts over at page 0. The counter page and the flags isRequest, isRefresh and canLoadMore are
 * shared by the scroll listener, refreshData and the onSuccess/onFailed callbacks, which decide
 * whether results replace or extend mList and the adapter. Scrolling also fades the toolbar and
 * status strip in, and share-state events from EventBus update matching rows.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.analysis.presenter.ReaderDetailPresenter;
import com.syvitra.sass.mvp.analysis.view.ReaderDetailView;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.widget.CircleImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReaderDetailActivity extends BaseActivity<ReaderDetailView, ReaderDetailPresenter<ReaderDetailView>> implements ReaderDetailView {
    private TextView content_common_toolbar_tv_centerTitle;
    private ImageView content_common_toolbar_iv_back;
    private Toolbar content_common_toolbar;
    private LinearLayout ll_status;

    private NestedScrollView act_reader_nsv;
    private SwipeRefreshLayout act_reader_srl;
    private ImageView act_reader_iv_top_bg;
    private CircleImageView act_reader_civ_head;
    private TextView act_reader_tv_name;
    private ImageView act_reader_iv_sex;
    private TextView act_reader_tv_address;
    private TextView act_reader_tv_readCount;
    private RecyclerView act_reader_rv;
    private GeneralListAdapter mAdapter;
    private String title = "星光店长1号";
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();

    /**
     * Zero-based page index, sent as a string with a fixed page size of "20". refreshData resets
     * it to 0, the scroll listener raises it before each next-page request, and onFailed lowers it
     * again.
     */
    private int page = 0;
    private int mOffset = 0;
    private int mScrollY = 0;
    private ReaderAnalysisEntity.MessageBean.ListBean bean;
    private ReaderDetailPresenter readerDetailPresenter;
    /**
     * True while a request is in flight. It stops the scroll listener from sending another
     * next-page request until onSuccess or onFailed clears it.
     */
    private boolean isRequest;
    /**
     * Set from each response: true only when the returned page held at least 20 items. It starts
     * false until the first page arrives.
     */
    private boolean canLoadMore;
    /**
     * Tells onSuccess and onFailed whether the answering request was a page-0 refresh, which
     * replaces data, or a next page, which appends data.
     */
    private boolean isRefresh;
    private int clickPosition;
    private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean bean, int position) {
            clickPosition = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bean);
            startActivity(DetailActivity.class, bundle);
            //友盟统计
            MobclickAgent.onEvent(mContext, "2017007");
            //标记已读
            GeneralItemActions.markAsRead(mCache, bean);
            // The row is rebound after GeneralItemActions.markAsRead so any change it made to the
            // item shows. Change animations are turned off in initView, so the row redraws without
            // a crossfade.
            mAdapter.notifyItemChanged(position);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh passes false because the swipe spinner already shows progress;
            // onSuccess and onFailed stop the spinner.
            refreshData(false);
        }
    };

    private c_2.f loadMoreListener = new c_2.f() {
        @Override
        public void onLoadMoreRequested() {
            // Next pages are requested from scrollChangeListener, not here. This callback only
            // acts once the last response held fewer than 20 items.
            if (!canLoadMore) {
                mAdapter.b(false);
            }
        }
    };

    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Runs on every scroll step, so the toolbar fade follows scrollY before any paging
            // check.
            setStatusBar(scrollY);
            // canScrollVertically(1) is false once the content cannot move further down, meaning
            // the bottom has been reached.
            boolean isSlideToBottom = !v.canScrollVertically(1);
            // All three conditions must hold: the bottom is reached, nothing is in flight, and the
            // last page was full. For example, after a 20-item first page the next bottom hit asks
            // for page 1, while after a 7-item page it asks for nothing.
            if (isSlideToBottom && !isRequest && canLoadMore) {
                isRefresh = false;
                page++;
                // Set before the call so repeated scroll events at the bottom do not send the same
                // page twice.
                isRequest = true;
                readerDetailPresenter.loadReaderDetail(false, bean.getUnionid(), page + "", "20");
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_reader);
        //公共部分
        content_common_toolbar = (Toolbar) findViewById(R.id.content_common_toolbar);
        content_common_toolbar_iv_back = (ImageView) findViewById(R.id.content_common_toolbar_iv_back);

        act_reader_nsv = (NestedScrollView) findViewById(R.id.act_reader_detail_nsv);
        act_reader_srl = (SwipeRefreshLayout) findViewById(R.id.act_reader_detail_srl);
        act_reader_srl.setColorSchemeResources(R.color.app_color);
        act_reader_iv_top_bg = (ImageView) findViewById(R.id.act_reader_detail_iv_top_bg);
        act_reader_civ_head = (CircleImageView) findViewById(R.id.act_reader_detail_civ_head);
        act_reader_tv_name = (TextView) findViewById(R.id.act_reader_detail_tv_name);
        act_reader_iv_sex = (ImageView) findViewById(R.id.act_reader_detail_iv_sex);
        act_reader_tv_address = (TextView) findViewById(R.id.act_reader_detail_tv_address);
        act_reader_tv_readCount = (TextView) findViewById(R.id.act_reader_detail_tv_readCount);
        act_reader_rv = (RecyclerView) findViewById(R.id.act_reader_detail_rv);
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, so the
        // bottom check in scrollChangeListener is what drives paging.
        act_reader_rv.setNestedScrollingEnabled(false);
        act_reader_rv.setFocusable(false);
        mAdapter = new GeneralListAdapter(mCache);
        View headerLay = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        mAdapter.h(headerLay);
        act_reader_rv.setLayoutManager(new LinearLayoutManager(mContext));
        act_reader_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator) act_reader_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        //兼容状态栏
        ll_status = (LinearLayout) findViewById(R.id.appbar_ll_status);
        //标题
        content_common_toolbar_tv_centerTitle = (TextView) findViewById(R.id.content_common_toolbar_tv_centerTitle);
        //toolbar背景颜色
        content_common_toolbar.setBackgroundColor(0x00000000);
        // Toolbar and status strip both start with alpha 0 so the header image shows through.
        // setStatusBar raises their alpha as the page scrolls.
        ll_status.setBackgroundColor(0x00000000);
    }

    @Override
    public void initListener() {
        // Needs mAdapter from initView and readerDetailPresenter from createPresenter to exist
        // before this runs.
        mAdapter.setOnItemClickListener(itemClickListener);
        mAdapter.a(loadMoreListener, act_reader_rv);
        act_reader_nsv.setOnScrollChangeListener(scrollChangeListener);
        act_reader_srl.setOnRefreshListener(refreshListener);
        GeneralItemActions.bindGeneralActions(this, mAdapter, readerDetailPresenter);
        //标题返回栏
        findViewById(R.id.content_common_toolbar_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, hence the isRegistered
            // check. onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posts the event.
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent message) {
        // Matches the event's article id against each item id as a string. Only the first match is
        // touched, and an item already shared stays shared.
        for (int i = 0; i < mList.size(); i++) {
            GeneralEntity.MessageBean.ListBean item = mList.get(i);
            String id = item.getId() + "";
            if (id.equals(message.articleId)) {
                if (!item.getIs_shared().equals("true")) {
                    item.setIs_shared(message.shared ? "true" : "false");
                    mAdapter.updateItem(item, i);
                }
                break;
            }
        }
    }

    /**
     * Alpha grows linearly with scrollY below the threshold and is full at or past it. For
     * example, if dp2px gives 340 and scrollY is 170, scale is 0.5 and the background alpha byte
     * is 170*255/340 = 127, so the toolbar color becomes 0x7F000000 combined with white's RGB
     * bits.
     */
    private void setStatusBar(int scrollY) {
        //透渐变
        int alphaThreshold = DensityUtil.dp2px(170.0F);
        // Both colors are masked to their RGB bits so the alpha byte can be put in separately
        // below.
        int colorWhite = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;
        int statusColor = ContextCompat.getColor(getApplicationContext(), R.color.tool_bar_color) & 0x00ffffff;
        // At or past the threshold, the back icon turns black, the title is fully shown, and
        // toolbar and status strip are fully opaque.
        if (scrollY >= alphaThreshold) {
            if (content_common_toolbar_iv_back.getDrawable() != ContextCompat.getDrawable(mContext, R.drawable.icon_back_black)) {
                content_common_toolbar_iv_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_back_black));//返回图标变为黑色
            }
            content_common_toolbar_tv_centerTitle.setAlpha(1f);
            content_common_toolbar.setBackgroundColor(0xFF000000 | colorWhite);
            ll_status.setBackgroundColor(0xFF000000 | statusColor);
        } else {
            // The white back icon is restored only near the top, at scrollY up to 50. Between 51
            // and the threshold the icon is left as it is.
            if (scrollY <= 50) {
                if (content_common_toolbar_iv_back.getDrawable() != ContextCompat.getDrawable(mContext, R.drawable.icon_back_white)) {
                    content_common_toolbar_iv_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_back_white));//返回图标变为白色
                }
            }
            mScrollY = Math.min(alphaThreshold, scrollY);
            if (mScrollY > alphaThreshold) {
                mScrollY = alphaThreshold;
            }
            float scale = (float) mScrollY / alphaThreshold;
            content_common_toolbar_tv_centerTitle.setAlpha(scale);//标题渐变显示
            // In this branch mScrollY is below alphaThreshold, so the integer product-and-divide
            // stays at most 254, and << 24 moves it into the alpha byte.
            content_common_toolbar.setBackgroundColor(((mScrollY * 255 / alphaThreshold) << 24) | colorWhite);//背景颜色渐变
            ll_status.setBackgroundColor(((mScrollY * 255 / alphaThreshold) << 24) | statusColor);
        }
    }

    /**
     * Starts over at page 0. isRefresh makes onSuccess replace the list instead of appending, and
     * keeps onFailed from changing page.
     */
    private void refreshData(boolean isShowLoading) {
        isRefresh = true;
        page = 0;
        isRequest = true;
        // isShowLoading is true only for the first load from initData. dismissLoadingDialog runs
        // in both callbacks either way.
        readerDetailPresenter.loadReaderDetail(isShowLoading, bean.getUnionid(), page + "", "20");
    }

    @Override
    public void initData() {
        // The launching intent must carry the reader as a Serializable under "data". Its unionid
        // keys every page request.
        bean = (ReaderAnalysisEntity.MessageBean.ListBean) getIntent().getExtras().getSerializable("data");
        // The header is filled from the intent data right away, before the first page request is
        // sent.
        setDataToUI(bean);
        refreshData(true);
    }

    private void test() {
        List<GeneralEntity.MessageBean.ListBean> testList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            testList.add(new GeneralEntity.MessageBean.ListBean());
        }
        mAdapter.setData(testList);
    }

    private void setDataToUI(ReaderAnalysisEntity.MessageBean.ListBean bean) {
        // A null reader leaves the header untouched.
        if (bean != null) {
            String img_url = bean.getHeadimgurl();
            String address = bean.getProvince() + " " + bean.getCity();
            String readCount = bean.getRead_contents();
            String nickName = bean.getNickname();
            // The name label and the toolbar title get the same text, with a fixed placeholder
            // when the nickname is empty.
            if (ObjectUtils.isNotEmpty(nickName)) {
                act_reader_tv_name.setText(nickName);
                content_common_toolbar_tv_centerTitle.setText(nickName);
            } else {
                act_reader_tv_name.setText("未设置昵称");
                content_common_toolbar_tv_centerTitle.setText("未设置昵称");
            }
            Log.d("sass", "nickName---------->" + nickName);
            //上部背景
            Glide.with(this)
                    .load(img_url)
                    .asBitmap()
                    .error(R.drawable.img_mine_bg)
                    .transform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, 14, 3)})
                    .into(act_reader_iv_top_bg);
            act_reader_tv_address.setText(address);
            act_reader_tv_readCount.setText(readCount);
            //头像
            ImageLoaderFactory.getImageLoader().loadImage(mContext, act_reader_civ_head, img_url, true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);
            //性别设置
            if ("1".equals(bean.getSex())) {
                // Sex "1" picks the female icon. Any other value, including null, picks the male
                // icon.
                act_reader_iv_sex.setImageDrawable(mContext.getDrawable(R.drawable.icon_user_sex_female));
            } else {
                act_reader_iv_sex.setImageDrawable(mContext.getDrawable(R.drawable.icon_user_sex_man));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected ReaderDetailPresenter createPresenter() {
        // Kept in a field so the listeners and refreshData can call loadReaderDetail directly.
        readerDetailPresenter = new ReaderDetailPresenter<>(this);
        return readerDetailPresenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only request code 9006 carries list data. For any code, the in-flight flag, refresh
        // spinner and loading dialog are reset afterwards.
        switch (requestCode) {
            case 9006:
                List<GeneralEntity.MessageBean.ListBean> result = ((GeneralEntity) data).getMessage().getList();
                // A full page of 20 means another page may exist. For example, 20 items set it
                // true and 7 items set it false.
                canLoadMore = result.size() >= 20;
                if (isRefresh) {
                    // On refresh mList is replaced by the response list, so later appends and
                    // onShareChangeEvent work on that list.
                    mList = result;
                    mAdapter.setData(result);
                } else {
                    // On a next page, the items go both into mList, which onShareChangeEvent
                    // searches, and into the adapter.
                    mList.addAll(result);
                    mAdapter.appendData(result);
                    mAdapter.k();
                }
                if (!canLoadMore) {
                    mAdapter.b(false);
                }
                break;
        }
        isRequest = false;
        act_reader_srl.setRefreshing(false);
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int requestCode, Object data) {
        switch (requestCode) {
            case 9006:
                ToastUtils.showShort("失败");
                break;
        }
        // A failed next page is taken back, so the next scroll to the bottom asks for it again.
        if (!isRefresh) {
            page--;
        }
        isRequest = false;
        mAdapter.b(false);
        act_reader_srl.setRefreshing(false);
        dismissLoadingDialog();
    }

}
