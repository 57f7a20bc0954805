/*
 * Connects a GeneralAdapter's collect, share and editor buttons to a presenter and to the editor
 * screen, and records read ids in the local cache. bindActions installs one listener that switches
 * on the clicked view's id. A collect click goes through toggleCollect, which flips the item's
 * flag and redraws its row. markAsRead maintains the same cache_already_read id list as
 * GeneralItemActions.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReadArticleEntity;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the same action wiring as GeneralItemActions for GeneralAdapter, without the
 * content-type checks.
 */
public class SimpleItemActions {

    /**
     * Registers through bindActionClick; ids other than the three buttons are ignored.
     */
    public static int bindActions(Activity activity, GeneralAdapter generalAdapter, BasePresenter presenter) {
        int[] position = new int[1];
        generalAdapter.bindActionClick(new GeneralAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(View view, final GeneralEntity.MessageBean.ListBean item, final int pos) {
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
                        // There is no content-type check here, so every share goes to showShareDialog.
                        presenter.showShareDialog(activity, item);
                        break;
                    case R.id.item_general_ll_editor: {
                        // Starts EditorActivity with no extras, whatever the item.
                        Intent intent = new Intent(activity, EditorActivity.class);
                        activity.startActivity(intent);
                    }
                    break;
                }
            }
        });
        return position[0];
    }

    private static void toggleCollect( Activity activity, GeneralAdapter generalAdapter, GeneralEntity.MessageBean.ListBean item, BasePresenter presenter, int pos) {
        // Only "true" counts as collected: "true" cancels and becomes "false", while anything else
        // collects and becomes "true". The row is then redrawn with updateItem at pos.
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
        generalAdapter.updateItem(item, pos);
    }

    /**
     * Appends the id as a string only if it is not already cached; for example ["3"] with id 3
     * stays ["3"], and id 5 gives ["3","5"]. The entity is then stored back under
     * cache_already_read, and a missing entity or null list starts empty.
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
