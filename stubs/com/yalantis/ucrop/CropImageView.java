// Part of the uCrop stand-in: shows the image to crop and the crop frame, whose corners can be dragged when free-style cropping is on.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the bitmap scaled to fit inside the padding and dims everything outside the crop frame.
 * When free-style cropping is on, a touch drags a corner or moves the frame, which stays inside
 * the bitmap and at least two touch radii wide. The image itself cannot be zoomed, panned or
 * rotated here, unlike uCrop's crop view, where gestures scale and rotate the image under the
 * frame. With free-style off, the frame simply stays at the whole bitmap.
 */
public class CropImageView extends View {

    private static final int MOVE = 4;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    /** The crop frame in the bitmap's pixels. */
    private final RectF mCrop = new RectF();
    private final RectF mFrame = new RectF();
    private final float mTouchRadius;
    private Bitmap mBitmap;
    private boolean mFreeStyle;
    private float mScale = 1f;
    private int mDrag = -1;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mDimPaint.setColor(0x99000000);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mCrop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setFreeStyleCropEnabled(boolean enabled) {
        mFreeStyle = enabled;
    }

    /** The crop frame in the bitmap's pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        mCrop.round(rect);
        rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return rect;
    }

    private void updateFrame() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        mScale = Math.min(width / mBitmap.getWidth(), height / mBitmap.getHeight());
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate(getPaddingLeft() + (width - mBitmap.getWidth() * mScale) / 2,
                getPaddingTop() + (height - mBitmap.getHeight() * mScale) / 2);
        mMatrix.mapRect(mFrame, mCrop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateFrame();
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mDimPaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mDimPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mDimPaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mFreeStyle || mBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateFrame();
                mDrag = -1;
                float[] corners = {mFrame.left, mFrame.top, mFrame.right, mFrame.top,
                        mFrame.right, mFrame.bottom, mFrame.left, mFrame.bottom};
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= mTouchRadius) {
                        mDrag = i;
                    }
                }
                if (mDrag == -1 && mFrame.contains(x, y)) {
                    mDrag = MOVE;
                }
                mLastX = x;
                mLastY = y;
                return mDrag != -1;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != -1) {
                    drag((x - mLastX) / mScale, (y - mLastY) / mScale);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            default:
                mDrag = -1;
                return true;
        }
    }

    /** Moves the dragged corner (or the whole frame) by dx, dy bitmap pixels, inside the bitmap. */
    private void drag(float dx, float dy) {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float min = 2 * mTouchRadius / mScale;
        if (mDrag == MOVE) {
            dx = Math.max(-mCrop.left, Math.min(w - mCrop.right, dx));
            dy = Math.max(-mCrop.top, Math.min(h - mCrop.bottom, dy));
            mCrop.offset(dx, dy);
            return;
        }
        if (mDrag == 0 || mDrag == 3) {
            mCrop.left = Math.max(0, Math.min(mCrop.right - min, mCrop.left + dx));
        } else {
            mCrop.right = Math.min(w, Math.max(mCrop.left + min, mCrop.right + dx));
        }
        if (mDrag == 0 || mDrag == 1) {
            mCrop.top = Math.max(0, Math.min(mCrop.bottom - min, mCrop.top + dy));
        } else {
            mCrop.bottom = Math.min(h, Math.max(mCrop.top + min, mCrop.bottom + dy));
        }
    }
}
