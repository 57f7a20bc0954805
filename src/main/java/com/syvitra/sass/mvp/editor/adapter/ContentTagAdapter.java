package com.syvitra.sass.mvp.editor.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.ContentTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Content Tag Adapter
 */

public class ContentTagAdapter extends c_2<ContentTagEntity.MessageBean.ListBean, e_2> {

    /**
     * The adapter's own list, n(): the constructor's list, then the one replaceData sets.
     * getSelectedItems scans this list.
     */
    private List<ContentTagEntity.MessageBean.ListBean> items;

    public ContentTagAdapter(List<ContentTagEntity.MessageBean.ListBean> items) {
        super(R.layout.item_content_tag, items);
        this.items = items;
    }

    public void replaceData(List<ContentTagEntity.MessageBean.ListBean> items) {
        a(items);
        this.items = n();
    }

    public void appendData(List<ContentTagEntity.MessageBean.ListBean> items) {
        b(items);
    }

    public void clearData() {
        // Empties n() and redraws every row.
        n().clear();
        notifyDataSetChanged();
    }

    public void updateItem(ContentTagEntity.MessageBean.ListBean item, int position) {
        // Removing and then adding at the same index keeps the size, so only that one row needs
        // redrawing.
        n().remove(position);
        n().add(position, item);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 helper, final ContentTagEntity.MessageBean.ListBean item) {
        CheckBox checkBox = helper.e(R.id.item_content_tag_checkBox);
        TextView tv_name = helper.e(R.id.item_content_tag_tv_name);

        tv_name.setText(item.getName());
        // The checked state lives in the item. Each bind restores it from isCheck, and each toggle
        // writes it back, so the state survives view recycling. The listener of the row's previous
        // item is taken off first, so restoring the state does not write it into that item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set. The position is read at click time,
                // so it follows later inserts and removals.
                if (clickListener != null)
                    clickListener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Returns the checked items in list order, or an empty list when none are checked.
     */
    public List<ContentTagEntity.MessageBean.ListBean> getSelectedItems() {
        List<ContentTagEntity.MessageBean.ListBean> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck())
                selectedItems.add(items.get(i));
        }
        Log.d("sass", "select----->" + selectedItems.size());
        return selectedItems;
    }

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ContentTagEntity.MessageBean.ListBean item, int position);
    }
}
