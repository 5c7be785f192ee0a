package com.zalrerex.common.utils;

import android.content.Context;

/**
 * Shared preferences by file name and key.
 */
public final class SPUtils {
    private SPUtils() {
    }

    public static void put(Context context, String name, String key, String value) {
        if (context == null) return;
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String name, String key, String def) {
        if (context == null) return def;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void remove(Context context, String name, String key) {
        if (context == null) return;
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
