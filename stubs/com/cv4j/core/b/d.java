// Stand-in for cv4j's colour-style filter (shortened com.cv4j.core.b.d): tints the image toward the hue its style picks (style n: n x 45 degrees, 7 is pink).
package com.cv4j.core.b;

import android.graphics.Color;

import com.cv4j.core.datamodel.ImageProcessor;

public class d {

    /** Share of the tint's offset from mid grey added to each channel. */
    private static final float AMOUNT = 0.35f;

    private int mStyle;

    public void a(int style) {
        mStyle = style;
    }

    public ImageProcessor a(ImageProcessor processor) {
        int tint = Color.HSVToColor(new float[]{(mStyle * 45) % 360, 0.5f, 1f});
        int dr = Math.round((Color.red(tint) - 128) * AMOUNT);
        int dg = Math.round((Color.green(tint) - 128) * AMOUNT);
        int db = Math.round((Color.blue(tint) - 128) * AMOUNT);
        int[] pixels = processor.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | (clamp(((p >> 16) & 0xFF) + dr) << 16)
                    | (clamp(((p >> 8) & 0xFF) + dg) << 8) | clamp((p & 0xFF) + db);
        }
        return processor;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
