/*
 * Lets the user pick tags from a list shown as a three-column grid in a dialog 90% of the screen
 * wide. The list passed in (or set with setTagList) is handed to a ContentTagAdapter in onCreate,
 * and getSelectList asks that adapter for the chosen items. setSelectTagList pre-checks entries by
 * id. It pushes the updated list to the adapter only if onCreate has already built it.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.entity.ContentTagEntity;
import com.syvitra.sass.mvp.editor.adapter.ContentTagAdapter;
import com.syvitra.sass.utils.ObjectUtils;

import java.util.List;

public class EditorSetTagDialog extends Dialog{

    private RecyclerView tag_rv;
    private TextView tv_cancel,tv_define;
    private ContentTagAdapter tagAdapter;
    private List<ContentTagEntity.MessageBean.ListBean> mList;

    public EditorSetTagDialog(Context context, List<ContentTagEntity.MessageBean.ListBean> list) {
        super(context, R.style.NormalDialogStyle);

        // The list is held by reference, so setSelectTagList sets check flags directly on the
        // caller's entries.
        this.mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        View view = getLayoutInflater().inflate(R.layout.dialog_editor_set_tag, null);
        setContentView(view,new LinearLayout.LayoutParams(width*9/10, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_cancel = (TextView)view.findViewById(R.id.dialog_editor_setTag_tv_cancel);
        tv_define = (TextView)view.findViewById(R.id.dialog_editor_setTag_tv_define);
        tag_rv = (RecyclerView)view.findViewById(R.id.dialog_editor_setTag_rv);

        // The adapter is built from whatever mList holds at creation time; a later setTagList
        // changes only the field.
        tagAdapter = new ContentTagAdapter(mList);
        tag_rv.setLayoutManager(new GridLayoutManager(getContext(),3));
        tag_rv.setAdapter(tagAdapter);
        tag_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        setCanceledOnTouchOutside(false);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_cancel.setOnClickListener(listener);
        }
    }

    public void setOnDefineListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_define.setOnClickListener(listener);
        }
    }

    /**
     * Valid only after onCreate, since tagAdapter is null until then.
     */
    public List<ContentTagEntity.MessageBean.ListBean> getSelectList(){
        return tagAdapter.getSelectedItems();
    }

    public void setTagList(List<ContentTagEntity.MessageBean.ListBean> list){
        mList = list;
    }

    public void setSelectTagList(String tags){
        // Input is a '#'-separated list of ids. For example, "#3#7" splits into "", "3" and "7";
        // the empty piece is skipped, and entries with ids 3 and 7 get checked. Every non-empty
        // piece must parse as an integer. Trailing separators add no pieces, because split drops
        // trailing empty strings.
        String[] tids = tags.split("#");
        for (int i = 0; i < tids.length; i++) {
            String tid = tids[i];
            if(ObjectUtils.isNotEmpty(tid)){
                for (int j = 0; j < mList.size(); j++) {
                    ContentTagEntity.MessageBean.ListBean listBean = mList.get(j);
                    // Every entry with a matching id is checked, while entries not named keep
                    // their previous flag, so this only adds selections.
                    if(listBean.getId() == Integer.valueOf(tid).intValue()){
                        listBean.setCheck(true);
                        Log.d("sass", "listBean88888888------------>" + listBean.getName());
                    }
                }
            }
        }
        // Before onCreate the adapter does not exist yet. The flags set above are still picked up,
        // because onCreate builds the adapter from this same mList.
        if (tagAdapter != null) {
            tagAdapter.replaceData(mList);
        }
    }
}
