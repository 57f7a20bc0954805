// Stand-in for SpinKit's SpinKitView: a loading spinner, an arc turning while the view is shown.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {

    /** Milliseconds per turn. */
    private static final int TURN = 1000;
    private static final int FRAME = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    /**
     * The SpinKit style and colour attributes are ignored and one fixed-colour arc is drawn, while
     * SpinKit's view is a ProgressBar that draws the chosen style in the chosen colour.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF3D8AF7);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 8;
        mPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        float start = 360f * (SystemClock.uptimeMillis() % TURN) / TURN;
        canvas.drawArc(mOval, start, 270, false, mPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME);
        }
    }
}
