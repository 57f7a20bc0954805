package com.syvitra.sass.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, judged from how much of the window the visible
 * frame leaves uncovered at the bottom.
 */
public class SoftKeyboardHelper {
    private View decorView;
    private OnKeyboardListener listener;
    private boolean isOpen;

    public SoftKeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = decorView.getHeight() - visible.bottom;
                // More than a quarter of the window covered counts as the keyboard.
                boolean open = keyboardHeight > decorView.getHeight() / 4;
                if (open != isOpen) {
                    isOpen = open;
                    if (listener != null) {
                        listener.onKeyboardChanged(open, open ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardListener {
        void onKeyboardChanged(boolean isOpen, int keyboardHeight);
    }
}
