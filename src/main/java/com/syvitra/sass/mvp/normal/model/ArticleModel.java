package com.syvitra.sass.mvp.normal.model;

import android.app.Activity;

import com.syvitra.sass.base.Releasable;
import com.syvitra.sass.entity.GeneralEntity;

/**
 * 文章相关的Model，提供多种对文章操作的接口
 */

public interface ArticleModel extends Releasable {
    /**
     * 刷新
     */
    void refresh();

    /**
     * 收藏文章
     */
    void collectArticle(Activity activity, GeneralEntity.MessageBean.ListBean data);

    /**
     * 分享文章
     */
    void shareArticleWithCallback(Activity activity, GeneralEntity.MessageBean.ListBean data, ArticleModelImpl.ShareResultCallback
            callback);

    /**
     * 从收藏列表中删除文章
     */
    void removeCollect(String id);

    /**
     * 提交评论
     */
    void submitComment(String id, String content);

    /**
     * 分享文章
     */
    void shareArticle(Activity activity, GeneralEntity.MessageBean.ListBean data);

    /**
     * 取消收藏文章
     *
     * @param id 文章ID
     */
    void cancelCollect(String id);

    /**
     * 删除文章
     *
     * @param id 文章ID
     */
    void deleteArticle(String id);

}
