/*
 * Shows sort options as rows of one layout, highlighting the entry whose isSelect is true with
 * app_color text and a colored underline while the others get main_text_color and no line. Row
 * taps go to an optional listener set by bindItemClick, together with the adapter position at tap
 * time.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.AllSortEntity;

import java.util.List;

public class SortAdapter extends c_2<AllSortEntity.MessageBean.ListBean, e_2> {

    private OnSortItemClickListener listener;

    public SortAdapter(List<AllSortEntity.MessageBean.ListBean> data) {
        super(R.layout.item_popup_sort, data);
    }

    public void setData(List<AllSortEntity.MessageBean.ListBean> list) {
        super.a(list);
    }

    @Override
    protected void a(final e_2 helper, final AllSortEntity.MessageBean.ListBean item) {
        TextView nameView = (TextView) helper.e(R.id.item_popup_sort_tv);
        View view = helper.e(R.id.item_popup_sort_tv_line);
        nameView.setText(item.getName());
        if (item.isSelect()) {
            nameView.setTextColor(ContextCompat.getColor(p, R.color.app_color));
            view.setBackgroundColor(ContextCompat.getColor(p, R.color.app_color));
        } else {
            nameView.setTextColor(ContextCompat.getColor(p, R.color.main_text_color));
            // Color 0 is fully transparent, which hides the line for unselected rows.
            view.setBackgroundColor(0);
        }
        // Selection is not changed here, so the listener has to update isSelect and refresh the
        // rows for the highlight to move; the field is read at tap time, so binding it later still
        // works.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnSortItemClickListener {
        void onItemClick(AllSortEntity.MessageBean.ListBean item, int postion);
    }

    public void bindItemClick(OnSortItemClickListener clickListener) {
        this.listener = clickListener;
    }

}
