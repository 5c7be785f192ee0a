/*
 * Loads images into ImageViews with Glide. loadImage builds request options from its arguments and
 * skips the request for a null or empty URL. loadAssetsImage loads a path parsed as a Uri.
 * RatioScaleTransformationTarget, a BitmapImageViewTarget, resizes the view's height to the loaded
 * bitmap's aspect ratio.
 */
package com.zalrerex.comon_ui.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageHelper {
    public static void loadImage(ImageView view, String url, Drawable placeholder, Drawable errorDrawable, boolean circleCrop, boolean crossFade, int cornerRadius) {
        // A null or empty URL starts no request and leaves whatever the view already shows in
        // place.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions();
            if (circleCrop) {
                options.circleCrop();
            }
            if (placeholder != null) {
                options.placeholder(placeholder);
            }
            if (errorDrawable != null) {
                options.error(errorDrawable);
            }
            // Rounding is added only for a positive radius, so 0 or a negative value adds no
            // RoundedCorners transform.
            if (cornerRadius > 0) {
                options.transform(new RoundedCorners(cornerRadius));
            }
            Glide.with(view.getContext()).load(url).apply(options).into(view);
        }
    }

    public static void loadAssetsImage(ImageView view, String path) {
        // Any exception thrown while starting the load is printed and swallowed, so callers never
        // see it.
        try {
            Glide.with(view.getContext()).load(Uri.parse(path)).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Scales the view's height so the loaded bitmap keeps its aspect ratio at the view's width. */
    public static class RatioScaleTransformationTarget extends BitmapImageViewTarget {

        public RatioScaleTransformationTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);
            this.view.setImageBitmap(resource);
            int resourceWidth = resource.getWidth();
            int resourceHeight = resource.getHeight();
            int viewWidth = this.view.getWidth();
            // Height scales by viewWidth / resourceWidth. A 200x100 bitmap in a 400-pixel-wide
            // view gives 100 x 2.0 = 200, while a view not yet laid out has width 0 and gets
            // height 0.
            int viewHeight = (int) (resourceHeight * ((float) viewWidth * 1.0F / ((float) resourceWidth * 1.0F)));
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            layoutParams.height = viewHeight;
            this.view.setLayoutParams(layoutParams);
        }
    }
}
