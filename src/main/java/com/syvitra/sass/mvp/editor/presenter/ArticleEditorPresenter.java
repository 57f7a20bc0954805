/*
 * Forwards the article editor screen's requests to an editor model and reports the results back to
 * the view. Each request can show the view's loading state first, then calls one model method.
 * Results return through onSuccess and onError2, which pass only a fixed set of request codes on
 * to the view's onSuccess or onFailed. Sharing goes through a separate share model, and release
 * clears the disposables of both models.
 */
package com.syvitra.sass.mvp.editor.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.editor.upload.EditorModel;
import com.syvitra.sass.mvp.editor.upload.EditorModelImpl;
import com.syvitra.sass.mvp.editor.view.ArticleEditorView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ArticleEditorPresenter<T> extends BasePresenter<ArticleEditorView> {

    /**
     * Both models are given this presenter when they are built. Field initializers run before the
     * constructor body, so view is still null at that point.
     */
    private EditorModel articleModel = new EditorModelImpl(this);
    private ArticleEditorView view;
    private ArticleModel shareModel =new ArticleModelImpl(this);

    public ArticleEditorPresenter(ArticleEditorView iView) {
        view = iView;
    }

    public void getArticleTag() {
        articleModel.getArticleTag();
    }

    /**
     * Each of these methods shows loading only when showLoading is true. The model call is made
     * either way.
     */
    public void getArticleContent(boolean showLoading, String aid) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.getArticleContent(aid);
    }

    public void uploadThumbnailImage(boolean showLoading, String path) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadThumbnailImage(path);
    }

    public void uploadContentImages(boolean showLoading, List<String> imageList) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadContentImages(imageList);
    }


    public void uploadVideoImage(boolean showLoading, String path) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadVideoImage(path);
    }

    public void uploadVideo(boolean showLoading, String videoPath, String coverPath) {
        if (showLoading) {
            view.showLoading();
        }
        // The video and its cover path go to the model together in one call.
        articleModel.publishVideo(videoPath, coverPath);
    }

    public void publishArticle(boolean showLoading, ArticleEntity.MessageBean.ListBean articleEntity) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadArticle(articleEntity);
    }


    @Override
    public void showShareDialog(Activity activity, GeneralEntity.MessageBean.ListBean bean) {
        shareModel.shareArticleWithCallback(activity, bean, new ArticleModelImpl.ShareResultCallback() {
            @Override
            public void onShareResult(SHARE_MEDIA platform) {
                // The chosen platform is not passed on; the view only learns that a share result
                // arrived.
                view.onShareResultCallback();
            }
        });
    }

    @Override
    public void onSuccess(int type, Object object) {
        // Codes outside this list are dropped with no view callback. A new request type needs its
        // code added here and in onError2.
        switch (type) {
            case 6311:
            case 6312:
            case 6313:
            case 6314:
            case 6315:
            case 63111:
            case 63112:
                view.onSuccess(type, object);
                break;

        }
    }

    @Override
    public void onError2(int type, Object object) {
        switch (type) {
            case 6311:
            case 6312:
            case 6313:
            case 6314:
            case 6315:
            case 63111:
            case 63112:
                view.onFailed(type, object);
                break;
        }
    }

    @Override
    public void release() {
        // Each model keeps its own disposables, so both must be cleared here.
        articleModel.clearDisposables();
        shareModel.clearDisposables();
    }
}
