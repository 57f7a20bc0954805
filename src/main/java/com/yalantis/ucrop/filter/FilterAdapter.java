/*
 * Adapter showing one thumbnail per row, each the source bitmap run through a different filter
 * chosen by the row position. The string list only sets the row count. Clicks go to an
 * OnItemClickListener with the row's current layout position.
 */
package com.yalantis.ucrop.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.Ragnarok.a_2;

import com.cv4j.core.b.ab;
import com.cv4j.core.b.d;
import com.cv4j.core.datamodel.CV4JImage;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private List<String>    mDataList    = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context             mContext;
    private Bitmap              bitmap;

    public FilterAdapter(List<String> dataList, Bitmap bitmap, Context mContext) {
        this.mDataList = dataList;
        this.mContext = mContext;
        this.bitmap = bitmap;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_filter, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Holders are marked non-recyclable, so RecyclerView does not reuse a bound holder for
        // another position. Each bind reruns the filter on the full source bitmap on the UI
        // thread.
        holder.setIsRecyclable(false);
        setDataToUI(holder, position);
        // The click listener is attached only if one was set before this bind. A listener set
        // later reaches only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows later layout changes.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    private void setDataToUI(MyViewHolder holder, int position) {
        Bitmap bit = null;
        // With no source bitmap, the method returns without setting any image on the row.
        if (bitmap == null) {
            return;
        }
        // Positions 0 to 10 match the FilterStyleContants values. Any higher position matches no
        // case, so bit stays null and the ImageView is cleared.
        switch (position) {
            case FilterStyleContants.NO_STYLE:
                bit = bitmap;
                break;
            case FilterStyleContants.WHITE_IMAGE_STYLE:
                ab whiteFilter = new ab();
                bit = whiteFilter.a(new CV4JImage(bitmap).getProcessor()).g().toBitmap();
                break;
            case FilterStyleContants.OLD_STYLE:
                bit = a_2.a(bitmap, 10);
                break;
            case FilterStyleContants.PINK_STYLE:
                d filter = new d();
                filter.a(7);
                bit = filter.a(new CV4JImage(bitmap).getProcessor()).g().toBitmap();
                break;
            case FilterStyleContants.SHARPEN_STYLE:
                bit = a_2.a(bitmap, 11);
                break;
            case FilterStyleContants.GRAY_STYLE:
                bit = a_2.a(bitmap, 1);
                break;
            case FilterStyleContants.SKETCH_STYLE:
                bit = a_2.a(bitmap, 17);
                break;
            case FilterStyleContants.HDR_STYLE:
                bit = a_2.a(bitmap, 14);
                break;
            case FilterStyleContants.SOFT_GLOW_STYLE:
                bit = a_2.a(bitmap, 16, 0.6);
                break;
            case FilterStyleContants.LIGHT_STYLE:
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The arguments come from the bitmap size with integer division. For example, a
                // 900x600 bitmap gives 300, 300 and 450.
                bit = a_2.a(bitmap, 12, width / 3, height / 2, width / 2);
                break;
            case FilterStyleContants.LOMO_STYLE:
                bit = a_2.a(bitmap, 13);
                break;

        }
        holder.item_filter_iv.setImageBitmap(bit);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows. Otherwise there is one row per string, whatever
        // its text.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView item_filter_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_filter_iv = (ImageView) itemView.findViewById(R.id.item_filter_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
