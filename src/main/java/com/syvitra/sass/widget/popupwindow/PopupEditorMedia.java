/*
 * Shows a popup with two image views above an anchor view and turns each tap into an event on the
 * default EventBus. A tap posts a ChangeEvent with flag false and CODE_9302 or CODE_9303, and the
 * popup keeps no selection state between taps. The content is measured once in the constructor for
 * placement, and dismissal posts a ToggleEvent with CODE_6001.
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
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.syvitra.sass.R;
import com.syvitra.sass.constant.StatusCodes;
import com.syvitra.sass.event.MessageEvents;

import org.greenrobot.eventbus.EventBus;

public class PopupEditorMedia extends PopupWindow implements View.OnClickListener{

    private int popupWidth,popupHeight;
    private ImageView popup_media_iv_img,popup_media_iv_video;
    private OnFontStyleChangeListener onFontStyleChangeListener;

    public PopupEditorMedia(Activity activity) {
        View view =  ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_editor_media,null);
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

        popup_media_iv_img = (ImageView) view.findViewById(R.id.popup_media_iv_img);
        popup_media_iv_video = (ImageView) view.findViewById(R.id.popup_media_iv_video);

        popup_media_iv_img.setOnClickListener(this);
        popup_media_iv_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The flag is false for both taps, so only the code tells receivers which view was tapped.
        // Ids other than the two views fall to default and post nothing.
        switch (view.getId()) {
            case R.id.popup_media_iv_img:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(false, StatusCodes.CODE_9302));
            break;
            case R.id.popup_media_iv_video:
                EventBus.getDefault().post(new MessageEvents.ChangeEvent(false, StatusCodes.CODE_9303));
            break;
            default:
                break;
        }
    }

    public void setOnFontStyleChangeListener(OnFontStyleChangeListener onFontStyleChangeListener) {
        this.onFontStyleChangeListener = onFontStyleChangeListener;
    }

    /**
     * Centres the popup horizontally on the anchor and lifts it by its own height minus 5 px, so
     * it sits just over the anchor's top edge.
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
        // isShowing() is read after super.dismiss(), so the event reports the closed state.
        super.dismiss();
        EventBus.getDefault().post(new MessageEvents.ToggleEvent(isShowing(), StatusCodes.CODE_6001));
    }

    /**
     * Calls dismiss only while the popup is shown, so the ToggleEvent is not posted a second time.
     */
    private void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Callback taking three style flags; an instance is passed in through
     * setOnFontStyleChangeListener.
     */
    public interface OnFontStyleChangeListener {
        public void onFontStyleChange(boolean isBold, boolean isItalic, boolean isUnderline);
    }

}
