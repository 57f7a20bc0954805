/*
 * Shows a small colour picker as a popup above an anchor view and reports each choice over the
 * default EventBus. The constructor inflates the layout, measures it once and wires seven check
 * boxes to one shared click handler. showTargetViewUpCenter then uses the stored size to place the
 * popup. onClick keeps the boxes mutually exclusive: it posts a ChangeEvent with the code of the
 * colour that ends up checked, or hands off to selectNone when the tapped box was turned off.
 * Closing the popup posts a ToggleEvent with CODE_6004.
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

/**
 *@desc 编辑器颜色设置弹窗
 **/
public class PopupEditorColor extends PopupWindow implements View.OnClickListener{

    private Activity activity;
    /**
     * Seven boxes treated as one exclusive group: after any click is handled, at most one of them
     * is checked.
     */
    private CheckBox popup_color_cb_black,
            popup_color_cb_gray,
            popup_color_cb_yellow,
            popup_color_cb_blue,
            popup_color_cb_green,
            popup_color_cb_red,
            popup_color_cb_purple;
    /**
     * Size of the inflated content, measured once in the constructor and read only by
     * showTargetViewUpCenter.
     */
    private int popupWidth,popupHeight;

    public PopupEditorColor(Activity activity) {

        // Inflating with a null parent means no root layout params are applied; the popup gets its
        // size from the WRAP_CONTENT calls below.
        View view =  ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_editor_color,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside the content close the popup, which
        // goes through the overridden dismiss and so also posts the ToggleEvent.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable is set because on older platform versions the outside-touch
        // dismissal only works when the popup has one.
        setBackgroundDrawable(ContextCompat.getDrawable(activity,R.drawable.translucent_bg));
        /**设置菜单显示的位置*/
        view.measure(0,0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();

        popup_color_cb_black = (CheckBox) view.findViewById(R.id.popup_color_cb_black);
        popup_color_cb_gray = (CheckBox) view.findViewById(R.id.popup_color_cb_gray);
        popup_color_cb_yellow = (CheckBox) view.findViewById(R.id.popup_color_cb_yellow);
        popup_color_cb_blue = (CheckBox) view.findViewById(R.id.popup_color_cb_blue);
        popup_color_cb_green = (CheckBox) view.findViewById(R.id.popup_color_cb_green);
        popup_color_cb_red = (CheckBox) view.findViewById(R.id.popup_color_cb_red);
        popup_color_cb_purple = (CheckBox) view.findViewById(R.id.popup_color_cb_purple);

        // Plain click listeners are used, not checked-change listeners, so the setChecked(false)
        // calls in onClick don't re-enter the handler.
        popup_color_cb_black.setOnClickListener(this);
        popup_color_cb_gray.setOnClickListener(this);
        popup_color_cb_yellow.setOnClickListener(this);
        popup_color_cb_blue.setOnClickListener(this);
        popup_color_cb_green.setOnClickListener(this);
        popup_color_cb_red.setOnClickListener(this);
        popup_color_cb_purple.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked() below already
        // reads the new state. Each case first clears the other six boxes, then posts the colour's
        // code if the tapped box is now on. Example: with red checked, tapping blue unchecks red
        // and posts CODE_6304 with true; tapping blue again unchecks it and falls to selectNone.
        switch (view.getId()) {
            case R.id.popup_color_cb_black:
                popup_color_cb_gray.setChecked(false);
                popup_color_cb_yellow.setChecked(false);
                popup_color_cb_blue.setChecked(false);
                popup_color_cb_green.setChecked(false);
                popup_color_cb_red.setChecked(false);
                popup_color_cb_purple.setChecked(false);
                // The posted flag is always true here, since this branch runs only when the box is
                // checked.
                if (popup_color_cb_black.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_black.isChecked(), StatusCodes.CODE_6301));
                    Log.d("sass","black---->"+popup_color_cb_black.isChecked());
                }else {
                    // By this point the other six are cleared and this box is off, so selectNone's
                    // check passes and the clear-format event goes out.
                    selectNone();
                }
                break;
            case R.id.popup_color_cb_gray:
                popup_color_cb_black.setChecked(false);
                popup_color_cb_yellow.setChecked(false);
                popup_color_cb_blue.setChecked(false);
                popup_color_cb_green.setChecked(false);
                popup_color_cb_red.setChecked(false);
                popup_color_cb_purple.setChecked(false);
                if (popup_color_cb_gray.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_gray.isChecked(), StatusCodes.CODE_6302));
                    Log.d("sass","gray---->"+popup_color_cb_gray.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_color_cb_yellow:
                popup_color_cb_black.setChecked(false);
                popup_color_cb_gray.setChecked(false);
                popup_color_cb_blue.setChecked(false);
                popup_color_cb_green.setChecked(false);
                popup_color_cb_red.setChecked(false);
                popup_color_cb_purple.setChecked(false);
                if (popup_color_cb_yellow.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_yellow.isChecked(), StatusCodes.CODE_6303));
                    Log.d("sass","yellow---->"+popup_color_cb_yellow.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_color_cb_blue:
                popup_color_cb_black.setChecked(false);
                popup_color_cb_gray.setChecked(false);
                popup_color_cb_yellow.setChecked(false);
                popup_color_cb_green.setChecked(false);
                popup_color_cb_red.setChecked(false);
                popup_color_cb_purple.setChecked(false);
                if (popup_color_cb_blue.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_blue.isChecked(), StatusCodes.CODE_6304));
                    Log.d("sass","blue---->"+popup_color_cb_blue.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_color_cb_green:
                popup_color_cb_black.setChecked(false);
                popup_color_cb_gray.setChecked(false);
                popup_color_cb_yellow.setChecked(false);
                popup_color_cb_blue.setChecked(false);
                popup_color_cb_red.setChecked(false);
                popup_color_cb_purple.setChecked(false);
                if (popup_color_cb_green.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_green.isChecked(), StatusCodes.CODE_6305));
                    Log.d("sass","green---->"+popup_color_cb_green.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_color_cb_red:
                popup_color_cb_black.setChecked(false);
                popup_color_cb_gray.setChecked(false);
                popup_color_cb_yellow.setChecked(false);
                popup_color_cb_blue.setChecked(false);
                popup_color_cb_green.setChecked(false);
                popup_color_cb_purple.setChecked(false);
                if (popup_color_cb_red.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_red.isChecked(), StatusCodes.CODE_6306));
                    Log.d("sass","red---->"+popup_color_cb_red.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_color_cb_purple:
                popup_color_cb_black.setChecked(false);
                popup_color_cb_gray.setChecked(false);
                popup_color_cb_yellow.setChecked(false);
                popup_color_cb_blue.setChecked(false);
                popup_color_cb_green.setChecked(false);
                popup_color_cb_red.setChecked(false);
                if (popup_color_cb_purple.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(popup_color_cb_purple.isChecked(), StatusCodes.CODE_6307));
                    Log.d("sass","purple---->"+popup_color_cb_purple.isChecked());
                }else {
                    selectNone();
                }
                break;
        }
    }

    /**
     * Posts the clear-format event (CODE_6308, flag true) only when none of the seven boxes is
     * checked, so no clearing is reported while a colour is still selected.
     */
    private void selectNone() {
        if (!popup_color_cb_black.isChecked() && !popup_color_cb_gray.isChecked()
                && !popup_color_cb_yellow.isChecked() && !popup_color_cb_blue.isChecked()
                && !popup_color_cb_green.isChecked() && !popup_color_cb_red.isChecked()
                && !popup_color_cb_purple.isChecked()) {
            Log.d("sass", "selectNone---->清除格式");
            EventBus.getDefault().post(new MessageEvents.ChangeEvent(true, StatusCodes.CODE_6308));
        }
    }

    /**
     * Centres the popup horizontally over the anchor and puts its bottom edge 5 px below the
     * anchor's top, in screen pixels. Example: anchor at (100, 800) and 60 wide, popup 200 by 120,
     * gives x = 100 + 30 - 100 = 30 and y = 800 - 120 + 5 = 685. Both halves use integer division,
     * so an odd width rounds down.
     */
    public void showTargetViewUpCenter(View anchor) {
        int[] location = new int[2];
        // getLocationOnScreen fills the array with the anchor's left and top in screen pixels, the
        // same coordinate space showAtLocation uses with NO_GRAVITY.
        anchor.getLocationOnScreen(location);
        int x = location[0] + anchor.getWidth()/2 - popupWidth / 2;
        int y = location[1] - popupHeight + 5;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        Log.d("sass","popupHeight----->"+popupHeight);
        Log.d("sass","y----->"+y);
    }

    @Override
    public void dismiss() {
        // isShowing() is read after super.dismiss(), so the event carries the state after closing
        // rather than before.
        super.dismiss();
        EventBus.getDefault().post(new MessageEvents.ToggleEvent(isShowing(), StatusCodes.CODE_6004));
    }
}
