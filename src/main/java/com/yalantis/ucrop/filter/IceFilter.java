/*
 * Builds an icy-looking copy of a bitmap by recomputing each pixel's red, green and blue from
 * chained channel differences.
 */
package com.yalantis.ucrop.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 冰冻
 */

public class IceFilter {

    public static Bitmap changeToIce(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int color;
        int r, g, b, r1, g1, b1;
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                color = pixels[width * i + k];
                r = Color.red(color);
                g = Color.green(color);
                b = Color.blue(color);
                // The channels are chained: g1 uses the new r1, and b1 uses both r1 and g1. Each
                // is made absolute, then capped at 255. Example with r=200, g=50, b=30: r1 =
                // 120*3/2 = 180, g1 = |-160*3/2| = 240, b1 = |-390*3/2| = 585, capped to 255.
                r1 = (r - g - b) * 3 / 2;
                if (r1 < 0)
                    r1 = -r1;
                if (r1 > 255)
                    r1 = 255;
                g1 = (g - b - r1) * 3 / 2;
                if (g1 < 0)
                    g1 = -g1;
                if (g1 > 255)
                    g1 = 255;
                b1 = (b - r1 - g1) * 3 / 2;
                if (b1 < 0)
                    b1 = -b1;
                if (b1 > 255)
                    b1 = 255;
                // Color.rgb makes every output pixel fully opaque, so any transparency in the
                // source is dropped.
                pixels[width * i + k] = Color.rgb(r1, g1, b1);
            }
        }
        // The pixels go into a new ARGB_8888 bitmap. The caller's bitmap is left unchanged, and
        // only the local reference is reassigned.
        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }
}
