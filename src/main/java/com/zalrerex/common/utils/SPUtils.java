/*
 * Static helpers over private-mode shared preferences files; the private constructor blocks
 * instances.
 */
package com.zalrerex.common.utils;

import android.content.Context;

/**
 * Shared preferences by file name and key.
 */
public final class SPUtils {
    private SPUtils() {
    }

    public static void remove(Context context, String name, String key) {
        if (context == null) return;
        // apply() writes the removal in the background.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
