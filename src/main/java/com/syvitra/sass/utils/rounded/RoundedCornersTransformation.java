/*
 * A Glide bitmap transformation that redraws each image into a new ARGB_8888 bitmap of the same
 * size with rounded corners. The radius is given in dp and turned into pixels once, from the
 * system display density; for example the default 4 dp at density 2.0 gives 8 px. getId folds the
 * rounded radius into the key so images with different radii are cached apart.
 */
package com.syvitra.sass.utils.rounded;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Uses the system display metrics, not the passed context, for the dp-to-pixel scale.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output keeps the source bitmap's size.
        return roundBitmap(pool, bitmap);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // A pooled bitmap is reused when one of this size and config exists; otherwise a new one
        // is created.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the source one-to-one onto a rectangle of the same size, so the whole
        // image shows inside the rounded shape.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }
    @Override public String getId() {
        // Example: a radius of 8.0 px yields the class name followed by "8"; radii that round to
        // the same integer share a key.
        return getClass().getName() + Math.round(radius);
    }
}
