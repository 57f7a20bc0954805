/*
 * Static helpers connecting ShareAdapter rows to screens and presenter calls. markAsRead adds an
 * article id to the "cache_already_read" entry that GeneralAdapter and ShareAdapter read when
 * coloring titles. bindClickEvents installs the adapter's action listener and routes each tap by
 * view id to a collect toggle, a share dialog, the editor or the reader list, converting the
 * ShareEntity bean with toGeneralBean and, for the editor, toArticleBean.
 */
package com.syvitra.sass.mvp.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReadArticleEntity;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.mvp.analysis.view.activity.ArticleReaderActivity;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 辅助分享类
 */
public class ShareHelper {

    //标记为已读
    public static void markAsRead(CacheManager cache, GeneralEntity.MessageBean.ListBean bean) {
        // Loads the cached read list or starts an empty one, appends the bean's id as a string
        // unless already present, and writes the whole entity back under the same key; e.g. ids
        // "3","9" plus bean 5 become "3","9","5", while bean 9 leaves the list unchanged but it is
        // still written back.
        boolean alreadyHave = false;
        ReadArticleEntity readedArticles = (ReadArticleEntity) cache.getAsObject("cache_already_read");
        List<String> readList;
        if (readedArticles == null) {
            readedArticles = new ReadArticleEntity();
            readList = new ArrayList<>();
        } else {
            readList = readedArticles.getReadList();
            if (readList == null) {
                readList = new ArrayList<>();
            }
        }
        for (int i = 0; i < readList.size(); i++) {
            String id = readList.get(i);
            if (("" + bean.getId()).equals(id)) {
                alreadyHave = true; //ID已存在
                break;
            }
        }
        if (!alreadyHave) { //如果ID缓存中不存在,就添加到缓存
            readList.add("" + bean.getId());
            Log.d("sass","alreadyHave--->"+alreadyHave);
        }
        readedArticles.setReadList(readList);
        cache.put("cache_already_read", readedArticles);
    }

    //绑定分享标记的点击事件
    public static int bindClickEvents(final Activity activity, final ShareAdapter adapter, final BasePresenter presenter) {
        // A one-element array lets the anonymous listener write the tapped position into a
        // variable captured from this method.
        final int[] selectedPosition = new int[1];
        adapter.setCollectListener(new ShareAdapter.OnCollectClickListener() {
            @Override
            public void onViewClick(View view, ShareEntity.MessageBean.ListBean b, int position) {
                selectedPosition[0] = position;
                // The converted bean feeds the share dialog, the editor conversion and the reader
                // screen, while the collect toggle works on the original ShareEntity bean so the
                // adapter's own item gets updated.
                GeneralEntity.MessageBean.ListBean bean = toGeneralBean(b);
                // Taps from any other view id match no case and do nothing.
                switch (view.getId()) {
                    case R.id.item_general_ll_collect: //标记
                        toggleCollect(activity,adapter,b,presenter, position);
                        break;
                    case R.id.item_general_ll_share: //分享
                        presenter.showShareDialog(activity, bean);
                        break;
                    case R.id.item_general_ll_editor: //编辑
                        Intent intent = new Intent(activity, EditorActivity.class);
                        Bundle bundle = new Bundle();
                        // The editor screen receives an ArticleEntity bean under the "data" extra,
                        // so the general bean is converted once more before putSerializable.
                        ArticleEntity.MessageBean.ListBean articleBean = toArticleBean(bean);
                        bundle.putSerializable("data", articleBean);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        break;
                    case R.id.item_share_reader_rl_allReader: //查看所有阅读者
                        Intent intent_article_reader = new Intent(activity, ArticleReaderActivity.class);
                        Bundle bundles = new Bundle();
                        // The reader list screen receives the GeneralEntity bean under the same
                        // "data" key.
                        bundles.putSerializable("data", bean);
                        intent_article_reader.putExtras(bundles);
                        activity.startActivity(intent_article_reader);
                        break;
                }
            }
        });
        return selectedPosition[0];
    }

    //文章类型转换
    @NonNull
    public static ArticleEntity.MessageBean.ListBean toArticleBean(GeneralEntity.MessageBean.ListBean bean) {
        // Copies title, class id, id, preview image, tag string, content type and author onto a
        // new article bean; content_parent_id gets the id as text, e.g. id 42 gives "42".
        ArticleEntity.MessageBean.ListBean articleBean = new ArticleEntity.MessageBean.ListBean();
        articleBean.setTitle(bean.getTitle() == null ? null : bean.getTitle());
        articleBean.setClass_id(bean.getClass_id() == null ? null : bean.getClass_id());
        articleBean.setId(bean.getId());
        articleBean.setPreimg_url(bean.getPreimg_url() == null ? null : bean.getPreimg_url());
        articleBean.setTag_id_list(bean.getTag_id_list()==null?null:bean.getTag_id_list());
        articleBean.setContent_parent_id("" + bean.getId());
        articleBean.setContent_type(bean.getContent_type());
        articleBean.setAuthored(bean.getAuthored());
        articleBean.setClass_id(bean.getClass_id());
        return articleBean;
    }

    //分享条目转换为文库条目
    @NonNull
    public static GeneralEntity.MessageBean.ListBean toGeneralBean(ShareEntity.MessageBean.ListBean bean) {
        // Field-by-field copy from a ShareEntity row to a GeneralEntity row, carrying the collect
        // and share flags, timestamp and read count; only the fields listed here are copied.
        GeneralEntity.MessageBean.ListBean generalBean = new GeneralEntity.MessageBean.ListBean();
        generalBean.setTitle(bean.getTitle());
        generalBean.setWeb_url(bean.getWeb_url());
        generalBean.setPreimg_url(bean.getPreimg_url());
        generalBean.setId(bean.getId());
        generalBean.setTag_id_list(bean.getTag_id_list());
        generalBean.setAuthored(bean.getAuthored());
        generalBean.setContent_type(bean.getContent_type());
        generalBean.setCollect(bean.getCollect());
        generalBean.setIs_collected(bean.getIs_collected());//标记状态
        generalBean.setIs_shared(bean.getIs_shared());
        generalBean.setClass_id(bean.getClass_id());
        generalBean.setFlage(bean.getFlage());
        generalBean.setShares(bean.getShares());
        generalBean.setTimestamp(bean.getTimestamp());
        generalBean.setReaded(bean.getReaded());
        return generalBean;
    }

    //标记点击时的状态切换
    private static void toggleCollect(Activity activity,ShareAdapter adapter, ShareEntity.MessageBean.ListBean bean, BasePresenter presenter, int position) {
        // Flips the collect state from the current string flag: "true" calls cancelCollect, and
        // anything else calls addCollect and records an analytics event; a toast reports the
        // result in either case.
        boolean collect = "true".equals(bean.getIs_collected());
        if (collect) {
            presenter.cancelCollect("" + bean.getId()); //如果是已经标记过了那么再点击标记就是取消标记
            ToastUtils.show("取消收藏");
        } else {
            presenter.addCollect("" + bean.getId());
            MobclickAgent.onEvent(activity.getApplicationContext(), "2017032");
            ToastUtils.show("收藏成功");
        }
        // The flag is flipped here right after the presenter call is made, e.g. "true" becomes
        // "false", so the row redrawn by replaceItem shows the new icon.
        bean.setIs_collected(collect ? "false" : "true"); //设置标记状态
        adapter.replaceItem(bean, position); //刷新该位置的条目
    }
}
