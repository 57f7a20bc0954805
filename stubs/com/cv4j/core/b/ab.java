// Stand-in for cv4j's whitening filter (shortened com.cv4j.core.b.ab): lifts each channel along a log curve, brightening dark and middle tones most.
package com.cv4j.core.b;

import com.cv4j.core.datamodel.ImageProcessor;

public class ab {

    /** How strongly the curve lifts; larger is whiter. */
    private static final double STRENGTH = 3.0;

    public ImageProcessor a(ImageProcessor processor) {
        int[] curve = new int[256];
        for (int v = 0; v < 256; v++) {
            double lifted = Math.log(v / 255.0 * (STRENGTH - 1) + 1) / Math.log(STRENGTH);
            curve[v] = (int) Math.round(lifted * 255);
        }
        int[] pixels = processor.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | (curve[(p >> 16) & 0xFF] << 16)
                    | (curve[(p >> 8) & 0xFF] << 8) | curve[p & 0xFF];
        }
        return processor;
    }
}
