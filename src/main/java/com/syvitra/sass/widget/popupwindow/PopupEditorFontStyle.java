/*
 * Shows a font style popup above an anchor view and reports changes over the default EventBus.
 * Bold, italic and underline are independent toggles handled by onCheckedChanged, which posts each
 * new state with its own code. The three size boxes go through onClick, which keeps them mutually
 * exclusive and falls back to selectNone when the tapped size is turned off. The content size is
 * measured once in the constructor for showTargetViewUpCenter, and dismissing posts a ToggleEvent
 * with CODE_6002.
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
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.syvitra.sass.R;
import com.syvitra.sass.constant.StatusCodes;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

/**
 *@desc 编辑器字体样式设置弹窗
 **/
public class PopupEditorFontStyle extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The first three are independent toggles; the three size boxes form one exclusive group.
     */
    private CheckBox cb_bold, cb_italic, cb_underline, cb_bigSize, cb_middleSize, cb_smallSize;
    /**
     * isBold, isItalic and isUndeline hold the last state reported by their boxes and are set only
     * in onCheckedChanged.
     */
    private boolean isBold, isItalic, isUndeline, isBig, isMiddle, isSmall;
    private int popupWidth,popupHeight;

    public PopupEditorFontStyle(Activity activity) {

        View view =  ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.popup_editor_font_style,null);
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

        cb_bold = (CheckBox) view.findViewById(R.id.popup_font_style_cb_bold);
        cb_italic = (CheckBox) view.findViewById(R.id.popup_font_style_cb_italic);
        cb_underline = (CheckBox) view.findViewById(R.id.popup_font_style_cb_underline);
        cb_bigSize = (CheckBox) view.findViewById(R.id.popup_font_style_cb_bigSize);
        cb_middleSize = (CheckBox) view.findViewById(R.id.popup_font_style_cb_middleSize);
        cb_smallSize = (CheckBox) view.findViewById(R.id.popup_font_style_cb_smallSize);

        // Style boxes use checked-change listeners, which fire on every state change; size boxes
        // use click listeners, so the setChecked(false) calls in onClick don't call back into
        // either handler.
        cb_bold.setOnCheckedChangeListener(this);
        cb_italic.setOnCheckedChangeListener(this);
        cb_underline.setOnCheckedChangeListener(this);
        cb_bigSize.setOnClickListener(this);
        cb_middleSize.setOnClickListener(this);
        cb_smallSize.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each case forwards isChecked, the box's new state, so turning a style off is posted too;
        // for example, unticking italic posts CODE_6101 with false.
        switch (compoundButton.getId()) {
            case R.id.popup_font_style_cb_bold:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(isChecked, StatusCodes.CODE_6100));
                Log.d("sass","bold---->"+isChecked);
                isBold = isChecked;
                break;
            case R.id.popup_font_style_cb_italic:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(isChecked, StatusCodes.CODE_6101));
                Log.d("sass","italic---->"+isChecked);
                isItalic = isChecked;
                break;
            case R.id.popup_font_style_cb_underline:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(isChecked, StatusCodes.CODE_6102));
                Log.d("sass","underline---->"+isChecked);
                isUndeline = isChecked;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped box has already toggled when this runs. Each case unchecks the two other
        // sizes, then posts its own code if it is now on; turning the current size off leads to
        // selectNone.
        switch (view.getId()) {
            case R.id.popup_font_style_cb_bigSize:
                cb_middleSize.setChecked(false);
                cb_smallSize.setChecked(false);
                if (cb_bigSize.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(cb_bigSize.isChecked(), StatusCodes.CODE_6103));
                    Log.d("sass","big---->"+cb_bigSize.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_font_style_cb_middleSize:
                cb_bigSize.setChecked(false);
                cb_smallSize.setChecked(false);
                if (cb_middleSize.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(cb_middleSize.isChecked(), StatusCodes.CODE_6104));
                    Log.d("sass","middle---->"+cb_middleSize.isChecked());
                }else {
                    selectNone();
                }
                break;
            case R.id.popup_font_style_cb_smallSize:
                cb_bigSize.setChecked(false);
                cb_middleSize.setChecked(false);
                if (cb_smallSize.isChecked()){
                    EventBus.getDefault().post(new MessageEvents.ChangeEvent(cb_smallSize.isChecked(), StatusCodes.CODE_6105));
                    Log.d("sass","small---->"+cb_smallSize.isChecked());
                }else {
                    selectNone();
                }
                break;
        }
    }

    /**
     * Posts the clear-format event (CODE_6106, flag true) only when no size box is checked, which
     * holds on every call from onClick because the other two were just cleared.
     */
    private void selectNone() {
        if (!cb_bigSize.isChecked() && !cb_middleSize.isChecked() && !cb_smallSize.isChecked()) {
            Log.d("sass", "selectNone---->清除格式");
            EventBus.getDefault().post(new MessageEvents.ChangeEvent(true, StatusCodes.CODE_6106));
        }
    }

    /**
     * Centres the popup over the anchor and puts its bottom 5 px below the anchor's top, using
     * integer halves. Example: anchor left 0 and 61 wide with a 100-wide popup gives x = 0 + 30 -
     * 50 = -20.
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
        // Reading isShowing() after super.dismiss() makes the event report the closed state.
        super.dismiss();
        EventBus.getDefault().post(new MessageEvents.ToggleEvent(isShowing(), StatusCodes.CODE_6002));
    }

    /**
     * Guards dismiss so that no ToggleEvent is posted for a popup that is already closed.
     */
    private void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }
}
