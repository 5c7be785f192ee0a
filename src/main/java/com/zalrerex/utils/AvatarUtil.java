package com.zalrerex.utils;

import android.text.TextUtils;

/**
 * Builds a member's avatar address. Avatar type 0 means the member has no own avatar: the default
 * one is used. Otherwise the avatar lives on the avatar host under the role and the xid.
 */
public final class AvatarUtil {
    private AvatarUtil() {
    }

    public static String getAvatarPath(int a, int xid, String role, String avatarHost, String defaultAvatar) {
        if (a == 0 || TextUtils.isEmpty(avatarHost)) {
            return defaultAvatar;
        }
        String host = avatarHost.endsWith("/") ? avatarHost : avatarHost + "/";
        return host + (TextUtils.isEmpty(role) ? "user" : role) + "/" + xid + ".jpg";
    }
}
