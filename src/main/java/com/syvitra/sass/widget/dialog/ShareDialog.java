/*
 * Process-wide singleton that shows a bottom sheet of share targets for one article and either
 * sends the chosen share through the Umeng share SDK or copies the link to the clipboard.
 * showShareDialog stores the article, its title, image and URL, and a weak reference to the
 * activity, then builds the sheet and hides the targets missing from the given platform array.
 * onClick rebuilds the URL for the chosen target, logs an analytics event and calls share. share
 * closes the sheet first and then copies the URL or starts a ShareAction whose outcome comes back
 * through umShareListener, which passes results to the optional OnShareResultListener. Because one
 * instance holds all this state, each showShareDialog call overwrites what the previous call
 * stored.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.syvitra.sass.R;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.presenter.DetailPresenter;
import com.syvitra.sass.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ShareDialog implements View.OnClickListener {

    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static ShareDialog instance;
    /**
     * Weak so that the singleton does not keep a finished activity alive; get() returns null once
     * the activity has been collected.
     */
    private Reference<Activity> mReference;
    private Dialog shareDialog;
    /**
     * The article being shared; onClick needs it to rebuild the share URL for each target.
     */
    private GeneralEntity.MessageBean.ListBean mData;

    private String share_title;
    /**
     * First set from the article in showShareDialog, then replaced in onClick with a
     * target-specific URL before every share or copy.
     */
    private String share_url;
    private String share_image;
    private String share_text;
    private SHARE_MEDIA[] platforms;

    private OnShareResultListener onShareResultListener;
    private UMShareAPI mShareAPI = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ShareDialog getInstance() {
        if (instance == null) {
            synchronized (ShareDialog.class) {
                if (instance == null) {
                    instance = new ShareDialog();
                }
            }
        }
        return instance;
    }

    /**
     * The reference is cleared when the dialog is dismissed, here or by a tap outside or back.
     */
    public void dismissShareDialog() {
        // The showing check makes repeated calls harmless; a sheet the user has already closed was
        // cleared by the dismiss listener.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * @param platforms 平台集合，不包含的平台不显示
     */
    public void showShareDialog(Activity activity, GeneralEntity.MessageBean.ListBean data, SHARE_MEDIA[] platforms) {
        // data must be non-null, and its title is used as both the share title and the share text.
        mReference = new WeakReference<>(activity);
        mData = data;
        share_title = data.getTitle();
        share_url = data.getWeb_url();
        share_image = data.getPreimg_url();
        share_text = data.getTitle();
        this.platforms = platforms;

        mShareAPI = UMShareAPI.get(mReference.get());

        shareDialog = new Dialog(mReference.get(), R.style.NormalDialogStyle);
        shareDialog.setContentView(R.layout.dialog_share);
        shareDialog.setCanceledOnTouchOutside(true);
        // Dismiss callbacks arrive after dismiss returns, so the identity check stops a late
        // callback from an older sheet from clearing a newer one.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shareDialog == dialog) shareDialog = null;
            }
        });

        LinearLayout ll_friend_circle = (LinearLayout) shareDialog.findViewById(R.id.dialog_share_ll_friendCircle);
        ll_friend_circle.setOnClickListener(this);
        LinearLayout ll_wechat = (LinearLayout) shareDialog.findViewById(R.id.dialog_share_ll_weChat);
        ll_wechat.setOnClickListener(this);
        LinearLayout ll_wei_bo = (LinearLayout) shareDialog.findViewById(R.id.dialog_share_ll_weiBo);
        ll_wei_bo.setOnClickListener(this);
        LinearLayout ll_qq_friend = (LinearLayout) shareDialog.findViewById(R.id.dialog_share_ll_qq);
        ll_qq_friend.setOnClickListener(this);
        LinearLayout ll_qq_space = (LinearLayout) shareDialog.findViewById(R.id.dialog_share_ll_qqSpace);
        ll_qq_space.setOnClickListener(this);
        LinearLayout ll_copy_url = (LinearLayout) shareDialog.findViewById(R.id.dialog_share_ll_copyUrl);
        ll_copy_url.setOnClickListener(this);
        View tv_cancel = shareDialog.findViewById(R.id.dialog_share_tv_cancel);
        tv_cancel.setOnClickListener(this);

        // A target row is hidden when its platform is missing from the array, while the copy-link
        // and cancel rows always stay; for example {WEIXIN, QQ} leaves the WeChat, QQ, copy-link
        // and cancel rows.
        List<SHARE_MEDIA> list = Arrays.asList(platforms);
        if (!list.contains(SHARE_MEDIA.WEIXIN_CIRCLE))
            ll_friend_circle.setVisibility(View.GONE);
        if (!list.contains(SHARE_MEDIA.WEIXIN))
            ll_wechat.setVisibility(View.GONE);
        if (!list.contains(SHARE_MEDIA.SINA))
            ll_wei_bo.setVisibility(View.GONE);
        if (!list.contains(SHARE_MEDIA.QQ))
            ll_qq_friend.setVisibility(View.GONE);
        if (!list.contains(SHARE_MEDIA.QZONE))
            ll_qq_space.setVisibility(View.GONE);

        Window dialogWindow = shareDialog.getWindow();
        // The sheet is shown only when it has a window; it spans the full width, sits at the
        // bottom and slides in with the popup animation.
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.PopupAnimationBottom);
            shareDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each target passes its own code string to DetailPresenter.buildShareUrl and logs its own
        // analytics event before sharing; cancel only logs and closes.
        switch (v.getId()) {
            case R.id.dialog_share_ll_friendCircle:
                share_url = DetailPresenter.buildShareUrl(mData, "4");
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017036");
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.dialog_share_ll_weChat:
                share_url = DetailPresenter.buildShareUrl(mData, "3");
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017037");
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.dialog_share_ll_weiBo:
                share_url = DetailPresenter.buildShareUrl(mData, "5");
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017038");
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.dialog_share_ll_qq:
                share_url = DetailPresenter.buildShareUrl(mData, "1");
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017039");
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.dialog_share_ll_qqSpace:
                share_url = DetailPresenter.buildShareUrl(mData, "2");
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017040");
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.dialog_share_ll_copyUrl:
                share_url = DetailPresenter.buildShareUrl(mData, "6");
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017041");
                // SMS stands for the copy-link row, and share takes it as the signal to copy
                // instead of post.
                share(SHARE_MEDIA.SMS);
                break;
            case R.id.dialog_share_tv_cancel:
                MobclickAgent.onEvent(SassApplication.getInstance(), "2017042");
                dismissShareDialog();
                break;
        }
    }

    /**
     * 分享
     *
     * @param shareMedia 分享平台
     */
    private void share(SHARE_MEDIA shareMedia) {
        // Closing first means the sheet is gone before the SDK opens the target app or the copy
        // toast appears.
        dismissShareDialog();
        if (shareMedia == SHARE_MEDIA.SMS) {
            copyUrl(shareMedia);
        } else {
            UMWeb web = new UMWeb(share_url);
            web.b(share_title);
            // Both the thumbnail and the ShareAction use the activity taken from the weak
            // reference.
            web.setThumb(new UMImage(mReference.get(), share_image));
            web.a(share_text);

            // The outcome arrives later through umShareListener rather than as a return value.
            new ShareAction(mReference.get())
                    .setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * 复制网址到剪切板
     */
    private void copyUrl(SHARE_MEDIA share_media) {
        ClipboardManager cmb = (ClipboardManager) SassApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The article title becomes the clip label and the built URL becomes its text.
        ClipData clip = ClipData.newPlainText(share_title, share_url);
        cmb.setPrimaryClip(clip);
        ToastUtils.showResult("复制成功~");
        // A copy counts as a finished share, so the listener receives SMS at once.
        if (onShareResultListener != null)
            onShareResultListener.shareResultListener(share_media);
    }

    // 友盟分享的回调接口
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("sass", "onStart--------->" + platform);
            // For QQ the listener is called when the share starts, and it can be called again from
            // onResult, so a successful QQ share may notify it twice.
            if ("QQ".equals(platform.toString())) {
                if (null != onShareResultListener) {
                    onShareResultListener.shareResultListener(SHARE_MEDIA.QQ);
                }
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success is the only outcome passed to the listener; errors and cancels are just
            // logged or shown as a toast.
            ToastUtils.showResult("分享成功~");
            if (null != onShareResultListener) {
                onShareResultListener.shareResultListener(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("sass", "分享失败--------->" + t.getMessage());
            Log.d("sass", "分享失败--------->" + platform.toString());
            ToastUtils.showResult("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("sass", "onCancel--------->" + platform);
        }
    };

    // 友盟授权的回调接口
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showMessage("授权成功");
            UMWeb web = new UMWeb(share_url);
            web.b(share_title);
            web.setThumb(new UMImage(mReference.get(), share_image));
            web.a(share_text);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showMessage("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showMessage("授权取消");
        }
    };

    /**
     * 接口：分享结果的回调
     */
    public interface OnShareResultListener {
        /**
         * Receives the platform of a completed share, SMS for a copied link, and QQ also at the
         * start of a QQ share.
         */
        void shareResultListener(SHARE_MEDIA share_media);
    }

    /**
     * Stored on the singleton, so it stays in place across later showShareDialog calls until
     * replaced; null turns the callbacks off.
     */
    public void setOnShareResultListener(OnShareResultListener onShareResultListener) {
        this.onShareResultListener = onShareResultListener;
    }

}
