/*
 * Shows search history strings one per row and reports a tapped entry's text and position to
 * OnSearchItemClickListener, if one is set.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.view.View;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;

import java.util.List;

public class SearchHistoryAdapter extends c_2<String, e_2> {

    private OnSearchItemClickListener onItemClickListener;

    public SearchHistoryAdapter() {
        super(R.layout.item_act_search_history, null);
    }

    //设置历史记录
    public void setHistory(List<String> newData) {
        a(newData);
    }

    //清空数据
    public void clearHistory() {
        // Empties the held list and redraws every row.
        n().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void a(e_2 helper, final String item) {
        helper.a(R.id.item_act_search_history_tv_name, item);
        // A new listener is set on each bind, capturing that row's string; the position is read at
        // click time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnSearchItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnSearchItemClickListener {
        void onItemClick(String name, int pos);
    }
}
