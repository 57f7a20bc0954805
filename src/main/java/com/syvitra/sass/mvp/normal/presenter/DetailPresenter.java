/*
 * Drives the article detail page by passing collect, uncollect, content-load and share requests to
 * an ArticleModelImpl built over this presenter, then relaying the model's coded results back to
 * the DetailView. Results arrive through onSuccess and onError2, which pass codes 1001, 1002, 1003
 * and 1005 on to the view and drop any other code. Sharing takes three routes: web-link shares
 * through the Umeng ShareAction, a multi-image send intent built from images found in the article
 * HTML, and the model's own share dialog. shareOther and shareToPlatform write the articleId
 * field, and the share listener reads it later to record a completed share.
 */
package com.syvitra.sass.mvp.normal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.normal.view.DetailView;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.media.VideoThumbnail;
import com.syvitra.sass.widget.dialog.DetailArticleImgDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailPresenter<T> extends BasePresenter<DetailView> {

    /**
     * Set once in the constructor; every call back to the page in this class goes through this
     * field.
     */
    private DetailView view;
    /**
     * Id, as text, of the article last passed to shareToPlatform or shareOther; it stays null
     * until one of them runs, and while it is null the share listener records nothing.
     */
    private String articleId;
    /**
     * Built during field initialisation with this presenter as its callback target, so its results
     * come back through onSuccess and onError2 below.
     */
    private ArticleModel model = new ArticleModelImpl(this);

    public DetailPresenter(DetailView view) {
        this.view = view;
    }

    /**
     * 收藏功能
     *
     * @param isShowLoading
     * @param articleId
     */
    public void collect(boolean isShowLoading, String articleId) {
        // The loading indicator is optional; the detail page passes false and updates its own
        // button instead.
        if (isShowLoading) view.showLoading();
        // The detail page treats code 1001 as the result of this call.
        model.addCollect(articleId);
    }

    /**
     * 取消收藏功能
     *
     * @param isShowLoading
     * @param articleId
     */
    public void uncollect(boolean isShowLoading, String articleId) {
        if (isShowLoading) view.showLoading();
        // The detail page treats code 1002 as the result of this call.
        model.cancelCollect(articleId);
    }

    /**
     * 加载详文
     *
     * @param articleId
     */
    public void loadDetail(String articleId) {
        // The content comes back as code 1005, which the page stores as an ArticleEntity.
        model.getArticleContent(articleId);
    }

    /**
     * 分享文章图片
     *
     * @param activity
     * @param dataList
     */
    @Override
    public void shareArticle(Activity activity, GeneralEntity.MessageBean.ListBean dataList) {
        // Hands the whole image-article share flow to the model, along with the activity for any
        // UI it opens.
        model.shareArticle(activity, dataList);
    }

    /**
     * 选择要分享的图片
     *
     * @param activity
     * @param bean
     * @param dataList
     */
    public void selectArticleImages(final Activity activity, final GeneralEntity.MessageBean.ListBean bean, ArticleEntity dataList) {
        // With no ArticleEntity, no dialog is shown and nothing is copied.
        if (dataList != null) {
            // Only the HTML of the first list entry is scanned; an empty list here would throw.
            List<String> imageList = extractImageUrls(dataList.getMessage().getList().get(0).getContent());
            final DetailArticleImgDialog dialog = new DetailArticleImgDialog(activity, imageList);
            dialog.show();
            // The title is copied before the user picks anything, so it is already on the
            // clipboard when the images are shared.
            CommonUtils.copyToClipboard(activity.getApplicationContext(), bean.getTitle());
            ToastUtils.showLong("图片已全部选中，标题文字已复制到粘贴板~");
            dialog.setOnDefineListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the share with channel code "7" first; the images sent are the
                    // dialog's current selection, not the full list.
                    model.addShare(bean.getId() + "", "7");
                    shareImages(activity, dialog.getSelectImgList());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * HTML转图片地址集合（列表类型）
     *
     * @param htmlString
     * @return
     */
    public static List<String> extractImageUrls(String htmlString) {
        // Collects the src of each img tag in document order. For example, <img class="a"
        // src="p.jpg"/> gives p.jpg. Tags with no src are skipped, and input with no images gives
        // an empty list.
        List<String> pics = new ArrayList<String>();
        // Only all-lower or all-upper tag names match; the lazy group 2 stops at the first closing
        // bracket, so it holds the tag's attributes.
        String regEx_img = "<(img|IMG)(.*?)(/>|></img>|>)";
        Pattern p_image = Pattern.compile(regEx_img);
        Matcher m_image = p_image.matcher(htmlString);
        boolean result_image = m_image.find();
        if (result_image) {
            while (result_image) {
                String str = m_image.group(2);
                // The quote may be single or double, and the value ends at the first quote of
                // either kind.
                Pattern p_src = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
                Matcher m_src = p_src.matcher(str);
                // Only the first src inside a tag is taken.
                if (m_src.find())
                    pics.add(m_src.group(3));
                result_image = m_image.find();
            }
        }
        return pics;
    }

    /**
     * 调取分享功能
     *
     * @param activity
     * @param selectImgList
     */
    public void shareImages(final Activity activity, List<String> selectImgList) {
        // Each local file name uses the four characters that sit 10 to 7 places from the end of
        // the URL. For pic/0123456789.png (18 characters), substring(8, 12) gives img_4567.jpg.
        // Each URL therefore needs at least 10 characters, and URLs that share those four
        // characters map to the same name.
        List<String> fileNameList = new ArrayList<>();
        for (int i = 0; i < selectImgList.size(); i++) {
            fileNameList.add("img_" + selectImgList.get(i).substring(selectImgList.get(i).length() - 10, selectImgList.get(i).length() - 6) + ".jpg");
        }
        // The 1006 result, sent once every download finishes, closes this loading indicator.
        view.showLoading();
        VideoThumbnail videoThumbnail = new VideoThumbnail(new VideoThumbnail.ThumbnailCallback() {
            @Override
            public void onAllComplete(List<String> filePath) {
                // Code 1006 goes straight to the view rather than through onSuccess, which would
                // drop it.
                view.onSuccess(1006, "");
                // The downloaded files are shared as file URIs in one ACTION_SEND_MULTIPLE intent,
                // shown through a chooser.
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (int i = 0; i < filePath.size(); i++)
                    imageUris.add(Uri.fromFile(new File(filePath.get(i))));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);//发送多张图片
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                intent.setType("image/*");
                activity.startActivity(Intent.createChooser(intent, "分享到"));
            }

            @Override
            public void onError() {
                // A failed download is only logged; no result code is sent to the view.
                Log.d("sass", "部分图片下载失败---->");
            }
        });
        // Paths and file names are passed as parallel lists, matched by index.
        videoThumbnail.downloadAll(activity, selectImgList, fileNameList);
    }

    /**
     * 添加分享文章到其他平台图文
     *
     * @param activity
     * @param dataList
     */
    public void shareOther(Activity activity, GeneralEntity.MessageBean.ListBean dataList) {
        // Saved for the share listener; showing and handling the dialog is left to the model.
        this.articleId = dataList.getId() + "";
        model.showShareDialog(activity, dataList);
    }

    public void shareToFriendCircle(Activity activity, GeneralEntity.MessageBean.ListBean messageBean) {
        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, activity, messageBean);
    }

    public void shareToWeChat(Activity activity, GeneralEntity.MessageBean.ListBean messageBean) {
        shareToPlatform(SHARE_MEDIA.WEIXIN, activity, messageBean);
    }

    private void shareToPlatform(SHARE_MEDIA share_media, final Activity activity, GeneralEntity.MessageBean.ListBean messageBean) {
        // Saved before sharing so that onResult can record the share against this article.
        this.articleId = messageBean.getId() + "";
        String url = "";
        // The platform decides the from code: "4" for WEIXIN_CIRCLE and "3" for WEIXIN, the same
        // codes onResult records. Any other platform leaves the URL empty.
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
            url = buildShareUrl(messageBean, "4");
        else if (share_media == SHARE_MEDIA.WEIXIN)
            url = buildShareUrl(messageBean, "3");
        UMWeb umWeb = new UMWeb(url);
        umWeb.b(messageBean.getTitle());
        // The thumbnail is loaded from the article's preview image URL.
        umWeb.setThumb(new UMImage(activity, messageBean.getPreimg_url()));
        umWeb.a(messageBean.getTitle());
        // The outcome comes back to shareListener, which shows a toast and records the share.
        new ShareAction(activity).setPlatform(share_media).withMedia(umWeb).setCallback(shareListener).share();
    }

    /**
     * 拼接分享地址
     *
     * @param messageBean
     * @param from
     * @return
     */
    public static String buildShareUrl(GeneralEntity.MessageBean.ListBean messageBean, String from) {
        // trad_id falls back to an empty string when none is saved; account comes from the same
        // preferences helper.
        String trad_id = SharedPrefUtils.getInstance(SassApplication.getInstance()).getStringValue("trad_id", "");
        String account = SharedPrefUtils.getAccount(SassApplication.getInstance());
        // The id is appended directly to the web URL prefix. For example, prefix P and id 12 give
        // P12?trad_id=T&account=A&isSkip=0, whereas the in-app page URL uses isSkip=1.
        String shareUrl = messageBean.getWeb_url() + messageBean.getId() + "?trad_id=" + trad_id + "&account=" + account + "&isSkip=0";
        Log.d("sass", "shareUrl----->" + shareUrl);
        return shareUrl;
    }

    /**
     * Shared by both web-link share routes; onStart and onCancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The toast shows for any platform, but only the two WEIXIN platforms also record a
            // share, using the codes given to buildShareUrl.
            ToastUtils.show("分享成功~");
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (articleId != null) model.addShare(articleId, "4");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                if (articleId != null) model.addShare(articleId, "3");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Logs the cause and the platform; no share is recorded.
            Log.d("sass", "分享失败--------->" + t.getMessage());
            Log.d("sass", "分享失败--------->" + platform.toString());
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only these four codes reach the view; any other code is dropped.
        switch (requestCode) {
            case 1001:
                view.onSuccess(1001, data);
                break;
            case 1002:
                view.onSuccess(1002, data);
                break;
            case 1003:
                view.onSuccess(1003, data);
                break;
            case 1005:
                view.onSuccess(1005, data);
                break;
        }
    }

    @Override
    public void onError2(int requestCode, Object data) {
        // Failures use the same four codes and reach the view's onFailed.
        switch (requestCode) {

            case 1001:
                view.onFailed(1001, data);
                break;
            case 1002:
                view.onFailed(1002, data);
                break;
            case 1003:
                view.onFailed(1003, data);
                break;
            case 1005:
                view.onFailed(1005, data);
                break;
        }
    }

    @Override
    public void release() {
        // Passes cleanup on to the model by clearing its disposables.
        model.clearDisposables();
    }
}
