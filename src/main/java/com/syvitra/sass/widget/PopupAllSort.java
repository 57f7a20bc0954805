/*
 * A full-width popup that lists categories in a four-column staggered grid through SortAdapter.
 * Item taps are forwarded to an optional listener together with their position, and the close icon
 * dismisses the popup. setSelectPosition marks one category as selected in the list passed to the
 * constructor and hands it back to the adapter so the grid redraws.
 */
package com.syvitra.sass.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvitra.sass.R;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.mvp.home.adapter.SortAdapter;

import java.util.List;

/**
 * 所有分类
 */
public class PopupAllSort extends PopupWindow implements View.OnClickListener{

    private Handler mHandler = null;
    private Activity mActivity;
    private RecyclerView popup_sort_rv;
    private SortAdapter mAdapter;
    private List<AllSortEntity.MessageBean.ListBean> mDataList;
    /**
     * Stays null until set; taps made before then are dropped.
     */
    private OnItemClickListener onItemClickListener;


    public PopupAllSort(Activity activity,Handler handler,List<AllSortEntity.MessageBean.ListBean> dataList) {
        mActivity = activity;
        mDataList = dataList;
        mHandler = handler;
        // Inflated with no parent, so the popup's own width and height below decide its size.
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_sort, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup close it and keeps key
        // events in the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 这里是弹出框背景
        setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.popup_sort_bg));

        popup_sort_rv = (RecyclerView) contentView.findViewById(R.id.popup_sort_rv);
        // Scrolling of the grid is not passed on to a parent.
        popup_sort_rv.setNestedScrollingEnabled(false);

        popup_sort_rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new SortAdapter(mDataList);
        popup_sort_rv.setAdapter(mAdapter);


        contentView.findViewById(R.id.popup_sort_iv_close).setOnClickListener(this);
        mAdapter.bindItemClick(new SortAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(AllSortEntity.MessageBean.ListBean listBean, int position) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(listBean,position);
                }
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Example: with five items and position 2, only index 2 is selected; a position outside 0 to
     * size-1 clears every item.
     */
    public void setSelectPosition(int position){

        for (int i=0;i<mDataList.size();i++){
            AllSortEntity.MessageBean.ListBean listBean = mDataList.get(i);
            if (position == i){
                listBean.setSelect(true);
            }else{
                listBean.setSelect(false);
            }
        }
        // The list objects are the same ones given to the constructor, so the caller's list also
        // sees the new flags.
        mAdapter.setData(mDataList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_sort_iv_close:
                dismissPopup();

                break;
            default:
                break;
        }
    }


    private void dismissPopup() {
        // Checks isShowing so a close tap on a popup already being dismissed does nothing.
        if (isShowing()) {
            dismiss();
        }
    }


    public interface OnItemClickListener{
        void onItemClick(AllSortEntity.MessageBean.ListBean listBean, int position);
    }
}
