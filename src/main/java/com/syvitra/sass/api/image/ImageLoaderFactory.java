/*
 * Hands out one shared GlideImageLoader, created on the first call; the method is synchronized so
 * two first calls at once cannot create two loaders.
 */
package com.syvitra.sass.api.image;

public class ImageLoaderFactory {
    private static GlideImageLoader imageLoader;

    public static synchronized GlideImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }
}
