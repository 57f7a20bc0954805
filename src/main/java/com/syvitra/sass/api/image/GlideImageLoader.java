/*
 * Loads an image URL into an ImageView through Glide, showing one drawable resource while the load
 * runs and another if it fails, with an optional rounded-corner transformation. displayImage
 * passes every argument unchanged to loadImage, so the two behave the same.
 */
package com.syvitra.sass.api.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.syvitra.sass.utils.rounded.RoundedCornersTransformation;

/**
 * Loads a URL into an ImageView with Glide, showing placeholderRes while loading and errorRes on
 * failure.
 */
public class GlideImageLoader {

    public void loadImage(Context context, ImageView imageView, String url, boolean roundCorner,
                          int placeholderRes, int errorRes, ImageView.ScaleType scaleType) {
        // The scale type is set before into(), because into() reads it to choose Glide's default
        // crop or fit when no transformation has been set.
        imageView.setScaleType(scaleType);
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .placeholder(placeholderRes).error(errorRes);
        if (roundCorner) {
            // An explicit transformation takes the place of that default based on scale type.
            request = request.transform(new RoundedCornersTransformation(context));
        }
        request.into(imageView);
    }

    public void displayImage(Context context, ImageView imageView, String url, boolean roundCorner,
                             int placeholderRes, int errorRes, ImageView.ScaleType scaleType) {
        loadImage(context, imageView, url, roundCorner, placeholderRes, errorRes, scaleType);
    }
}
