/*
 * Shows toasts from any context; each overload returns without a toast for a null context or an
 * empty message.
 */
package com.zalrerex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts: short by default, or with a given duration, gravity and offsets. An empty message shows nothing.
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so that the toast holds no reference to the context
        // passed in.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void show(Context context, String msg, int gravity, int xOffset, int yOffset, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        // The gravity and offsets are set before show() so that the toast appears at that place.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
