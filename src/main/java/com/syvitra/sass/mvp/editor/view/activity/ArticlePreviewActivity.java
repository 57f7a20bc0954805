/*
 * Shows a preview of the article passed in the intent. When share is tapped, it uploads any local
 * cover, local video and content images, then publishes the article with local image paths swapped
 * for the returned URLs and offers a share dialog. Flags come in pairs for each step: isUpload*
 * means a request is in flight, and the *Success flags mean the step is done or not needed. Each
 * upload success calls checkUploadResult, which publishes once every step is done and none is in
 * flight. A failure clears that step's flags and shows a toast, so the next tap starts the
 * unfinished steps again. After a successful publish, shareListBean is set, later taps open the
 * share dialog directly, and a share result closes the screen.
 */
package com.syvitra.sass.mvp.editor.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.UploadArticleEntity;
import com.syvitra.sass.entity.VideoEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.editor.presenter.ArticlePreviewPresenter;
import com.syvitra.sass.mvp.editor.view.ArticlePreviewView;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.VideoParser;
import com.syvitra.sass.widget.dialog.SaveArticleResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.PreviewEditor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePreviewActivity extends BaseActivity<ArticlePreviewView, ArticlePreviewPresenter<ArticlePreviewView>> implements ArticlePreviewView {
    private PreviewEditor previewEditor;
    private SaveArticleResultDialog customDialog;

    /**
     * Set in createPresenter; every upload, publish and share request goes through it.
     */
    private ArticlePreviewPresenter previewPresenter;
    private ArticleEntity.MessageBean.ListBean mEntity;

    /**
     * Local cover path to upload. When it is null, the entity's existing cover URL is used as it
     * is.
     */
    private String headImgAbs = null;
    private String firstImgAbs;

    /**
     * In-flight flags: true from the moment a request starts until its success or failure arrives.
     */
    private boolean isUploadPreview;
    private boolean isUploadVideoImg;
    private boolean isUploadVideo;
    private boolean isUploadArticle;
    private boolean isUploadContentImg;
    /**
     * Done flags: true once a step succeeded or has nothing to do.
     */
    private boolean uploadPreviewImgSuccess;
    private boolean uploadVideoImgSuccess;
    private boolean uploadVideoSuccess;
    private boolean uploadContentImgSuccess;

    /**
     * Local image paths inserted in the content. checkContentImg narrows it to the paths still
     * found in the text.
     */
    private List<String> contentImgList = new ArrayList<>();
    /**
     * Maps each local content image path to its uploaded URL. parserContentImgJson fills it and
     * checkAndUploadArticle reads it.
     */
    private Map<String, String> contentImgMap = new HashMap<>();
    private String headImgUrl = "";
    private String videoUrl = "";
    private String videoImgUrl = "";
    private String videoAbs;
    /**
     * Null until a publish succeeds. Once set, tapping share opens the share dialog instead of
     * publishing again.
     */
    private GeneralEntity.MessageBean.ListBean shareListBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_article_preview);
        previewEditor = findViewById(R.id.act_article_preview_preViewEditor);
        previewEditor.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The extras must carry the entity under "data"; without them, the lines below throw.
        Bundle extras = getIntent().getExtras();
        mEntity = (ArticleEntity.MessageBean.ListBean) extras.getSerializable("data");
        String tagListHtml = extras.getString("tagListHtml");
        if (tagListHtml != null) {
            previewEditor.d(tagListHtml);
        }
        String title = mEntity.getTitle();
        String shownTitle = title;
        // Titles of 11 or more characters are cut to 10 plus "...". A 12-character title shows its
        // first 10 characters, while a 10-character title is shown whole.
        if (title.length() >= 11) {//头部标题，限制长度10
            shownTitle = title.substring(0, 10) + "...";
        }

        initTitle(null, shownTitle);

        //修改日期
        String time = CommonUtils.formatDateTime(System.currentTimeMillis());
        previewEditor.b(title);
        previewEditor.c(time);
        //获取封面图
        headImgAbs = mEntity.getHeadIgmAbs();
        // A local cover is uploaded later. Without one, the URL the entity already has is kept for
        // publishing.
        if (headImgAbs == null) headImgUrl = mEntity.getHeadIgmUrl();
        Log.d("sass", "headImgAbs-------------->" + headImgAbs);
        Log.d("sass", "headImgUrl-------------->" + headImgUrl);
        // Taken from the entity even when there is no video, so the check below also looks at this
        // value.
        firstImgAbs = mEntity.getVideoImgUrl();

        String videoFilePath = mEntity.getVideoUrl();

        if (ObjectUtils.isNotEmpty(videoFilePath)) {
            // A path containing "http" counts as already online: the URLs are kept and nothing is
            // uploaded. Any other path is a local file that checkVideo will upload together with
            // its cover.
            if (videoFilePath.contains("http")) {
                videoUrl = videoFilePath;
                videoImgUrl = mEntity.getVideoImgUrl();

                previewEditor.b(videoImgUrl, "file:///android_asset/icon_video_play.png");
            } else {
                videoAbs = videoFilePath;
                firstImgAbs = mEntity.getVideoImgUrl();
                previewEditor.b(firstImgAbs, "file:///android_asset/icon_video_play.png");
            }
        } else {
            previewEditor.s();
        }
        previewEditor.setHtml(mEntity.getContent());

        // With no list on the entity, the empty default list stays, so later size checks do not
        // see null.
        if (mEntity.getContentImgList() != null) {
            contentImgList = mEntity.getContentImgList();
        }
        // With no video cover, or an uploaded video whose cover is uploaded too (both URLs are
        // kept), both video steps count as done so they do not block publishing.
        if (ObjectUtils.isEmpty(firstImgAbs) || (ObjectUtils.isEmpty(videoAbs) && videoImgUrl.contains("http"))) {
            uploadVideoImgSuccess = true;
            uploadVideoSuccess = true;
        }
        // With no content images, that step starts out done.
        if (ObjectUtils.isEmpty(contentImgList)) {
            uploadContentImgSuccess = true;
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.act_article_preview_ll_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_article_preview_ll_share:
                // The first successful publish sets shareListBean, so taps after it only share.
                if (shareListBean == null) {
                    // Uploads are needed only for a local cover, content images or a local video.
                    // Otherwise the article is published at once with the URLs it already has.
                    if (ObjectUtils.isNotEmpty(headImgAbs) || (contentImgList.size() > 0) || ObjectUtils.isNotEmpty(videoAbs)) {
                        uploadAllImagesAndVideo();
                    } else {
                        checkAndUploadArticle();
                    }
                } else {
                    previewPresenter.showShareDialog(ArticlePreviewActivity.this, shareListBean);
                }
                break;
        }
    }

    /**
     * All uploads start together. Each success calls checkUploadResult, so the order of the
     * results does not matter; with none left to start or wait for, it publishes here.
     */
    private void uploadAllImagesAndVideo() {
        checkPreview();
        checkVideo();
        checkContentImg();
        checkUploadResult();
    }

    private void checkPreview() {
        // Skipped while a cover upload is in flight or once one succeeded, so repeated taps do not
        // send it twice.
        if (ObjectUtils.isNotEmpty(headImgAbs) && !isUploadPreview && !uploadPreviewImgSuccess) {
            previewPresenter.uploadPreviewImage(true, headImgAbs);
            isUploadPreview = true;
        }
    }

    private void checkVideo() {
        // Paths containing "http" are never uploaded. A video upload that succeeded is not
        // repeated.
        if (ObjectUtils.isNotEmpty(videoAbs) && !videoAbs.contains("http") && !isUploadVideo && !uploadVideoSuccess) {
            isUploadVideo = true;
            previewPresenter.uploadVideo(true, videoAbs, firstImgAbs);
        }
    }

    /**
     * Keeps only the listed paths still present in the content. For example, with the list [a.jpg,
     * b.jpg] and only a.jpg left in the text, just a.jpg is uploaded. Images the user deleted are
     * dropped.
     */
    private void checkContentImg() {
        String content = mEntity.getContent();
        List<String> imgList = new ArrayList<>();
        // URLs from an earlier upload are discarded, so the map holds only this upload's results.
        contentImgMap.clear();
        Log.d("sass", "核实前内容图片--------->" + contentImgList.size());

        for (int i = 0; i < contentImgList.size(); i++) {
            String contentImgUrl = contentImgList.get(i);
            if (content.contains(contentImgUrl)) {
                imgList.add(contentImgUrl);
            }
        }
        contentImgList = imgList;
        if (contentImgList.size() > 0) {
            // Reset to not done even after an earlier success, so the remaining images are
            // uploaded again on each tap.
            uploadContentImgSuccess = false;
            previewPresenter.uploadContentImages(true, this.contentImgList);
            isUploadContentImg = true;
        } else {
            // No image is left in the text, so that step is done.
            uploadContentImgSuccess = true;
        }
        Log.d("sass", "核实后内容图片--------->" + contentImgList.size());

    }

    /**
     * Builds the content to publish. Only paths that are still present and have an uploaded URL
     * are replaced; any other path is left as written. The entity keeps the written content, so a
     * retry after a failed publish builds it again from that.
     */
    private void checkAndUploadArticle() {

        String written = mEntity.getContent();
        String content = written;
        Log.d("sass", "替换前--------->" + content);

        // A path is swapped only if the map has a URL for it. For example, src="/p/a.jpg" becomes
        // the URL returned for /p/a.jpg, and a path that has no URL stays local.
        for (int i = 0; i < contentImgList.size(); i++) {
            String contentImgUrl = contentImgList.get(i);
            if (content.contains(contentImgUrl) && contentImgMap.get(contentImgUrl) != null) {
                content = content.replace(contentImgUrl, contentImgMap.get(contentImgUrl));
            }
        }
        Log.d("sass", "替换后--------->" + content);

        // A video block is put before the content only when both the video URL and the cover URL
        // are known, whether they came from an upload or from the entity.
        if (ObjectUtils.isNotEmpty(videoUrl) && ObjectUtils.isNotEmpty(videoImgUrl)) {
            content = "<div><video width=100% controls=controls preload=auto src=\"" + videoUrl + "\" title=\"" + videoImgUrl + "\"></div>" + content;
        }

        Log.d("sass", "uploadContent-------->" + content);
        mEntity.setContent(content);
        // headImgUrl holds either the entity's cover URL or the one returned for the local cover.
        mEntity.setPreimg_url(headImgUrl);
        // Marks the publish as in flight, so checkUploadResult will not publish again until its
        // result arrives.
        isUploadArticle = true;
        previewPresenter.publishArticle(true, mEntity);
        // The request already holds the content to publish.
        mEntity.setContent(written);
    }

    /**
     * Runs after each upload success. It publishes only once all checked steps, a local cover's
     * included, are done and nothing, including the article itself, is in flight.
     */
    private void checkUploadResult() {
        Log.d("sass", "uploadVideoImgSuccess---->" + uploadVideoImgSuccess);
        Log.d("sass", "uploadVideoSuccess---->" + uploadVideoSuccess);
        Log.d("sass", "uploadContentImgSuccess---->" + uploadContentImgSuccess);

        Log.d("sass", "isUploadContentImg---->" + isUploadContentImg);
        Log.d("sass", "isUploadVideoImg---->" + isUploadVideoImg);
        Log.d("sass", "isUploadVideo---->" + isUploadVideo);
        Log.d("sass", "isUploadArticle---->" + isUploadArticle);

        // For example, with the cover uploaded, no video, and content images done, the whole
        // condition is true and the article is published. If the content image upload is still in
        // flight, isUploadContentImg blocks it.
        if (uploadVideoImgSuccess && uploadVideoSuccess && uploadContentImgSuccess && (uploadPreviewImgSuccess || ObjectUtils.isEmpty(headImgAbs)) &&
                !isUploadContentImg && !isUploadVideoImg && !isUploadVideo && !isUploadArticle && !isUploadPreview) {
            checkAndUploadArticle();
        }
    }

    @Override
    public void initData() {

    }


    @Override
    protected ArticlePreviewPresenter<ArticlePreviewView> createPresenter() {
        // The same instance is kept in a field and used for every request.
        previewPresenter = new ArticlePreviewPresenter(this);
        return previewPresenter;
    }

    @Override
    public void showLoading() {
        // Each request made with showLoading true opens the uploading dialog. It is closed on any
        // failure and after a publish result is parsed.
        showUploadingDialog();
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // 640001 is the cover, 6400 the content images, 64052 the video with its cover, and 64001
        // the publish. The upload codes clear their in-flight flag before calling
        // checkUploadResult, which would otherwise still see that step as busy.
        switch (requestCode) {
            case 640001:
                isUploadPreview = false;
                uploadPreviewImgSuccess = true;
                parserPreviewImgJson((String) object);
                Log.d("sass", "上传封面图片成功---------->" + object.toString());
                checkUploadResult();

                break;
            case 6400:
                isUploadContentImg = false;
                uploadContentImgSuccess = true;
                parserContentImgJson((String) object);
                Log.d("sass", "上传内容图片成功---------->" + object.toString());
                checkUploadResult();
                break;
            // One video result completes both the video step and the video cover step and supplies
            // both URLs.
            case 64052:
                isUploadVideoImg = false;
                uploadVideoImgSuccess = true;
                isUploadVideo = false;
                uploadVideoSuccess = true;
                // This code carries a VideoEntity, while the other codes carry JSON strings.
                VideoEntity videoEntity = (VideoEntity) object;
                videoUrl = videoEntity.getVideoURL();
                videoImgUrl = videoEntity.getCoverURL();
                Log.d("sass", "上传视频成功---------->");
                checkUploadResult();
                break;
            case 64001:
                isUploadArticle = false;
                // The publish result does not call checkUploadResult; it ends the flow.
                parserUploadResult((String) object);
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Object object) {
        // Each failure clears the step's in-flight and done flags, so the next tap starts that
        // step again.
        switch (requestCode) {
            case 640001:
                isUploadPreview = false;
                uploadPreviewImgSuccess = false;
                ToastUtils.showToast("封面上传失败");

                Log.d("sass", "onFailed-headImgUrl---------->" + headImgUrl);
                ToastUtils.showToast("封面上传失败");
                break;
            case 6400:
                isUploadContentImg = false;
                uploadContentImgSuccess = false;
                Log.d("sass", "上传内容图片---------->");
                ToastUtils.showToast("文章内容图片上传失败");
                break;
            case 64051:
                isUploadVideoImg = false;
                uploadVideoImgSuccess = false;
                Log.d("sass", "上传视频图片失败---------->");
                ToastUtils.showToast("视频封面上传失败");
                break;
            case 64052:
                isUploadVideo = false;
                uploadVideoSuccess = false;
                Log.d("sass", "视频上传失败---------->");
                ToastUtils.showToast("视频上传失败");
                break;
            case 64001:
                isUploadArticle = false;
                Log.d("sass", "文章提交失败---------->");
                ToastUtils.showToast("文章提交失败");
                break;

        }
        // Runs for every failure code, including codes not listed.
        dismissUploadingDialog();
    }


    private void parserPreviewImgJson(String object) {
        try {
            JSONObject jsonObject = new JSONObject(object);
            JSONObject messageObject = jsonObject.optJSONObject("message");
            String headImg = messageObject.optString(headImgAbs);
            if (ObjectUtils.isNotEmpty(headImg)) {
                headImgUrl = headImg;
                Log.d("sass", "headImgUrl---------->" + headImgUrl);

            } else {
                ToastUtils.showErrorToast(jsonObject.optString("codeword"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parserUploadResult(String object) {
        try {
            JSONObject jsonObject = new JSONObject(object);
            String codeword = jsonObject.optString("codeword");
            // Only the codeword "成功" counts as success. Any other codeword is shown as a toast.
            if ("成功".equals(codeword)) {
                UploadArticleEntity uploadArticleEntity = new Gson().fromJson(object, UploadArticleEntity.class);
                Log.d("sass", "uploadArticleEntity---------->16842798");
                if (mEntity != null) {
                    if (uploadArticleEntity != null &&
                            uploadArticleEntity.getMessage().getList() != null &&
                            uploadArticleEntity.getMessage().getList().size() > 0) {
                        // The id of the first returned item is stored on the entity as an integer.
                        String articleId = uploadArticleEntity.getMessage().getList().get(0).getId();
                        mEntity.setId(Integer.valueOf(articleId));
                    }
                }
                if (uploadArticleEntity != null) {
                    // A single dialog is created and reused, and show is skipped when it is
                    // already visible.
                    if (customDialog == null) {
                        customDialog = new SaveArticleResultDialog(ArticlePreviewActivity.this);
                    }

                    if (!customDialog.isShowing()) {
                        customDialog.show();
                    }
                    customDialog.setSaveArticleSuccessModel();
                    UploadArticleEntity.MessageBean.ListBean listBean = uploadArticleEntity.getMessage().getList().get(0);
                    // Built once, from the first returned item, with its title, web URL, cover and
                    // id.
                    if (shareListBean == null) {
                        shareListBean = new GeneralEntity.MessageBean.ListBean();
                        shareListBean.setTitle(listBean.getTitle());
                        String web_url = listBean.getWeb_url();
                        web_url = VideoParser.removeDigits(web_url);
                        Log.d("sass", "web_url---------->" + web_url);
                        shareListBean.setWeb_url(web_url);
                        shareListBean.setPreimg_url(listBean.getPreimg_url());
                        shareListBean.setId(Integer.valueOf(listBean.getId()));
                        mEntity.setId(Integer.valueOf(listBean.getId()));

                    }

                    // Posts the new article id on the default EventBus, then opens the share
                    // dialog.
                    EventBus.getDefault().post(new MessageEvents.IndexEvent(Integer.valueOf(listBean.getId())));
                    previewPresenter.showShareDialog(ArticlePreviewActivity.this, shareListBean);
                }
                Log.d("sass", "文章提交成功---------->");


            } else {
                ToastUtils.showToast(codeword);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closes the uploading dialog whether publishing succeeded, was rejected or failed to
        // parse.
        dismissUploadingDialog();
    }

    private void parserContentImgJson(String object) {

        try {
            JSONObject jsonObject = new JSONObject(object);
            JSONObject messageObject = jsonObject.optJSONObject("message");
            for (int i = 0; i < contentImgList.size(); i++) {
                String imgAbsPath = contentImgList.get(i);
                // The response is keyed by local path, just as for the cover. For example, a reply
                // of "upload/a.jpg" has no "http", so the file_url string resource is put in front
                // of it. Each path without a URL shows the codeword once.
                String imgUrl = messageObject.optString(imgAbsPath);
                if (ObjectUtils.isNotEmpty(imgUrl)) {
                    if (!imgUrl.contains("http"))
                        imgUrl = getString(R.string.file_url) + imgUrl;
                    contentImgMap.put(imgAbsPath, imgUrl);
                } else {
                    ToastUtils.showErrorToast(jsonObject.optString("codeword"));
                }
            }
            Log.d("sass", "contentImgMap.size-------->" + contentImgMap.size());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareResultCallback() {
        // Waits 1000 ms on the editor view's handler, then returns RESULT_OK and closes this
        // screen.
        this.previewEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("user", "预览onShareResultCallback------>");
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }
}
