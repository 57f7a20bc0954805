package com.syvitra.sass.widget.pullzoomview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Scroll view whose header grows when the content is pulled down while scrolled to the top. The
 * pull is reported as a negative value (half the finger's travel, in px) while it lasts, and its
 * end when the finger lifts; the header then springs back to its height, and isZooming() stays
 * true until it is back.
 */
public abstract class PullToZoomBase extends ScrollView {

    private static final float FRICTION = 2.0F;
    private static final long SPRING_BACK_DURATION = 200;

    private final int touchSlop;
    private OnPullZoomListener onPullZoomListener;
    private boolean isBeingDragged;
    private boolean isZooming;
    private float startY;
    private int headerHeight;
    private int headerParamsHeight;

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The view whose height grows with the pull.
     */
    protected abstract View getZoomContainer();

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    public boolean isZooming() {
        return isZooming;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkPullStart(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!checkPullStart(ev)) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scrollValue = Math.round(Math.min(startY - ev.getY(), 0) / FRICTION);
                setHeaderHeight(headerHeight - scrollValue);
                if (onPullZoomListener != null) {
                    onPullZoomListener.onPullZooming(scrollValue);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                springBack();
                if (onPullZoomListener != null) {
                    onPullZoomListener.onPullZoomEnd();
                }
                break;
        }
        return true;
    }

    /**
     * A pull starts when the finger moves down past the touch slop while the view is at the top
     * and the header is at rest. Returns whether a pull is in progress.
     */
    private boolean checkPullStart(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && !isZooming && getScrollY() == 0 && ev.getY() - startY > touchSlop) {
                    isBeingDragged = true;
                    isZooming = true;
                    startY = ev.getY();
                    View header = getZoomContainer();
                    headerHeight = header.getHeight();
                    headerParamsHeight = header.getLayoutParams().height;
                }
                break;
        }
        return isBeingDragged;
    }

    private void setHeaderHeight(int height) {
        View header = getZoomContainer();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofInt(getZoomContainer().getLayoutParams().height, headerHeight);
        animator.setDuration(SPRING_BACK_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to the height rule the header had before the pull (e.g. WRAP_CONTENT).
                setHeaderHeight(headerParamsHeight);
                isZooming = false;
            }
        });
        animator.start();
    }

    public interface OnPullZoomListener {
        void onPullZooming(int scrollValue);

        void onPullZoomEnd();
    }
}
