// Stand-in for cv4j's CV4JImage: an image as ARGB pixels, made from and turned back into a Bitmap.
package com.cv4j.core.datamodel;

import android.graphics.Bitmap;

public class CV4JImage {

    private final ImageProcessor mProcessor;

    public CV4JImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        mProcessor = new ImageProcessor(width, height, pixels);
    }

    CV4JImage(ImageProcessor processor) {
        mProcessor = processor;
    }

    public ImageProcessor getProcessor() {
        return mProcessor;
    }

    public Bitmap toBitmap() {
        int width = mProcessor.getWidth();
        int height = mProcessor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(mProcessor.getPixels(), 0, width, 0, 0, width, height);
        return bitmap;
    }
}
