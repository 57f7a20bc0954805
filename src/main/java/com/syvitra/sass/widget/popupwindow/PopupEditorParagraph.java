/*
 * Shows a three-way alignment picker above an anchor view and reports the choice over the default
 * EventBus. Three check boxes share one click handler that keeps at most one of them checked. It
 * posts CODE_6201, CODE_6202 or CODE_6203 with true for the box left on, and calls selectNone when
 * the tapped box was turned off. The content is measured once in the constructor for
 * showTargetViewUpCenter, and closing posts a ToggleEvent with CODE_6003.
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
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.syvitra.sass.R;
import com.syvitra.sass.constant.StatusCodes;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

public class PopupEditorParagraph extends PopupWindow implements View.OnClickListener{

    /**
     * One exclusive group: after any click is handled, at most one box is checked.
     */
    private CheckBox popup_paragraph_cb_left, popup_paragraph_cb_center, popup_paragraph_cb_right;
    private int popupWidth,popupHeight;

    public PopupEditorParagraph(Activity activity) {
        View view =  ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_editor_paragraph,null);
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

        popup_paragraph_cb_left = (CheckBox) view.findViewById(R.id.popup_paragraph_cb_left);
        popup_paragraph_cb_center = (CheckBox) view.findViewById(R.id.popup_paragraph_cb_center);
        popup_paragraph_cb_right = (CheckBox) view.findViewById(R.id.popup_paragraph_cb_right);

        // Click listeners are used, not checked-change ones, so the setChecked(false) calls in
        // onClick trigger no further events.
        popup_paragraph_cb_left.setOnClickListener(this);
        popup_paragraph_cb_center.setOnClickListener(this);
        popup_paragraph_cb_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tapped box has already toggled when onClick runs. Example: with left checked,
        // tapping center unchecks left and right and posts CODE_6202 with true; tapping center
        // again unchecks it and goes to selectNone.
        switch (view.getId()) {
            case R.id.popup_paragraph_cb_left:
                popup_paragraph_cb_center.setChecked(false);
                popup_paragraph_cb_right.setChecked(false);
                if (popup_paragraph_cb_left.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_paragraph_cb_left.isChecked(), StatusCodes.CODE_6201));
                    Log.d("sass","left---->"+popup_paragraph_cb_left.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_paragraph_cb_center:
                popup_paragraph_cb_left.setChecked(false);
                popup_paragraph_cb_right.setChecked(false);
                if (popup_paragraph_cb_center.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_paragraph_cb_center.isChecked(), StatusCodes.CODE_6202));
                    Log.d("sass","center---->"+popup_paragraph_cb_center.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_paragraph_cb_right:
                popup_paragraph_cb_left.setChecked(false);
                popup_paragraph_cb_center.setChecked(false);
                if (popup_paragraph_cb_right.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_paragraph_cb_right.isChecked(), StatusCodes.CODE_6203));
                    Log.d("sass","right---->"+popup_paragraph_cb_right.isChecked());
                }else {
                    selectNone();
                }
                break;
        }
    }

    /**
     * Posts CODE_6106 with flag true only when all three boxes are off, which holds on each call
     * from onClick because the other two were just cleared.
     */
    private void selectNone() {
        if (!popup_paragraph_cb_left.isChecked() && !popup_paragraph_cb_center.isChecked()
                && !popup_paragraph_cb_right.isChecked()) {
            Log.d("sass", "selectNone---->清除格式");
            EventBus.getDefault().post(new MessageEvents.ChangeEvent(true, StatusCodes.CODE_6106));
        }
    }

    /**
     * Positions the popup centred over the anchor with its bottom 5 px below the anchor's top, in
     * screen pixels, using the size measured in the constructor.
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
        // The ToggleEvent reads isShowing() after super.dismiss(), so it carries the closed state.
        EventBus.getDefault().post(new MessageEvents.ToggleEvent(isShowing(), StatusCodes.CODE_6003));
    }

    /**
     * Dismisses only a popup that is showing, so no redundant ToggleEvent is posted.
     */
    private void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

}
