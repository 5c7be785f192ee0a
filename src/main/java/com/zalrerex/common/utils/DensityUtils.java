/*
 * Reads the context's display metrics afresh on each call, for dp-to-pixel conversion and for the
 * screen size in pixels.
 */
package com.zalrerex.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion from the context's display metrics.
 */
public class DensityUtils {
    /**
     * Adds 0.5 before truncating, to round: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28
     * px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
