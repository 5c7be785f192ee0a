/*
 * Shows an image from a URL inside text as a fixed-size span. The span draws a single
 * DrawableWrapper whose inner drawable is swapped: first the placeholder, then the circle-cropped
 * image Glide loads, or the error drawable. Each swap resizes the wrapper to width x height, and
 * the TextView is then told to redraw.
 */
package com.zalrerex.comon_ui.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image in text loaded from a URL (e.g. an avatar before a chat message), width x height,
 * cropped to a circle: the placeholder shows until it loads, the error drawable if it fails; the
 * TextView redraws when it changes.
 */
public class URLImageSpan extends ImageSpan {
    /**
     * This wrapper is handed to ImageSpan once; changing the image only replaces the drawable
     * inside it, so the span keeps drawing the same object.
     */
    private final DrawableWrapper holder;

    public URLImageSpan(final TextView textView, String url, final int width, final int height,
                        Drawable placeholder, final Drawable error) {
        // An empty wrapper; the anonymous subclass is needed because DrawableWrapper is abstract.
        this(textView, new DrawableWrapper(null) { }, url, width, height, placeholder, error);
    }

    /**
     * The wrapper is passed in so the same object reaches both super() and the field, since
     * super() must come first.
     */
    private URLImageSpan(final TextView textView, DrawableWrapper holder, String url, final int width,
                         final int height, Drawable placeholder, final Drawable error) {
        super(holder);
        this.holder = holder;
        // A null placeholder leaves the span empty until the load ends.
        show(placeholder, width, height);
        // The target's width and height make Glide deliver the image at the span's size.
        Glide.with(textView).load(url).apply(RequestOptions.circleCropTransform()).into(new CustomTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                show(resource, width, height);
                // The same text is set again so the TextView lays out and redraws with the new
                // image.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                show(error, width, height);
                textView.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void show(Drawable d, int width, int height) {
        // A null drawable is skipped, and the previous one stays.
        if (d == null) {
            return;
        }
        holder.setDrawable(d);
        // These bounds give the span its size in the text.
        holder.setBounds(0, 0, width, height);
    }
}
