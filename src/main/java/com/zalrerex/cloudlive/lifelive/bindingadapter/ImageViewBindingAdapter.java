package com.zalrerex.cloudlive.lifelive.bindingadapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The image binding adapter of this module's layouts: the common module's Glide loader.
 */
public class ImageViewBindingAdapter {
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error,
                                 boolean isCircle, boolean asGif, int radius) {
        com.zalrerex.comon_ui.bindingadapter.ImageViewBindingAdapter.loadImage(imageView, url, placeholder, error, isCircle, asGif, radius);
    }
}
