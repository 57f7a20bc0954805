/*
 * Binds user rows to item_analysis_user. Each row shows a name with fallbacks, a "mine" tag for
 * the stored account, the province and city, one count chosen by type, and a head image loaded by
 * Glide. replaceData and addData pass lists to a and b. clearData and updateItem change n()'s list
 * and notify the view, and a row tap goes to the registered listener with that row and its current
 * position.
 */
package com.syvitra.sass.mvp.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.UserAnalysisEntity;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.widget.CircleImageView;

import java.util.List;

public class UserAnalysisAdapter extends c_2<UserAnalysisEntity.MessageBean.ListBean, e_2> {
    /**
     * "1" shows the original count with its label. Any other value, including null, shows the
     * total read count with the read label.
     */
    private String type;

    public UserAnalysisAdapter(String type) {
        super(R.layout.item_analysis_user, null);
        this.type = type;
    }

    public void replaceData(List<UserAnalysisEntity.MessageBean.ListBean> msgList) {
        a(msgList);
    }

    public void addData(List<UserAnalysisEntity.MessageBean.ListBean> data) {
        b(data);
    }

    public void clearData() {
        n().clear();
        notifyDataSetChanged();
    }

    public void updateItem(UserAnalysisEntity.MessageBean.ListBean item, int position) {
        n().remove(position);
        n().add(position, item);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 holder, final UserAnalysisEntity.MessageBean.ListBean msg) {

        TextView tvMineTag = (TextView) holder.e(R.id.item_user_tv_mine_tag);
        TextView tvName = (TextView) holder.e(R.id.item_user_tv_name);
        TextView tvAddress = (TextView) holder.e(R.id.item_user_tv_address);
        TextView tvOriginalCount = (TextView) holder.e(R.id.item_user_tv_originalCount);

        // Falls back from nick to name, then to empty text when both are missing, so a row always
        // gets some text.
        String userName = msg.getNick();
        if (ObjectUtils.isNotEmpty(userName)) {
            tvName.setText(userName);
        } else {
            if (msg.getName() != null) {
                tvName.setText(msg.getName());
            } else {
                tvName.setText("");
            }
        }

        // A null account on the row just hides the tag, because the stored account is the side
        // that calls equals.
        if (SharedPrefUtils.getAccount(p).equals(msg.getAccount())) {
            tvMineTag.setVisibility(View.VISIBLE);
        } else {
            tvMineTag.setVisibility(View.GONE);
        }

        // Each missing part becomes empty, separated by two spaces. A row with only a city shows
        // the two spaces followed by the city.
        String province = msg.getProvince() == null ? "" : msg.getProvince();
        String city = msg.getCity() == null ? "" : msg.getCity();
        tvAddress.setText(province + "  " + city);

        // Both counts are computed on every bind, but only one is shown. Only null becomes "0";
        // any other string, empty or "null" included, is shown as given.
        String originCount = msg.getTotal_origin() == null ? "0" : msg.getTotal_origin();
        String readedTotal = msg.getTotal_readed() == null ? "0" : msg.getTotal_readed();

        if ("1".equals(type)) {
            tvOriginalCount.setText("原创数：" + originCount);
        } else {
            tvOriginalCount.setText("被阅读数：" + readedTotal);
        }

        CircleImageView ivHead = (CircleImageView) holder.e(R.id.item_user_civ_head);
        // Loads the head as a bitmap with full disk caching, and shows img_def while loading or
        // after a failure.
        Glide.with(p).load(msg.getHeadimg_url()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_def)
                .placeholder(R.drawable.img_def).into(ivHead);

        // The listener and position are read when the tap happens, so changes made after binding
        // are respected.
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
        void onItemClick(UserAnalysisEntity.MessageBean.ListBean msg, int position);
    }


}
