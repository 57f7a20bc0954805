/*
 * Binds ranking rows to item_analysis_rank. Each row shows a crown for the first three positions,
 * a "mine" tag when the row's account equals the stored account, a name, an address, and a count
 * picked by the type given to the constructor. The head image is loaded through
 * ImageLoaderFactory. The list methods pass data to a and b or edit n()'s list and notify the
 * view, and row taps reach the registered listener with the current position.
 */
package com.syvitra.sass.mvp.analysis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.widget.CircleImageView;

import java.util.List;

public class SurveyRankAdapter extends c_2<SurveyRankEntity.MessageBean.ListBean, e_2> {
    /**
     * Chooses the count shown on each row: "1" shows readed, "5" shows total_origin, "6" shows
     * total_readed_origin, and any other value, null included, shows total_readed.
     */
    private String type = "";

    public SurveyRankAdapter(String type) {
        super(R.layout.item_analysis_rank, null);
        this.type = type;
    }

    public void replaceData(List<SurveyRankEntity.MessageBean.ListBean> msgList) {
        a(msgList);
    }

    public void addData(List<SurveyRankEntity.MessageBean.ListBean> data) {
        b(data);
    }

    public void clearData() {
        n().clear();
        notifyDataSetChanged();
    }

    public void updateItem(SurveyRankEntity.MessageBean.ListBean item, int position) {
        n().remove(position);
        n().add(position, item);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 holder, final SurveyRankEntity.MessageBean.ListBean msg) {
        ImageView ivCrown = (ImageView) holder.e(R.id.item_analysis_rank_iv_crown);
        TextView tvName = (TextView) holder.e(R.id.item_analysis_rank_tv_name);
        TextView tvAddress = (TextView) holder.e(R.id.item_analysis_rank_tv_address);
        TextView tvReadCount = (TextView) holder.e(R.id.item_analysis_rank_tv_readCount);
        TextView tvMineTag = (TextView) holder.e(R.id.item_analysis_rank_tv_mine_tag);

        // The stored account is the receiver of equals, so a row with a null account simply hides
        // the tag. Both branches set visibility because rows are recycled.
        if (SharedPrefUtils.getAccount(p).equals(msg.getAccount())) {
            tvMineTag.setVisibility(View.VISIBLE);
        } else {
            tvMineTag.setVisibility(View.GONE);
        }

        // crown icons for the first three places
        if (holder.getAdapterPosition() == 0) {
            ivCrown.setVisibility(View.VISIBLE);
            ivCrown.setImageDrawable(p.getDrawable(R.drawable.icon_read_first));
        } else if (holder.getAdapterPosition() == 1) {
            ivCrown.setVisibility(View.VISIBLE);
            ivCrown.setImageDrawable(p.getDrawable(R.drawable.icon_read_second));
        } else if (holder.getAdapterPosition() == 2) {
            ivCrown.setVisibility(View.VISIBLE);
            ivCrown.setImageDrawable(p.getDrawable(R.drawable.icon_read_third));
        } else {
            ivCrown.setVisibility(View.INVISIBLE);
        }

        // A null or empty nick falls back to getName, which is shown as is.
        String userName = msg.getNick();
        if (ObjectUtils.isNotEmpty(userName)) {
            tvName.setText(userName);
        } else {
            tvName.setText(msg.getName());
        }

        // The city is shown only together with a province. (P, C) gives "P C", (P, null) gives
        // "P", and a null province gives empty text even when a city is present.
        if (msg.getProvince() != null) {
            String address;
            if (msg.getCity() != null) {
                address = msg.getProvince() + " " + msg.getCity();
            } else {
                address = msg.getProvince();
            }
            tvAddress.setText(address);
        } else {
            tvAddress.setText("");
        }

        // Every branch maps both null and the literal text "null" to "0". Types "1", "6" and the
        // default use the read-count label, while "5" uses the original-count label. For example,
        // type "5" with total_origin "null" shows the original-count label followed by 0.
        if ("1".equals(type)) {
            String readCount = msg.getReaded() == null ? "0" : "null".equals(msg.getReaded()) ? "0" : msg.getReaded();
            tvReadCount.setText("被阅读数：" + readCount);
        } else if ("5".equals(type)) {
            String originCount = msg.getTotal_origin() == null ? "0" : "null".equals(msg.getTotal_origin()) ? "0" : msg.getTotal_origin();
            tvReadCount.setText("原创数：" + originCount);
        } else if ("6".equals(type)) {
            String totalReaded = msg.getTotal_readed_origin() == null ? "0" : "null".equals(msg.getTotal_readed_origin()) ? "0" : msg.getTotal_readed_origin();
            tvReadCount.setText("被阅读数：" + totalReaded);
        } else {
            String readCount = msg.getTotal_readed() == null ? "0" : "null".equals(msg.getTotal_readed()) ? "0" : msg.getTotal_readed();
            tvReadCount.setText("被阅读数：" + readCount);
        }
        CircleImageView ivHead = (CircleImageView) holder.e(R.id.item_analysis_rank_civ_head);
        // Passes img_def for both drawable arguments, along with FIT_CENTER scaling.
        ImageLoaderFactory.getImageLoader().displayImage(p, ivHead, msg.getHeadimg_url(), true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);


        // Reads the listener and the adapter position at click time, not at bind time.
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
        void onItemClick(SurveyRankEntity.MessageBean.ListBean msg, int position);
    }


}
