/*
 * Binds reader rows to the item_analysis_reader layout. Each row shows a nickname or a fallback
 * text, the province and city, a read count, a sex icon, and a head image loaded by Glide.
 * replaceData and addData pass lists to a and b. clearData and updateItem edit the list returned
 * by n and then notify the view. A tap on a row is forwarded to the registered OnItemClickListener
 * with that row and its current position.
 */
package com.syvitra.sass.mvp.analysis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.CircleImageView;

import java.util.List;

public class ReaderAnalysisAdapter extends c_2<ReaderAnalysisEntity.MessageBean.ListBean, e_2> {

    public ReaderAnalysisAdapter() {
        // Passes the row layout id and null to the base constructor.
        super(R.layout.item_analysis_reader, null);
    }

    public void replaceData(List<ReaderAnalysisEntity.MessageBean.ListBean> msgList) {
        a(msgList);
    }

    public void addData(List<ReaderAnalysisEntity.MessageBean.ListBean> data) {
        b(data);
    }

    public void clearData() {
        n().clear();
        notifyDataSetChanged();
    }

    /**
     * Removes and then re-adds at the same index, so the other rows keep their places. For
     * example, rows [A, B, C] with updateItem(X, 1) become [A, X, C], and only row 1 is redrawn.
     * position must be a valid index in that list.
     */
    public void updateItem(ReaderAnalysisEntity.MessageBean.ListBean item, int position) {
        n().remove(position);
        n().add(position, item);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 holder, final ReaderAnalysisEntity.MessageBean.ListBean msg) {

        TextView tvName = (TextView) holder.e(R.id.item_reader_tv_name);
        TextView tvAddress = (TextView) holder.e(R.id.item_reader_tv_address);
        TextView tvOriginalCount = (TextView) holder.e(R.id.item_reader_tv_originalCount);
        ImageView ivSex = (ImageView) holder.e(R.id.item_reader_iv_sex);

        String userName = msg.getNickname();

        // A null or empty nickname shows the fixed placeholder text instead.
        if (ObjectUtils.isNotEmpty(userName)) {
            tvName.setText(userName);
        } else {
            tvName.setText("未设置昵称");
        }

        // A null province or city becomes empty, so "null" never appears. If both are missing, the
        // view shows only the two spaces.
        String province = msg.getProvince() == null ? "" : msg.getProvince();
        String city = msg.getCity() == null ? "" : msg.getCity();
        tvAddress.setText(province + "  " + city);
        String originalCount = "" + msg.getRead_contents();
        tvOriginalCount.setText("阅读数：" + originalCount);

        // Only the exact string "1" selects the female icon. Any other value, null included, shows
        // the male icon.
        if ("1".equals(msg.getSex())) {
            ivSex.setImageDrawable(p.getDrawable(R.drawable.icon_user_sex_female));
        } else {
            ivSex.setImageDrawable(p.getDrawable(R.drawable.icon_user_sex_man));
        }

        CircleImageView ivHead = (CircleImageView) holder.e(R.id.item_reader_civ_head);

        // Caches the bitmap on disk and shows img_def both while loading and when the load fails.
        Glide.with(p).load(msg.getHeadimgurl()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_def)
                .placeholder(R.drawable.img_def).into(ivHead);

        // The listener is read at click time, so one registered after binding still gets clicks.
        // getAdapterPosition gives the row's current index, which can be -1 while the row is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(msg, holder.getAdapterPosition());
                }
            }
        });
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ReaderAnalysisEntity.MessageBean.ListBean msg, int position);
    }


}
