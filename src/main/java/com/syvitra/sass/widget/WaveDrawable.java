package com.syvitra.sass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

/**
 * Draws a drawable faintly, then again at full strength up to the level (0..10000 of the height,
 * from the bottom) under a sine-shaped edge. While indeterminate the wave moves sideways by the
 * wave speed every frame.
 */
public class WaveDrawable extends Drawable {

    private static final int FRAME_DELAY = 16;
    private static final int UNFILLED_ALPHA = 0x40;

    private final Drawable drawable;
    private final Path wavePath = new Path();
    private int alpha = 0xFF;
    private int waveLength = 100;
    private int waveAmplitude = 10;
    private int waveSpeed = 2;
    private int waveOffset;
    private boolean indeterminate;

    private final Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            waveOffset = (waveOffset + waveSpeed) % Math.max(waveLength, 1);
            invalidateSelf();
        }
    };

    public WaveDrawable(Context context, int drawableRes) {
        // Mutated, because the alpha is changed between the two passes of draw().
        drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
    }

    /**
     * Wave length and amplitude are in pixels, the speed in pixels per frame.
     */
    public void setWaveLength(int waveLength) {
        this.waveLength = waveLength;
        invalidateSelf();
    }

    public void setWaveAmplitude(int waveAmplitude) {
        this.waveAmplitude = waveAmplitude;
        invalidateSelf();
    }

    public void setWaveSpeed(int waveSpeed) {
        this.waveSpeed = waveSpeed;
    }

    /**
     * The next frame is scheduled from draw(), so the wave starts moving once the drawable is
     * attached to a view and stops when it is no longer drawn.
     */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (indeterminate) {
            invalidateSelf();
        } else {
            unscheduleSelf(waveRunnable);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        drawable.setBounds(bounds);
        drawable.setAlpha(alpha * UNFILLED_ALPHA / 0xFF);
        drawable.draw(canvas);

        float waterLine = bounds.bottom - bounds.height() * getLevel() / 10000.0F;
        wavePath.reset();
        wavePath.moveTo(bounds.left, bounds.bottom);
        for (int x = bounds.left; x <= bounds.right; x++) {
            double angle = 2 * Math.PI * (x + waveOffset) / Math.max(waveLength, 1);
            wavePath.lineTo(x, waterLine + (float) (waveAmplitude * Math.sin(angle)));
        }
        wavePath.lineTo(bounds.right, bounds.bottom);
        wavePath.close();

        canvas.save();
        canvas.clipPath(wavePath);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();

        if (indeterminate) {
            unscheduleSelf(waveRunnable);
            scheduleSelf(waveRunnable, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
