/*
 * Shows one user's analysis profile: a header filled from the serialized list item passed in the
 * intent, and a list of that user's articles fetched through the presenter in pages of 20.
 * initView builds the views and the adapter, initListener attaches the scroll, refresh, click and
 * event-bus handlers, and initData fills the header and starts the first load. Paging runs on the
 * page, isRefresh, isRequest and canLoadMore fields: refreshData and the scroll listener set them
 * before each request, and onSuccess and onFailed settle them afterward. Scrolling also fades the
 * toolbar in, and share-status events update a matching row in place.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.graphics.Color;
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
import com.syvitra.sass.entity.UserAnalysisEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.analysis.presenter.UserAnalysisDetailPresenter;
import com.syvitra.sass.mvp.analysis.view.UserAnalysisDetailView;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.CircleImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The header counters come only from the item in the intent; only the article list is requested
 * from the presenter.
 */
public class UserAnalysisDetailActivity extends BaseActivity<UserAnalysisDetailView, UserAnalysisDetailPresenter<UserAnalysisDetailView>> implements UserAnalysisDetailView {

    private NestedScrollView act_user_analysis_detail_nsv;
    private SwipeRefreshLayout act_user_analysis_detail_srl;
    private RecyclerView act_analysis_user_detail_rv;
    private CircleImageView act_user_detail_civ_head;
    private ImageView act_user_detail_iv_top_bg;
    private TextView act_user_detail_tv_name;
    private TextView act_user_detail_tv_read;
    private TextView act_user_detail_tv_share;
    private TextView act_user_detail_tv_original;
    private TextView act_user_detail_tv_originalRead;
    private Toolbar content_common_toolbar;
    private TextView content_common_toolbar_tv_centerTitle;
    private TextView act_analysis_user_detail_tv_listTitle;
    private LinearLayout ll_status;
    /**
     * True while a list request is in flight; the scroll listener checks it so that repeated
     * bottom-reached events start no second request, and onSuccess and onFailed reset it.
     */
    private boolean isRequest;
    private GeneralListAdapter mAdapter;
    private ImageView content_common_toolbar_iv_back;
    /**
     * Rows currently shown, kept alongside the adapter so that a share event can find a row's
     * index; a refresh replaces it with the returned list and a next page is appended to it.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * Tells onSuccess whether to replace or append the rows, and onFailed whether to step page
     * back.
     */
    private boolean isRefresh;
    /**
     * True when the last page came back full (20 rows or more); a shorter page means there is
     * nothing further to fetch.
     */
    private boolean canLoadMore;
    /**
     * Zero-based page number, sent as a string together with the page size "20".
     */
    private int page = 0;
    private int clickPosition;
    /**
     * Item from the intent; its account and trad_id go with every request, so it must be set
     * before refreshData runs.
     */
    private UserAnalysisEntity.MessageBean.ListBean bean;
    /**
     * The same instance createPresenter returns, kept here so refreshData and the listeners can
     * call loadUserAnalysisDetail.
     */
    private UserAnalysisDetailPresenter userAnalysisDetailPresenter;
    /**
     * Only the value "2" is checked, to choose the list title.
     */
    private String classId;

