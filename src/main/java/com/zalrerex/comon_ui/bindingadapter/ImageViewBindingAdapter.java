package com.zalrerex.comon_ui.bindingadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The image binding adapter of the data-binding layouts: loads a URL into an ImageView with Glide.
 */
public class ImageViewBindingAdapter {
    /**
     * Loads url (nothing for an empty one) with the placeholder and error drawables, cropped to a
     * circle or rounded by radius pixels; asGif loads it as an animated GIF.
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error,
                                 boolean isCircle, boolean asGif, int radius) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (isCircle) {
            options = options.circleCrop();
        } else if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        RequestBuilder<?> request = asGif
                ? Glide.with(imageView).asGif().load(url)
                : Glide.with(imageView).load(url);
        request.apply(options).into(imageView);
    }
}
