/*
 * Declares the editor's network operations, and every method returns void, so any result has to
 * come back asynchronously, as EditorModelImpl delivers it through its BaseView. It also extends
 * Releasable.
 */
package com.syvitra.sass.mvp.editor.upload;

import com.syvitra.sass.base.Releasable;
import com.syvitra.sass.entity.ArticleEntity;

import java.util.List;

public interface EditorModel extends Releasable {
    void getArticleTag();
    void getArticleContent(String aid);
    void uploadPreviewImage(String localPath);
    void uploadPreviewImages(List<String> localPaths);
    void uploadThumbnailImage(String localPath);
    void uploadContentImages(List<String> localPaths);
    void uploadVideoImage(String localPath);
    void publishVideo(String videoLocalPath, String coverLocalPath);
    void uploadArticle(ArticleEntity.MessageBean.ListBean listBean);
    void publishPreviewVideo(String videoLocalPath, String coverLocalPath);
    void uploadPreviewArticle(ArticleEntity.MessageBean.ListBean listBean);
    void uploadPreviewVideoImage(String localPath);
}