    @Override
    public void initView() {
        // Must run before initListener, which uses mAdapter and the views found here.
        setContentView(R.layout.activity_analysis_user_detail);
        content_common_toolbar = (Toolbar) findViewById(R.id.content_common_toolbar);
        content_common_toolbar_iv_back = (ImageView) findViewById(R.id.content_common_toolbar_iv_back);
        act_user_analysis_detail_nsv = (NestedScrollView)findViewById(R.id.act_analysis_user_detail_nsv);
        act_user_analysis_detail_srl = (SwipeRefreshLayout)findViewById(R.id.act_analysis_user_detail_srl);
        act_user_analysis_detail_srl.setColorSchemeResources(R.color.app_color);
        act_user_detail_iv_top_bg = (ImageView)findViewById(R.id.act_user_detail_iv_top_bg);
        act_user_detail_civ_head = (CircleImageView)findViewById(R.id.act_user_detail_civ_head);
        act_analysis_user_detail_tv_listTitle = (TextView)findViewById(R.id.act_analysis_user_detail_tv_listTitle);

        act_user_detail_tv_name = (TextView)findViewById(R.id.act_user_detail_tv_name);
        act_user_detail_tv_read = (TextView)findViewById(R.id.act_user_detail_tv_read);
        act_user_detail_tv_share = (TextView)findViewById(R.id.act_user_detail_tv_share);
        act_user_detail_tv_original = (TextView)findViewById(R.id.act_user_detail_tv_original);
        act_user_detail_tv_originalRead = (TextView)findViewById(R.id.act_user_detail_tv_originalRead);

        act_analysis_user_detail_rv = (RecyclerView)findViewById(R.id.act_analysis_user_detail_rv);
        // Nested scrolling is off so the outer NestedScrollView does all scrolling, since its
        // scroll listener drives both paging and the toolbar fade; not focusable keeps the list
        // from taking focus and scrolling the page to itself once it fills.
        act_analysis_user_detail_rv.setNestedScrollingEnabled(false);
        act_analysis_user_detail_rv.setFocusable(false);
        mAdapter= new GeneralListAdapter(mCache);
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        mAdapter.h(empty);
        act_analysis_user_detail_rv.setLayoutManager(new LinearLayoutManager(mContext));
        act_analysis_user_detail_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator)act_analysis_user_detail_rv.getItemAnimator()).setSupportsChangeAnimations(false);

        ll_status = (LinearLayout) findViewById(R.id.appbar_ll_status);
        content_common_toolbar_tv_centerTitle = (TextView) findViewById(R.id.content_common_toolbar_tv_centerTitle);
        // Both bars start transparent, which is what setStatusBar gives at scrollY 0.
        content_common_toolbar.setBackgroundColor(Color.TRANSPARENT);
        ll_status.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(itemClickListener);
        mAdapter.a(loadMoreListener, act_analysis_user_detail_rv);
        act_user_analysis_detail_nsv.setOnScrollChangeListener(scrollChangeListener);
        act_user_analysis_detail_srl.setOnRefreshListener(refreshListener);
        // Uses the presenter field, so createPresenter must have run by this point.
        GeneralItemActions.bindGeneralActions(this, mAdapter, userAnalysisDetailPresenter);

        findViewById(R.id.content_common_toolbar_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The check keeps a second call from registering twice; onDestroy unregisters with the
        // same check.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }
    /**
     * Ids are compared as strings, so a numeric id 42 matches an event articleId of "42". Only the
     * first matching row is looked at: if it is already "true" nothing changes, otherwise it takes
     * the event's value and only that row is rebound.
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
        for(int i=0;i<mList.size();i++){
            GeneralEntity.MessageBean.ListBean bean=mList.get(i);
            if(!(bean.getId()+"").equals(event.articleId))continue;
            if(!bean.getIs_shared().equals("true")){
                bean.setIs_shared(event.shared?"true":"false");
                mAdapter.updateItem(bean,i);
            }
            break;
        }
    }
    // Fades the toolbar and status bar in as the header scrolls out of view
    private void setStatusBar(int scrollY) {
       // Header scroll range in pixels, 170dp converted for the screen density.
       final int height= DensityUtil.dp2px(170f);
        // Masking with 0x00ffffff clears the alpha byte, so the computed alpha can be ORed into
        // the top eight bits below.
        final int color= ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;
        final int blackColor= ContextCompat.getColor(getApplicationContext(),R.color.tool_bar_color)& 0x00ffffff;
        // Past the header height the back icon is swapped, and the title, toolbar and status bar
        // are fully opaque, however far the last scroll event jumped.
        if(scrollY<height){
            // Within 50px of the top the white back icon is put back.
            if(scrollY<=50){
                if(content_common_toolbar_iv_back.getDrawable()!=ContextCompat.getDrawable(mContext,R.drawable.icon_back_white)){
                    content_common_toolbar_iv_back.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_back_white));
                }
            }
            int distance=Math.min(height,scrollY);
            if (distance>height){
                distance=height;
            }
            // Example: with height 340px and scrollY 170, the title alpha is 0.5 and the color
            // alpha is 170*255/340 = 127, about half opaque; the shift by 24 applies after the
            // division.
            content_common_toolbar_tv_centerTitle.setAlpha(1f*distance/height);

            content_common_toolbar.setBackgroundColor(color | (distance * 255 / height << 24));
            ll_status.setBackgroundColor(blackColor|(distance * 255 / height << 24));
        }else{
            if(content_common_toolbar_iv_back.getDrawable()!=ContextCompat.getDrawable(mContext,R.drawable.icon_back_black)){
                content_common_toolbar_iv_back.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_back_black));
            }
            content_common_toolbar_tv_centerTitle.setAlpha(1f);
            content_common_toolbar.setBackgroundColor(color | (255 << 24));
            ll_status.setBackgroundColor(blackColor | (255 << 24));
        }
    }
    /**
     * Resets to page 0 and marks the load as a refresh so onSuccess replaces the rows. initData
     * passes true for the first load; pull-to-refresh passes false because its own spinner is
     * already showing.
     */
    private void refreshData(boolean showLoad){
        isRefresh = true;
        page = 0;
        isRequest=true;
        userAnalysisDetailPresenter.loadUserAnalysisDetail(showLoad,bean.getAccount(),bean.getTrad_id(),page+"","20");
    }

    @Override
    public void initData() {
       Bundle bundle= getIntent().getExtras();
        // Needs intent extras holding a serializable "data"; getExtras gives null when the intent
        // has none. classId is read before setDataToUI because that method picks the title from
        // it.
        bean = ( UserAnalysisEntity.MessageBean.ListBean) bundle.getSerializable("data");
        classId= bundle.getString("classId");
        setDataToUI(bean);
        // The header is filled from the intent first, then the first page is requested.
        refreshData(true);
    }

    private void test(){
        List<GeneralEntity.MessageBean.ListBean> list = new ArrayList<>();
        for (int i=0;i<10;i++){
            list.add(new GeneralEntity.MessageBean.ListBean());
        }
        mAdapter.setData(list);
    }

    private void setDataToUI(UserAnalysisEntity.MessageBean.ListBean bean){
        if (bean!=null){
            // "2" gives the shared-articles title; any other value, null included, gives the
            // original-articles title.
            if("2".equals(classId)){
                act_analysis_user_detail_tv_listTitle.setText("分享过的文章");
            }else{
                act_analysis_user_detail_tv_listTitle.setText("原创的文章");
            }
            String read = bean.getTotal_readed();
            // This text is overwritten further down by the null-checked value.
            act_user_detail_tv_read.setText(read);

            String picUrl = bean.getHeadimg_url();
            ImageLoaderFactory.getImageLoader().loadImage(mContext, act_user_detail_civ_head, picUrl, true,
                    R.drawable.img_def, R.drawable.img_def,
                    ImageView.ScaleType.FIT_CENTER);

            String nickName = bean.getNick();
            // When ObjectUtils.isNotEmpty rejects the nick, the name is used instead; the header
            // and the toolbar title always get the same text.
            if (ObjectUtils.isNotEmpty(nickName)) {
                act_user_detail_tv_name.setText(nickName);
                content_common_toolbar_tv_centerTitle.setText(nickName);
                Log.d("sass","nickName1---------->"+nickName);
            }else {
                act_user_detail_tv_name.setText(bean.getName());
                content_common_toolbar_tv_centerTitle.setText(bean.getName());
                Log.d("sass","nickName2---------->"+nickName);
            }

            String str1="";
            String str2="";
            String str3="";
            String str4="";

            // Each counter shows "0" when its field is null or the literal string "null", and the
            // text as given otherwise. Example: total_shares "null" shows "0", "15" shows "15".
            if (bean.getTotal_readed()==null){
                str1="0";
            }else {
                if("null".equals(bean.getTotal_readed())){
                    str1="0";
                }else{
                    str1=bean.getTotal_readed();
                }
            }

            if (bean.getTotal_shares()==null){
                str2="0";
            }else {
                if("null".equals(bean.getTotal_shares())){
                    str2="0";
                }else{
                    str2=bean.getTotal_shares();
                }
            }

            if (bean.getTotal_origin()==null){
                str3="0";
            }else {
                if("null".equals(bean.getTotal_origin())){
                    str3="0";
                }else{
                    str3=bean.getTotal_origin();
                }
            }
            if (bean.getTotal_readed_origin()==null){
                str4="0";
            }else {
                if("null".equals(bean.getTotal_readed_origin())){
                    str4="0";
                }else{
                    str4=bean.getTotal_readed_origin();
                }
            }

            act_user_detail_tv_read.setText(str1);
            act_user_detail_tv_share.setText(str2);
            act_user_detail_tv_original.setText(str3);
            act_user_detail_tv_originalRead.setText(str4);
        }
    }



    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            setStatusBar(scrollY);
            // canScrollVertically(1) is false once the bottom is reached. Example: after a full
            // page 0, reaching the bottom sets page to 1 and requests it without the loading
            // dialog; nothing is requested while isRequest is set or after a short page.
            if(!v.canScrollVertically(1)
                    &&!isRequest){
                if(canLoadMore){
                    isRefresh =false;
                    page++;
                    isRequest=true;
                    userAnalysisDetailPresenter.loadUserAnalysisDetail(false,bean.getAccount(),bean.getTrad_id(),page+"","20");
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Same reset as the first load, without the loading dialog.
            refreshData(false);
        }
    };

    private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean entity, int position) {
            // The clicked entity is passed to DetailActivity under the same "data" key this screen
            // reads.
            clickPosition=position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", entity);
            startActivity(DetailActivity.class, bundle);
            MobclickAgent.onEvent(mContext,"2017007");
            // The entity is marked read in the cache and only its row is redrawn, so the read
            // state shows without rebinding the whole list.
            GeneralItemActions.markAsRead(mCache, entity);
            mAdapter.notifyItemChanged(position);//局部刷新
        }
    };
    private c_2.f loadMoreListener = new c_2.f() {
        @Override
        public void onLoadMoreRequested() {
            // Requests nothing itself, since paging is done by the scroll listener; it only passes
            // false to the adapter when no pages remain.
            if(!canLoadMore){
                mAdapter.b(false);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener so events stop reaching this screen after it
        // is destroyed.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected UserAnalysisDetailPresenter createPresenter() {
        // Kept in a field because refreshData, the listeners and GeneralItemActions all call it.
        userAnalysisDetailPresenter= new UserAnalysisDetailPresenter<>(this);
        return userAnalysisDetailPresenter;
    }

    @Override
    public void showLoading() {
        // Loading is shown with the pull-to-refresh spinner; onSuccess and onFailed turn it off.
        act_user_analysis_detail_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int code, Object entity) {
        // Only code 9012 carries the article list; for any code the request flag, spinner and
        // dialog are cleared afterward.
        switch (code) {
            case 9012:{
                GeneralEntity mGeneralEntity=(GeneralEntity)entity;
                List<GeneralEntity.MessageBean.ListBean> list=mGeneralEntity.getMessage().getList();
                // Example: 20 rows sets canLoadMore true; 7 rows sets it false, and further
                // scrolling requests nothing.
                canLoadMore=list.size()>=20;
                if (isRefresh){
                    // On refresh mList becomes the returned list itself, dropping earlier pages.
                    mList = list;
                    mAdapter.setData(list);
                }else{
                    // A next page is appended to both, so indexes in mList keep matching adapter
                    // positions for onShareChangeEvent.
                    mList.addAll(list);
                    mAdapter.appendData(list);
                    mAdapter.k();
                }
                if(!canLoadMore){
                    mAdapter.b(false);
                }
                break;
            }
            default:
                break;
        }
        isRequest=false;
        act_user_analysis_detail_srl.setRefreshing(false);
        dismissLoadingDialog();
    }
    @Override
    public void onFailed(int code, Object entity) {
        // The same flags are cleared on failure, and a failed next page is taken back, so that a
        // later scroll or refresh can request it again.
        if(!isRefresh){
            // Example: a failed page 2 puts page back to 1, so the next bottom reach asks for page
            // 2 again; a failed refresh leaves page at 0.
            page--;
        }
        isRequest=false;
        mAdapter.b(false);
        act_user_analysis_detail_srl.setRefreshing(false);
        dismissLoadingDialog();
    }

}
