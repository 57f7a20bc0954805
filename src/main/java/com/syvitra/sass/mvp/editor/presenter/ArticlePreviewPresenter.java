/*
 * Forwards the article preview screen's upload and publish requests to the preview methods of an
 * editor model, then reports the results back to the view. Each request can show loading first.
 * onSuccess and onError2 pass only the preview request codes on to the view's onSuccess or
 * onFailed and ignore all others. Sharing goes through a separate share model, which tells the
 * view once a share result arrives, and release clears the disposables of both models.
 */
package com.syvitra.sass.mvp.editor.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.editor.upload.EditorModel;
import com.syvitra.sass.mvp.editor.upload.EditorModelImpl;
import com.syvitra.sass.mvp.editor.view.ArticlePreviewView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ArticlePreviewPresenter<T> extends BasePresenter<ArticlePreviewView> {

    private EditorModel articleModel = new EditorModelImpl(this);
    private ArticlePreviewView view;
    private ArticleModel shareModel =new ArticleModelImpl(this);


    public ArticlePreviewPresenter(ArticlePreviewView iView) {
        view = iView;
    }

    /**
     * The whole list goes to the model in one request, so a single result covers every image.
     */
    public void uploadContentImages(boolean showLoading, List<String> contentImgList) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadPreviewImages(contentImgList);
    }
    public void uploadPreviewImage(boolean showLoading, String headImgAbs) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadPreviewImage(headImgAbs);
    }

    public void uploadVideoImage(boolean showLoading, String firstImgAbs) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadPreviewVideoImage(firstImgAbs);
    }

    /**
     * The video and its cover path are sent together in one model call.
     */
    public void uploadVideo(boolean showLoading, String videoAbs,String firstImgAbs) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.publishPreviewVideo(videoAbs,firstImgAbs);
    }
    public void publishArticle(boolean showLoading, ArticleEntity.MessageBean.ListBean articleEntity) {
        if (showLoading) {
            view.showLoading();
        }
        articleModel.uploadPreviewArticle(articleEntity);
    }


    @Override
    public void showShareDialog(Activity activity, GeneralEntity.MessageBean.ListBean bean) {
        shareModel.shareArticleWithCallback(activity, bean, new ArticleModelImpl.ShareResultCallback() {
            @Override
            public void onShareResult(SHARE_MEDIA platform) {
                // Only the fact that a result arrived is passed on, not the platform.
                view.onShareResultCallback();
            }
        });
    }

    @Override
    public void onSuccess(int type, Object object) {
        // These are the codes the preview activity handles. Any other code, such as the editor's
        // 6311, is dropped here.
        switch (type) {
            case 6400:
            case 64001:
            case 64051:
            case 64052:
            case 640001:
                view.onSuccess(type, object);
                break;

        }
    }

    @Override
    public void onError2(int type, Object object) {
        switch (type) {
            case 6400:
            case 64001:
            case 64051:
            case 64052:
            case 640001:
                view.onFailed(type, object);
                break;
        }
    }

    @Override
    public void release() {
        // Each model keeps its own disposables, so both are cleared.
        articleModel.clearDisposables();
        shareModel.clearDisposables();
    }
}
