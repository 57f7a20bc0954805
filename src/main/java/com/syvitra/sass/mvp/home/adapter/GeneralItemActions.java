/*
 * Wires the collect, share and editor buttons of four list adapters to a presenter, to toasts and
 * to the editor screen, and records read items in a local cache. Each bind method installs one
 * anonymous listener that switches on the clicked view's id. A collect click goes to the
 * toggleCollect overload that matches the adapter, which calls the presenter, flips the item's
 * is_collected flag and redraws the row through that adapter. An editor click converts the list
 * item to an article bean and starts EditorActivity with it. markAsRead keeps the string ids under
 * cache_already_read that GeneralListAdapter checks when binding rows.
 */
package com.syvitra.sass.mvp.home.adapter;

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
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.sort.adapter.GeneralHotAdapter;
import com.syvitra.sass.mvp.user.adapter.GeneralAdapter;
import com.syvitra.sass.mvp.user.adapter.NoPublishAdapter;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GeneralItemActions {

    /**
     * Registers the action listener on a GeneralListAdapter. Each click hands in the clicked view,
     * the row's item and its adapter position, and view ids other than collect, share and editor
     * do nothing.
     */
    public static int bindGeneralActions(Activity activity, GeneralListAdapter generalListAdapter, BasePresenter presenter) {
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; the listener writes the clicked position into it on each action.
        int[] position = new int[1];
        generalListAdapter.setOnActionListener(new GeneralListAdapter.OnItemActionListener() {
            @Override
            public void onAction(View view, GeneralEntity.MessageBean.ListBean item, int pos) {
                position[0] = pos;
                switch (view.getId()) {
                    // Resolves to the GeneralListAdapter overload, which redraws the row through
                    // updateItem.
                    case R.id.item_general_ll_collect:
                        toggleCollect(
                                activity,
                                generalListAdapter,
                                item,
                                presenter,
                                pos);
                        break;
                    case R.id.item_general_ll_share:
                        // Content type "2" goes to shareArticle and every other type to
                        // showShareDialog. The other bind methods use the same split.
                        if ("2".equals(item.getContent_type())) {
                            presenter.shareArticle(activity, item);
                        } else {
                            presenter.showShareDialog(activity, item);
                        }
                        break;
                    // The editor opens only for content types other than "2". The item is first
                    // copied into an article bean and sent as the serializable extra "data".
                    case R.id.item_general_ll_editor:
                        ArticleEntity.MessageBean.ListBean articleEntity = toArticleEntity(
                                item);
                        if (!"2".equals(articleEntity.getContent_type())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", articleEntity);
                            Intent intent = new Intent(activity, EditorActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                        break;
                }
            }
        });
        return position[0];
    }

    /**
     * Handles the same three actions for GeneralHotAdapter, registered through
     * setOnActionClickListener; collect resolves to the GeneralHotAdapter overload of
     * toggleCollect.
     */
    public static int bindSortActions(Activity activity, GeneralHotAdapter generalAdapter, final BasePresenter presenter) {
        int[] position = new int[1];
        generalAdapter.setOnActionClickListener(new GeneralHotAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(View view, GeneralEntity.MessageBean.ListBean item, int pos) {
                position[0] = pos;
                switch (view.getId()) {
                    case R.id.item_general_ll_collect:
                        //收藏
                        toggleCollect(
                                activity,
                                generalAdapter,
                                item,
                                presenter,
                                pos);
                        break;
                    case R.id.item_general_ll_share:
                        if ("2".equals(item.getContent_type())) {
                            presenter.shareArticle(activity, item);
                        } else {
                            presenter.showShareDialog(activity, item);
                        }
                        break;
                    case R.id.item_general_ll_editor: {
                        ArticleEntity.MessageBean.ListBean articleEntity = toArticleEntity(item);
                        if (!"2".equals(articleEntity.getContent_type())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", articleEntity);
                            Intent intent = new Intent(activity, EditorActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                    break;
                }
            }
        });
        return position[0];
    }

    /**
     * Only the editor button is handled for NoPublishAdapter; collect and share ids fall through
     * the switch untouched.
     */
    public static int bindNoPublishActions(Activity activity, NoPublishAdapter noPublishAdapter, final BasePresenter presenter) {
        int[] position = new int[1];
        noPublishAdapter.setOnEditorClickListener(new NoPublishAdapter.OnEditorClickListener() {
            @Override
            public void onEditorClick(View view, GeneralEntity.MessageBean.ListBean item, int pos) {
                position[0] = pos;
                switch (view.getId()) {
                    case R.id.item_general_ll_editor: {
                        ArticleEntity.MessageBean.ListBean articleEntity = toArticleEntity(item);
                        if (!"2".equals(articleEntity.getContent_type())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", articleEntity);
                            Intent intent = new Intent(activity, EditorActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                    break;
                }
            }
        });
        return position[0];
    }

    /**
     * Handles the same three actions for GeneralAdapter through setCollectListener; here the
     * collect case redraws the row with replaceItem instead of updateItem.
     */
    public static int bindPublishedActions(Activity activity, GeneralAdapter generalAdapter, BasePresenter presenter) {
        int[] position = new int[1];
        generalAdapter.setCollectListener(new GeneralAdapter.OnCollectClickListener() {
            @Override
            public void onViewClick(View view, GeneralEntity.MessageBean.ListBean item, int pos) {
                position[0] = pos;
                switch (view.getId()) {
                    case R.id.item_general_ll_collect:
                        toggleCollect(
                                activity,
                                generalAdapter,
                                item,
                                presenter,
                                pos);
                        break;
                    case R.id.item_general_ll_share:
                        if ("2".equals(item.getContent_type())) {
                            presenter.shareArticle(activity, item);
                        } else {
                            presenter.showShareDialog(activity, item);
                        }
                        break;
                    case R.id.item_general_ll_editor: {
                        ArticleEntity.MessageBean.ListBean articleEntity = toArticleEntity(item);
                        if (!"2".equals(articleEntity.getContent_type())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", articleEntity);
                            Intent intent = new Intent(activity, EditorActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                    break;
                }
            }
        });
        return position[0];
    }

    /**
     * toCollect is true when the item is already collected. That branch uncollects through
     * cancelCollect; the other collects through addCollect and the analytics call. The id is passed
     * as a string.
     */
    private static void toggleCollect(Activity activity, GeneralAdapter generalAdapter, GeneralEntity.MessageBean.ListBean item, BasePresenter presenter, int pos) {
        // Only the exact string "true" counts as collected; null, "false" or any other value makes
        // the click collect. For example "true" calls cancelCollect and ends as "false", while
        // null calls addCollect and ends as "true".
        boolean toCollect = "true".equals(item.getIs_collected());
        if (toCollect) {
            presenter.cancelCollect("" + item.getId());
            ToastUtils.showToast("\u53d6\u6d88\u6536\u85cf");
        } else {
            presenter.addCollect("" + item.getId());
            // Only the collect branch reports an analytics event, under the fixed event id shown.
            MobclickAgent.onEvent(activity.getApplicationContext(), "2017032");
            ToastUtils.showToast("\u6536\u85cf\u6210\u529f");
        }
        // The flag is flipped right after the presenter call, without reading any result from it.
        // The row at pos is then replaced so the next bind shows the new icon and label.
        item.setIs_collected(!toCollect ? "true" : "false");
        generalAdapter.replaceItem(item, pos);
    }

    /**
     * Same toggle as above for GeneralHotAdapter rows, redrawn through updateItem.
     */
    private static void toggleCollect(Activity activity, GeneralHotAdapter adapter, GeneralEntity.MessageBean.ListBean item, BasePresenter presenter, int pos) {
        boolean toCollect = "true".equals(item.getIs_collected());
        if (toCollect) {
            presenter.cancelCollect("" + item.getId());
            ToastUtils.showToast("\u53d6\u6d88\u6536\u85cf");
        } else {
            presenter.addCollect("" + item.getId());
            MobclickAgent.onEvent(activity.getApplicationContext(), "2017032");
            ToastUtils.showToast("\u6536\u85cf\u6210\u529f");
        }
        item.setIs_collected(!toCollect ? "true" : "false");
        adapter.updateItem(item, pos);
    }

    /**
     * Same toggle for GeneralListAdapter rows. updateItem there swaps the bean at pos and calls
     * notifyItemChanged, so pos must still be a valid index.
     */
    private static void toggleCollect(Activity activity, GeneralListAdapter adapter, GeneralEntity.MessageBean.ListBean item, BasePresenter presenter, int pos) {
        boolean toCollect = "true".equals(item.getIs_collected());
        if (toCollect) {
            presenter.cancelCollect("" + item.getId());
            ToastUtils.showToast("\u53d6\u6d88\u6536\u85cf");
        } else {
            presenter.addCollect("" + item.getId());
            MobclickAgent.onEvent(activity.getApplicationContext(), "2017032");
            ToastUtils.showToast("\u6536\u85cf\u6210\u529f");
        }
        item.setIs_collected(!toCollect ? "true" : "false");
        adapter.updateItem(item, pos);
    }

    /**
     * Builds the article bean that is handed to EditorActivity, copying title, class id, id,
     * preview image url, tag list, content type and authored. The id is also stored as a string in
     * content_parent_id; for example id 42 gives "42".
     */
    @NonNull
    private static ArticleEntity.MessageBean.ListBean toArticleEntity(GeneralEntity.MessageBean.ListBean item) {
        ArticleEntity.MessageBean.ListBean articleEntity = new ArticleEntity.MessageBean.ListBean();
        articleEntity.setTitle(item.getTitle() == null ? null : item
                .getTitle());
        articleEntity.setClass_id(item.getClass_id() == null ? null : item.getClass_id());
        articleEntity.setId(item.getId());
        articleEntity.setPreimg_url(item.getPreimg_url() == null ? null : item
                .getPreimg_url());
        articleEntity.setTag_id_list(item.getTag_id_list() == null ? null : item.getTag_id_list());
        articleEntity.setContent_parent_id("" + item.getId());
        articleEntity.setContent_type(item.getContent_type());
        articleEntity.setAuthored(item.getAuthored());
        articleEntity.setClass_id(item.getClass_id());
        return articleEntity;
    }

    /**
     * Adds the item's id, as a string, to the read list cached under cache_already_read unless it
     * is already there, then writes the whole entity back. A missing entity or a null list starts
     * a new empty list. For example, with ["12","40"] cached, id 40 leaves the list as it is and
     * id 7 gives ["12","40","7"]; put runs in both cases.
     */
    public static void markAsRead(CacheManager cacheManager, GeneralEntity.MessageBean.ListBean listBean) {
        boolean alreadyHave = false;
        //缓存到本地
        ReadArticleEntity userIdEntity = (ReadArticleEntity) cacheManager.getAsObject("cache_already_read");
        List<String> idList = null;
        //更新缓存
        if (userIdEntity == null) {
            idList = new ArrayList<>();
            userIdEntity = new ReadArticleEntity();
        } else {
            idList = userIdEntity.getReadList();
            if (idList == null) {
                idList = new ArrayList<>();
            }
        }
        // Linear scan; the id is turned into a string before comparing because the cache holds
        // strings.
        for (int j = 0; j < idList.size(); j++) {
            String id = idList.get(j);
            if (("" + listBean.getId()).equals(id)) {
                alreadyHave = true;
                break;
            }
        }
        if (!alreadyHave) {
            idList.add("" + listBean.getId());
            Log.d("sass", "alreadyHave--->" + alreadyHave);
        }
        userIdEntity.setReadList(idList);
        cacheManager.put("cache_already_read", userIdEntity);
    }

}
