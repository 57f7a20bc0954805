/*
 * Shows one article in a web view and offers collect, edit and share actions for it. The article
 * arrives as a serialized GeneralEntity list bean under the "data" extra; without it the page
 * finishes and loads nothing. initView chooses the share bar by content type, initData loads the
 * page URL and requests the article content, and taps go to the DetailPresenter made in
 * createPresenter. A collect tap switches the button at once, and the 1001 and 1002 results
 * confirm or undo that switch; 1005 stores the loaded article, and 1006 closes the loading dialog
 * after an image share.
 */
package com.syvitra.sass.mvp.normal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.syvitra.sass.R;
import com.syvitra.sass.app.AppManager;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents.MessageStateEvent;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.normal.presenter.DetailPresenter;
import com.syvitra.sass.mvp.normal.view.DetailView;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.widget.js.H5WebView;
import com.syvitra.sass.widget.listener.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

public class DetailActivity extends BaseActivity<DetailView, DetailPresenter<DetailView>> implements DetailView {

    private LinearLayout act_detail_ll_collect, act_detail_ll_quick_share_article_image;
    private LinearLayout act_detail_ll_quick_share_normal;
    private ImageView act_detail_iv_collect;
    private TextView act_detail_tv_collect;
    private ProgressBar act_detail_progress_bar;
    private H5WebView webView;

    /**
     * The article passed in by the caller; it is null only while the page is finishing, a case
     * initView and initData both check.
     */
    private GeneralEntity.MessageBean.ListBean mData;
    /**
     * Latest non-null content from a 1005 result; a later null result leaves it in place.
     */
    private ArticleEntity mArticleEntity;
    /**
     * The collect state shown on screen; it is switched at tap time, before the server answers.
     */
    private boolean isCollect;
    private AppManager detailManager;
    /**
     * The same object createPresenter returns, kept with its own type for the click handlers.
     */
    private DetailPresenter detailPresenter;
    /**
     * True while a collect or uncollect request is pending; further taps are ignored until a 1001
     * or 1002 result clears it.
     */
    private boolean isRequest;

