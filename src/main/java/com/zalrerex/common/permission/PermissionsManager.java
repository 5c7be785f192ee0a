/*
 * Checks runtime permissions by asking ContextCompat about each name in turn.
 */
package com.zalrerex.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permissions.
 */
public class PermissionsManager {
    /** True when every permission named is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted.
                return false;
            }
        }
        // Also reached when no names are passed, so an empty list counts as granted.
        return true;
    }
}
