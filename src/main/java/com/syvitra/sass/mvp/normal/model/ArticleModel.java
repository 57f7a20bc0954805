package com.syvitra.sass.mvp.normal.model;

import android.app.Activity;

import com.syvitra.sass.base.Releasable;
import com.syvitra.sass.entity.GeneralEntity;

/**
 * 文章相关的Model，提供多种对文章操作的接口
 */

public interface ArticleModel extends Releasable {
    /**
     * 获取APP版本
     */
    void checkVersion();

    /**
     * 弹出分享面板
     */
    void showShareDialog(Activity activity, GeneralEntity.MessageBean.ListBean data);

    /**
     * 分享文章
     */
    void shareArticleWithCallback(Activity activity, GeneralEntity.MessageBean.ListBean data, ArticleModelImpl.ShareResultCallback
            callback);

    /**
     * 收藏文章
     */
    void addCollect(String id);

    /**
     * 记录文章分享到的平台
     */
    void addShare(String id, String shareTo);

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
     * 获取文章内容
     *
     * @param id 文章ID
     */
    void getArticleContent(String id);

}