    @Override
    public void initView() {
        setContentView(R.layout.activity_normal_detail);

        TextView tv = (TextView) findViewById(R.id.base_bar_layout_tv_rightTitle);
        // The text view on the right of the title bar serves as the edit button by taking an icon
        // as its background.
        tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_detail_edit));

        // 1.获取上个页面传过来的数据
        Bundle bundle = getIntent().getExtras();
        // Reads the article under the "data" key; a missing bundle or entry leaves mData null.
        if (bundle != null) mData = (GeneralEntity.MessageBean.ListBean) bundle.getSerializable("data");
        if (mData == null) {
            finish();
        }

        detailManager = AppManager.getInstance();
        // BaseActivity has already pushed this page onto the AppManager stack.

        act_detail_ll_collect = (LinearLayout) findViewById(R.id.act_detail_ll_collect);
        act_detail_iv_collect = (ImageView) findViewById(R.id.act_detail_iv_collect);
        act_detail_tv_collect = (TextView) findViewById(R.id.act_detail_tv_collect);

        //WebView
        webView = (H5WebView) findViewById(R.id.act_detail_webView);
        act_detail_progress_bar = (ProgressBar) findViewById(R.id.act_detail_progress_bar);
        act_detail_ll_quick_share_article_image = (LinearLayout) findViewById(R.id.act_detail_ll_quick_share_article_image);
        act_detail_ll_quick_share_normal = (LinearLayout) findViewById(R.id.act_detail_ll_quick_share_normal);
        // Without data the page is finishing: the views are found, so the listeners can be set, and
        // nothing is shown or loaded.
        if (mData == null) return;
        // Content type "2" shows only the image-share bar and hides the edit button; any other
        // type shows the normal share row and the edit button.
        if("2".equals(mData.getContent_type())){
            act_detail_ll_quick_share_normal.setVisibility(View.GONE);
            act_detail_ll_quick_share_article_image.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        }else {
            act_detail_ll_quick_share_article_image.setVisibility(View.GONE);
            act_detail_ll_quick_share_normal.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        // Collect has its own listener that guards against double taps; the other buttons go to
        // onClick below.
        act_detail_ll_collect.setOnClickListener(collectListener);
        findViewById(R.id.act_detail_ll_quick_share_article_image).setOnClickListener(this);
        findViewById(R.id.act_detail_ll_quick_share_friendCircle).setOnClickListener(this);
        findViewById(R.id.act_detail_ll_quick_share_weChat).setOnClickListener(this);
        findViewById(R.id.act_detail_ll_quick_share_other).setOnClickListener(this);
        webView.setOnProgressChangeListener(progressChangeListener);
        findViewById(R.id.base_bar_layout_ll_back).setOnClickListener(finishDetailListener);
        findViewById(R.id.base_bar_layout_ll_right).setOnClickListener(this);
    }

    /**
     * Back goes through AppManager with this class rather than through finish(), so it acts on the
     * DetailActivity pages that AppManager tracks.
     */
    private View.OnClickListener finishDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(detailManager != null)detailManager.finishActivitiesOfClass(DetailActivity.class);
        }
    };

    private H5WebView.WebViewProgressChangeListener progressChangeListener = new H5WebView.WebViewProgressChangeListener() {
        @Override
        public void onProgressChange(int progress) {
            // At 100 the bar hides; any lower value makes it visible again.
            act_detail_progress_bar.setProgress(progress);
            if (progress == 100) {
                act_detail_progress_bar.setVisibility(View.INVISIBLE);
            } else {
                if (act_detail_progress_bar.getVisibility() != View.VISIBLE)
                    act_detail_progress_bar.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_bar_layout_ll_right:
                // The article is converted to the editor's bean type and passed under the same
                // "data" key; content type "2" opens nothing, matching the hidden button.
                ArticleEntity.MessageBean.ListBean listBean = generalToArticleEntity(mData);
                if(!"2".equals(listBean.getContent_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", listBean);
                    Intent intent = new Intent(this, EditorActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.act_detail_ll_quick_share_article_image:
                // The image-article share, which the presenter hands to its model.
                detailPresenter.shareArticle(this, mData);
                break;
            case R.id.act_detail_ll_quick_share_friendCircle:
                // Each web-link share records an analytics event before the presenter opens the
                // share.
                MobclickAgent.onEvent(mContext, "2017033");
                detailPresenter.shareToFriendCircle(this, mData);
                break;
            case R.id.act_detail_ll_quick_share_weChat:
                MobclickAgent.onEvent(mContext, "2017034");
                detailPresenter.shareToWeChat(this, mData);
                break;
            case R.id.act_detail_ll_quick_share_other:
                // Opens the general share panel; the presenter saves the article id first.
                detailPresenter.shareOther(this, mData);
                break;
        }
    }

    /**
     * 转换数据类型
     *
     * @param listBean
     */
    @NonNull
    private static ArticleEntity.MessageBean.ListBean generalToArticleEntity(GeneralEntity.MessageBean.ListBean listBean) {
        // Copies the fields the editor needs; content_parent_id is the source id as text, so id 12
        // gives "12".
        ArticleEntity.MessageBean.ListBean bean = new ArticleEntity.MessageBean.ListBean();
        bean.setTitle(listBean.getTitle() == null ? null : listBean.getTitle());
        bean.setClass_id(listBean.getClass_id() == null ? null : listBean.getClass_id());
        bean.setId(listBean.getId());
        bean.setPreimg_url(listBean.getPreimg_url() == null ? null : listBean.getPreimg_url());
        bean.setTag_id_list(listBean.getTag_id_list() != null ? listBean.getTag_id_list() : null);
        bean.setContent_parent_id(listBean.getId() + "");
        bean.setContent_type(listBean.getContent_type());
        bean.setAuthored(listBean.getAuthored());
        bean.setClass_id(listBean.getClass_id());
        return bean;
    }

    @Override
    public void initData() {
        // Matches the early return in initView: no web load and no content request.
        if (mData == null) return;
        setDataToUI(); // 将数据设置到UI
        // The content comes back as code 1005 in onSuccess.
        detailPresenter.loadDetail(mData.getId() + "");

    }

    /**
     * 设置数据到界面
     */
    public void setDataToUI() {
        String title = mData.getTitle();
        // Titles of 11 or more characters are cut to 10 followed by "...". A 12-character title
        // shows its first 10 characters and the dots, while a 10-character title shows in full. A
        // null title would throw here.
        initTitle(null, title.length() >= 11 ? title.substring(0, 10) + "..." : title);
        String preUrl = mData.getWeb_url();
        String account = SharedPrefUtils.getAccount(SassApplication.getInstance());
        // The in-app URL carries isSkip=1 and no trad_id, unlike the share URL from buildShareUrl.
        String url = preUrl + mData.getId() + "?account=" + account + "&isSkip=1";
        Log.d("sass", "url--->" + url);
        webView.loadUrl(url);
        // 配置是否收藏
        isCollect = "true".equals(mData.getIs_collected());
        // changeCollect reads isCollect, so the field is set first; only the exact string "true"
        // counts as collected.
        changeCollect();
    }

    /**
     * 改变收藏按钮的样式
     */
    private void changeCollect() {
        // Both states use the same hint text color; only the icon and the label differ.
        if (isCollect) {
            act_detail_iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_collect_selected));
            act_detail_tv_collect.setText(getString(R.string.normal_act_detail_already_collect));
            act_detail_tv_collect.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
        } else {
            act_detail_iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.general_collect_naormal));
            act_detail_tv_collect.setText(getString(R.string.normal_act_detail_collect));
            act_detail_tv_collect.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
        }
    }

    /**
     * Two guards apply: NoDoubleClickListener filters quick repeats, and isRequest blocks taps
     * until the server answers.
     */
    private View.OnClickListener collectListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // 点击收藏或者取消收藏按钮
            if (!isRequest) {
                // The landing animation plays only for taps that send a request.
                YoYo.with(Techniques.Landing).duration(600).playOn(act_detail_ll_collect);
                isRequest = true;
                if (isCollect) {
                    // Passes false so that no loading dialog appears. The toast shows before the
                    // server replies; onFailed later shows a failure toast and undoes the switch.
                    detailPresenter.uncollect(false, mData.getId() + "");
                    ToastUtils.showShort("取消收藏");
                } else {
                    detailPresenter.collect(false, mData.getId() + "");
                    MobclickAgent.onEvent(mContext,"2017032");
                    ToastUtils.showShort("收藏成功");
                }
                // 改变收藏状态
                isCollect = !isCollect;
                // 改变按钮样式
                changeCollect();
            }
        }
    };

    @Override
    protected DetailPresenter<DetailView> createPresenter() {
        // Kept in detailPresenter as well as returned, so the handlers can call its
        // detail-specific methods.
        detailPresenter = new DetailPresenter<>(this);
        return detailPresenter;
    }

    @Override
    public void showLoading() {
        // Uses BaseActivity's loading dialog; shareImages calls this, and the 1006 result closes
        // it.
        showLoadingDialog();
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 1002: // 取消收藏
                // Sets the state from the code rather than flipping it, then posts a
                // MessageStateEvent with the new state and the article id for any listening pages.
                isCollect = false;
                isRequest = false;
                EventBus.getDefault().post(new MessageStateEvent(isCollect, mData.getId() + ""));
                break;
            case 1001: // 收藏
                isCollect = true;
                isRequest = false;
                EventBus.getDefault().post(new MessageStateEvent(isCollect, mData.getId() + ""));
                break;
            case 1006: // 分享图片下载完成
                dismissLoadingDialog();
                break;
            case 1005: // 加载详文回调
                ArticleEntity dataList = (ArticleEntity) data;
                // A null result keeps the earlier content.
                if (dataList != null) mArticleEntity = dataList;
                break;
        }
        // Runs after every code, so the dialog closes for any result, even when no case matches.
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int code, Object data) {
        switch (code) {
            case 1001: // 收藏
            case 1002: // 取消收藏
                // The button was switched at the tap: it goes back, and the next tap is taken.
                isCollect = !isCollect;
                isRequest = false;
                changeCollect();
                ToastUtils.showShort(code == 1001 ? "收藏失败" : "取消收藏失败");
                break;
        }
        // Closes the dialog for any failure code; codes other than 1001 and 1002 change nothing
        // else.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(detailManager != null){
            // Drops this page from AppManager once it is destroyed.
            detailManager.removeActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI, which the Umeng share flow uses to complete and
        // report its shares.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
