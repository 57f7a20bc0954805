/*
 * Lists record rows, each showing the entity's timestamp and readed strings on alternating
 * backgrounds. replaceData clears n()'s contents, passes the new list to a and then notifies a
 * full refresh. A tap on a row goes to the OnItemClickListener with that row and its current
 * position.
 */
package com.syvitra.sass.mvp.analysis.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.RecordEntity;

import java.util.List;

public class RecordAdapter extends c_2<RecordEntity.MessageBean.ListBean, e_2> {


    private OnItemClickListener listener;

    public RecordAdapter(){
        super(R.layout.item_act_record, null);
    }

    public void replaceData(List<RecordEntity.MessageBean.ListBean> msgList) {
        n().clear();
        a(msgList);
        notifyDataSetChanged();
    }

    public void clearData() {
        n().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void a(final e_2 holder, final RecordEntity.MessageBean.ListBean msg) {
        String date = msg.getTimestamp();
        String readNum = msg.getReaded();
        holder.a(R.id.item_act_record_tv_date, date).a(R.id.item_act_record_tv_readNum, readNum);
        LinearLayout llItem = (LinearLayout) holder.e(R.id.item_act_record_ll_item);
        // alternate row backgrounds
        if (holder.getAdapterPosition() % 2 == 0) {
            llItem.setBackgroundResource(R.color.white);
        } else {
            llItem.setBackgroundResource(R.color.main_bg_color);
        }

        // The listener is looked up at click time, and the position is read then too, so it
        // reflects any inserts or removals made since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(msg,holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(RecordEntity.MessageBean.ListBean msg, int position);
    }


}
