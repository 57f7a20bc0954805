/*
 * Carries out article actions for any BaseView: checking the app version, adding or removing a
 * collect, recording a share, fetching article content, and sharing an article either through a
 * platform dialog or as its images through the system chooser. Each request builds a head whose
 * sign is MD5 of pid, reqid, mt and the millisecond time, adds a body, and sends the JSON as
 * Base64 text. The view requests report back through onSuccess or onError2 under tags 1001 to
 * 1005. The dialog path stores the article id in articleId, which shareResultListener later reads
 * to record the chosen platform. The image path runs fetchArticle, then showArticleImages, then
 * shareImages.
 */
package com.syvitra.sass.mvp.normal.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.syvitra.sass.api.net.ApiClient;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BaseView;
import com.syvitra.sass.base.DisposableManager;
import com.syvitra.sass.base.RxSubscriber;
import com.syvitra.sass.entity.AppVersionEntity;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.ChangeCollectEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.UserEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.crypto.Md5Util;
import com.syvitra.sass.utils.media.VideoThumbnail;
import com.syvitra.sass.widget.dialog.BgLoadingDialog;
import com.syvitra.sass.widget.dialog.DetailArticleImgDialog;
import com.syvitra.sass.widget.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ArticleModelImpl extends DisposableManager implements ArticleModel {

    /**
     * Receives the tagged results of every view request.
     */
    private BaseView view;
    /**
     * Holds the id of the article whose share dialog opened last. It stays null until a dialog
     * opens, and the listener records nothing while it is null. Opening a second dialog overwrites
     * it, so a late result from the first dialog is recorded against the second article.
     */
    private String articleId;


    public ArticleModelImpl(BaseView view) {
        this.view = view;
    }


    @Override
    public void clearDisposables() {
        super.clearDisposables();
    }

    @Override
    public void checkVersion() {
        String time = System.currentTimeMillis() + "";
        // The sign input is pid "1", reqid "27" and mt "2" followed by the time. For example, time
        // "1000" gives "12271000" before MD5, and the same values go into the head below.
        String sign = Md5Util.md5("1" + "27" + "2" + time);
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> parmap = new HashMap<String, Object>();
        parmap.put("pid", "1");
        parmap.put("version", "1");
        parmap.put("mt", "2");
        parmap.put("reqid", "27");
        parmap.put("time", time);
        parmap.put("sign", sign);
        param.put("head", parmap);
        Map<String, Object> parmap2 = new HashMap<String, Object>();
        parmap2.put("type", "1");
        param.put("body", parmap2);
        Log.d("sass", "checkVersion--------->" + new Gson().toJson(param));
        String jsonBase64 = Base64.encodeToString(new Gson().toJson(param).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBase64);
        io.reactivex.Observable<AppVersionEntity> call = ApiClient.getInstance().getConfigApi().checkVersion(requestBody);
        new RxSubscriber<AppVersionEntity>(call, getCompositeDisposable()) {
            @Override
            public void onNext(AppVersionEntity result) {
                // The entity is handed to the view before its codeword is logged.
                view.onSuccess(1004, result);
                Log.d("sass", "checkVersion2--------->" + result.getCodeword());
            }

            @Override
            public void onError(String msg) {
                view.onError2(1004, msg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void addCollect(final String contentId) {
        String time = System.currentTimeMillis() + "";
        String sign = Md5Util.md5("1" + "20" + "2" + time);
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> parmap = new HashMap<String, Object>();
        parmap.put("pid", "1");
        parmap.put("version", "1");
        parmap.put("mt", "2");
        parmap.put("reqid", "20");
        parmap.put("time", time);
        parmap.put("sign", sign);
        param.put("head", parmap);
        Map<String, Object> parmap2 = new HashMap<String, Object>();
        // The trader id falls back to an empty string when none has been saved. The account also
        // comes from preferences, not from the caller.
        parmap2.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        parmap2.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        parmap2.put("content_id", contentId);
        parmap2.put("opt", "1");
        param.put("body", parmap2);
        Log.d("user", "addCollection--------->" + new Gson().toJson(param));
        String jsonBase64 = Base64.encodeToString(new Gson().toJson(param).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBase64);
        io.reactivex.Observable<ChangeCollectEntity> call = ApiClient.getInstance().getUserApi().changeCollect(requestBody);
        new RxSubscriber<ChangeCollectEntity>(call, getCompositeDisposable()) {
            @Override
            public void onNext(ChangeCollectEntity result) {
                view.onSuccess(1001, result);
            }

            @Override
            public void onError(String msg) {
                view.onError2(1001, msg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void cancelCollect(final String contentId) {
        String time = System.currentTimeMillis() + "";
        String sign = Md5Util.md5("1" + "20" + "2" + time);
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> parmap = new HashMap<String, Object>();
        parmap.put("pid", "1");
        parmap.put("version", "1");
        parmap.put("mt", "2");
        parmap.put("reqid", "20");
        parmap.put("time", time);
        parmap.put("sign", sign);
        param.put("head", parmap);
        Map<String, Object> parmap2 = new HashMap<String, Object>();
        parmap2.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        parmap2.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        parmap2.put("content_id", contentId);
        parmap2.put("opt", "0");
        param.put("body", parmap2);
        Log.d("user", "removeCollection--------->" + new Gson().toJson(param));
        String jsonBase64 = Base64.encodeToString(new Gson().toJson(param).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBase64);
        io.reactivex.Observable<ChangeCollectEntity> call = ApiClient.getInstance().getUserApi().changeCollect(requestBody);
        new RxSubscriber<ChangeCollectEntity>(call, getCompositeDisposable()) {
            @Override
            public void onNext(ChangeCollectEntity result) {
                view.onSuccess(1002, result);
            }

            @Override
            public void onError(String msg) {
                view.onError2(1002, msg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Set only by shareArticleWithCallback and never cleared. Once set, it also hears the results
     * of dialogs opened later by showShareDialog.
     */
    private ShareResultCallback shareCallback;

    @Override
    public void showShareDialog(final Activity context, final GeneralEntity.MessageBean.ListBean bean) {
        articleId = bean.getId() + "";
        ShareDialog sd = new ShareDialog();
        sd.showShareDialog(context, bean, new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE});
        sd.setOnShareResultListener(shareResultListener);
    }

    @Override
    public void shareArticleWithCallback(final Activity context, final GeneralEntity.MessageBean.ListBean bean, ShareResultCallback callback) {
        this.shareCallback = callback;
        articleId = bean.getId() + "";
        ShareDialog sd = new ShareDialog();
        sd.showShareDialog(context, bean, new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE});
        sd.setOnShareResultListener(shareResultListener);
    }

    @Override
    public void shareArticle(final Activity activity, final GeneralEntity.MessageBean.ListBean bean) {
        fetchArticle(activity, bean);
    }

    /**
     * Sends the same reqid 36 request as getArticleContent, but the result goes straight to
     * showArticleImages instead of the view. Errors are ignored, so a failed fetch shows nothing.
     */
    public void fetchArticle(final Activity activity, final GeneralEntity.MessageBean.ListBean bean) {
        String time = System.currentTimeMillis() + "";
        String sign = Md5Util.md5("1" + "36" + "2" + time);
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> parmap = new HashMap<String, Object>();
        parmap.put("pid", "1");
        parmap.put("version", "1");
        parmap.put("mt", "2");
        parmap.put("reqid", "36");
        parmap.put("time", time);
        parmap.put("sign", sign);
        param.put("head", parmap);
        Map<String, Object> parmap2 = new HashMap<String, Object>();
        parmap2.put("id", bean.getId() + "");
        param.put("body", parmap2);
        Log.d("sass", "getArticleContent--------->" + new Gson().toJson(param));
        String jsonBase64 = Base64.encodeToString(new Gson().toJson(param).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBase64);
        io.reactivex.Observable<ArticleEntity> call = ApiClient.getInstance().getUploadApi().getArticleContent(requestBody);
        new RxSubscriber<ArticleEntity>(call, getCompositeDisposable()) {
            @Override
            public void onNext(ArticleEntity result) {
                showArticleImages(activity, bean, result);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * A null result does nothing. Otherwise the content comes from the first list entry, so the
     * list must be non-empty. The method opens the image picker, copies the title to the clipboard
     * and shows a toast right away.
     */
    public void showArticleImages(final Activity activity, final GeneralEntity.MessageBean.ListBean bean, final ArticleEntity result) {
        if (result != null) {
            String content = result.getMessage().getList().get(0).getContent();
            List<String> images = extractImageUrls(content);
            final DetailArticleImgDialog articleImgDialog = new DetailArticleImgDialog(activity, images);
            articleImgDialog.show();
            CommonUtils.copyToClipboard(activity.getApplicationContext(), bean.getTitle());
            ToastUtils.showToast("图片已全部选中，标题文字已复制到粘贴板~");
            // On confirm, the share is recorded first, the selected images are then shared, and
            // the dialog is closed.
            articleImgDialog.setOnDefineListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share code "7" is used only by this image path. The dialog path sends codes
                    // 1 to 6.
                    addShare(bean.getId() + "", "7");
                    shareImages(activity, articleImgDialog.getSelectImgList());
                    articleImgDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns the src of each img tag in document order, keeping duplicates. An empty string gives
     * an empty list, and a null argument fails inside Pattern.matcher.
     */
    public static List<String> extractImageUrls(String html) {
        List<String> imageUrls = new ArrayList<>();
        // The lazy group 2 stops at the first "/>", "></img>" or ">". For <img class="a"
        // src="x.png"/> it captures ` class="a" src="x.png"`. Only an all-lower or all-upper tag
        // name matches.
        Pattern p = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)");
        Matcher matcher = p.matcher(html);
        boolean hasPic = matcher.find();
        if (hasPic == true) {
            while (hasPic) {
                String tempSrc = matcher.group(2);
                // The opening and closing quotes are matched independently, so src='a"b' yields a.
                // A tag with no quoted src adds nothing to the list.
                Pattern pSrc = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
                Matcher matcherSrc = pSrc.matcher(tempSrc);
                if (matcherSrc.find()) {
                    String picUrl = matcherSrc.group(3);
                    imageUrls.add(picUrl);
                }
                hasPic = matcher.find();
            }
        }
        return imageUrls;
    }

    /**
     * Shows a loading dialog, downloads every URL with VideoThumbnail, and then offers the saved
     * files through an ACTION_SEND_MULTIPLE chooser. The dialog's show and dismiss are posted with
     * runOnUiThread.
     */
    public void shareImages(final Activity activity, List<String> imageUrls) {
        final BgLoadingDialog loadingDialog = new BgLoadingDialog(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });
        List<String> imageFileName = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Names come from the MD5 of each URL, so equal URLs get equal names. The list stays
            // aligned index for index with imageUrls.
            imageFileName.add("img_" + Md5Util.md5(imageUrls.get(i)) + ".jpg");
        }
        new VideoThumbnail(new VideoThumbnail.ThumbnailCallback() {
            @Override
            public void onAllComplete(final List<String> savedPaths) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
                // Each saved path becomes a file Uri, in the order the downloader returned them.
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (int i = 0; i < savedPaths.size(); i++) {
                    imageUris.add(Uri.fromFile(new File(savedPaths.get(i))));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                shareIntent.setType("image/*");
                activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
            }

            @Override
            public void onError() {
                // A download error is only logged, and no chooser opens.
                Log.d("sass", "部分图片下载失败---->");
            }
        }).downloadAll(activity, imageUrls, imageFileName);
    }

    @Override
    public void addShare(final String contentId, final String shareTo) {
        String time = System.currentTimeMillis() + "";
        String sign = Md5Util.md5("1" + "22" + "2" + time);
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> parmap = new HashMap<String, Object>();
        parmap.put("pid", "1");
        parmap.put("version", "1");
        parmap.put("mt", "2");
        parmap.put("reqid", "22");
        parmap.put("time", time);
        parmap.put("sign", sign);
        param.put("head", parmap);
        Map<String, Object> parmap2 = new HashMap<String, Object>();
        parmap2.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        parmap2.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        parmap2.put("content_id", contentId);
        parmap2.put("share_to", shareTo);//1QQ好友 2空间 3微信好友 4朋友圈 5新浪微博 6短信
        param.put("body", parmap2);
        Log.d("sass", "addShare--------->" + new Gson().toJson(param));
        String jsonBase64 = Base64.encodeToString(new Gson().toJson(param).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBase64);
        io.reactivex.Observable<UserEntity> call = ApiClient.getInstance().getUserApi().addShare(requestBody);
        new RxSubscriber<UserEntity>(call, getCompositeDisposable()) {
            @Override
            public void onNext(UserEntity result) {
                view.onSuccess(1003, result);
                // Posted only on success and after the view is told. It carries the content id
                // that was shared.
                EventBus.getDefault().post(new MessageEvents.StatusMessageEvent(true, contentId));
            }

            @Override
            public void onError(String msg) {
                view.onError2(1003, msg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void getArticleContent(final String contentId) {
        String time = System.currentTimeMillis() + "";
        String sign = Md5Util.md5("1" + "36" + "2" + time);
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> parmap = new HashMap<String, Object>();
        parmap.put("pid", "1");
        parmap.put("version", "1");
        parmap.put("mt", "2");
        parmap.put("reqid", "36");
        parmap.put("time", time);
        parmap.put("sign", sign);
        param.put("head", parmap);
        Map<String, Object> parmap2 = new HashMap<String, Object>();
        parmap2.put("id", contentId);
        param.put("body", parmap2);
        Log.d("sass", "getArticleContent--------->" + new Gson().toJson(param));
        String jsonBase64 = Base64.encodeToString(new Gson().toJson(param).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonBase64);
        io.reactivex.Observable<ArticleEntity> call = ApiClient.getInstance().getUploadApi().getArticleContent(requestBody);
        new RxSubscriber<ArticleEntity>(call, getCompositeDisposable()) {
            @Override
            public void onNext(ArticleEntity result) {
                view.onSuccess(1005, result);
            }

            @Override
            public void onError(String msg) {
                view.onError2(1005, msg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Created when the object is constructed, so it exists before any dialog opens. It maps the
     * platform to a share_to code as listed in addShare, and any other platform records nothing.
     * shareCallback is still told of the result whenever articleId is set.
     */
    private ShareDialog.OnShareResultListener shareResultListener = new ShareDialog.OnShareResultListener() {
        @Override
        public void shareResultListener(SHARE_MEDIA share_media) {
            if (articleId != null) {
                if (share_media == SHARE_MEDIA.QQ) {
                    addShare(articleId, "1");
                } else if (share_media == SHARE_MEDIA.QZONE) {
                    addShare(articleId, "2");
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    addShare(articleId, "3");
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    addShare(articleId, "4");
                } else if (share_media == SHARE_MEDIA.SINA) {
                    addShare(articleId, "5");
                } else if (share_media == SHARE_MEDIA.SMS) {
                    addShare(articleId, "6");
                }
                if (shareCallback != null) {
                    shareCallback.onShareResult(share_media);
                }
            }
        }
    };

    /**
     * Receives the chosen platform after its share record request has been sent, not after that
     * request succeeds.
     */
    public interface ShareResultCallback {
        void onShareResult(SHARE_MEDIA share_media);
    }
}
