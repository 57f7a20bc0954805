// Stand-in for cv4j's image processor: the ARGB pixels the filters change in place.
package com.cv4j.core.datamodel;

public class ImageProcessor {

    private final int mWidth;
    private final int mHeight;
    private final int[] mPixels;

    ImageProcessor(int width, int height, int[] pixels) {
        mWidth = width;
        mHeight = height;
        mPixels = pixels;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int[] getPixels() {
        return mPixels;
    }

    /** The image these pixels belong to. */
    public CV4JImage g() {
        return new CV4JImage(this);
    }
}
