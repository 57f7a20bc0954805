package com.syvitra.sass.widget.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on only when at least MIN_CLICK_DELAY_TIME ms have passed
 * since the last one it passed on, so a quick second tap does not run the action twice.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
