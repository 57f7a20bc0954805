package com.syvitra.sass.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-zoom scroll view built in code: one vertical column holding the header (the zoom view)
 * and below it the content view. Its layout element must have no children of its own. Scroll
 * changes are reported with the scroll offset as scrollValue.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase {

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private OnPullToZoomScrollChangeListener onPullToZoomScrollChangeListener;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer);
        addView(rootContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The zoom view fills the header, so it grows with it.
     */
    public void setZoomView(View zoomView) {
        headerContainer.addView(zoomView);
    }

    public void setScrollContentView(View contentView) {
        rootContainer.addView(contentView);
    }

    public void setHeaderViewSize(int width, int height) {
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerContainer.setLayoutParams(layoutParams);
    }

    public void setOnPullToZoomScrollChangeListener(OnPullToZoomScrollChangeListener listener) {
        this.onPullToZoomScrollChangeListener = listener;
    }

    public void pullToZoomScrollTo(int x, int y) {
        smoothScrollTo(x, y);
    }

    /**
     * The column is measured at its full height, so a list in the content shows all its rows and
     * the page itself scrolls to the list's end (a height hint would cut the list at the screen).
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    @Override
    protected View getZoomContainer() {
        return headerContainer;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onPullToZoomScrollChangeListener != null) {
            onPullToZoomScrollChangeListener.onInternalScrollChanged(this, l, t, oldl, oldt, t);
        }
    }

    public interface OnPullToZoomScrollChangeListener {
        void onInternalScrollChanged(View container, int l, int t, int oldl, int oldt, int scrollValue);
    }
}
