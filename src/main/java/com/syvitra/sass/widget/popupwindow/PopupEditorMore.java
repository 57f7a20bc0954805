/*
 * Shows a popup with three text actions above an anchor view and turns each tap into a ChangeEvent
 * on the default EventBus. Each event has flag true and one of the codes CODE_7300 to CODE_7302,
 * in view order. Nothing is selected or remembered between taps, so a repeated tap posts the same
 * event again. The size is measured once in the constructor for placement, and closing posts a
 * ToggleEvent with CODE_6005.
 */
package com.syvitra.sass.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.constant.StatusCodes;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

public class PopupEditorMore extends PopupWindow implements View.OnClickListener {

    private int popupWidth,popupHeight;
    /**
     * Plain text views with click listeners; they carry no checked state.
     */
    private TextView popup_more_tv_selectAll,
            popup_more_tv_addLink,
            popup_more_tv_setTag;
    private OnFontStyleChangeListener onFontStyleChangeListener;

    public PopupEditorMore(Activity activity) {

        View view =  ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_editor_more,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(ContextCompat.getDrawable(activity,R.drawable.translucent_bg));
        /**设置菜单显示的位置*/
        view.measure(0,0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();

        popup_more_tv_selectAll = (TextView) view.findViewById(R.id.popup_more_tv_selectAll);
        popup_more_tv_addLink = (TextView) view.findViewById(R.id.popup_more_tv_addLink);
        popup_more_tv_setTag = (TextView) view.findViewById(R.id.popup_more_tv_setTag);

        popup_more_tv_selectAll.setOnClickListener(this);
        popup_more_tv_addLink.setOnClickListener(this);
        popup_more_tv_setTag.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case posts a one-shot action event. The popup stays open afterwards, since nothing
        // here calls dismiss.
        switch (view.getId()) {
            case R.id.popup_more_tv_selectAll:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(true, StatusCodes.CODE_7300));
                break;
            case R.id.popup_more_tv_addLink:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(true, StatusCodes.CODE_7301));
                break;
            case R.id.popup_more_tv_setTag:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(true, StatusCodes.CODE_7302));
                break;
        }
    }

    public void setOnFontStyleChangeListener(OnFontStyleChangeListener onFontStyleChangeListener) {
        this.onFontStyleChangeListener = onFontStyleChangeListener;
    }

    /**
     * Example: an anchor top at 500 with a 90 px tall popup gives y = 500 - 90 + 5 = 415, so the
     * popup's bottom overlaps the anchor by 5 px.
     */
    public void showTargetViewUpCenter(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + anchor.getWidth()/2 - popupWidth / 2;
        int y = location[1] - popupHeight + 5;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        Log.d("sass","popupHeight----->"+popupHeight);
        Log.d("sass","y----->"+y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // isShowing() is read after super.dismiss(), so the event carries the state after closing.
        EventBus.getDefault().post(new MessageEvents.ToggleEvent(isShowing(), StatusCodes.CODE_6005));
    }

    /**
     * Skips dismiss when the popup is already closed, so no extra ToggleEvent goes out.
     */
    private void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Callback with three style flags, stored through setOnFontStyleChangeListener.
     */
    public interface OnFontStyleChangeListener {
        public void onFontStyleChange(boolean isBold, boolean isItalic, boolean isUnderline);
    }

}
