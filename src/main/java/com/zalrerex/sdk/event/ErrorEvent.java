package com.zalrerex.sdk.event;

/**
 * The engine errors the SDK knows: a join refused (invalid token, invalid channel), the token
 * expired, the connection gone.
 */
public final class ErrorEvent {
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_INVALID_CHANNEL_NAME = 102;
    public static final int ERR_TOKEN_EXPIRED = 109;
    public static final int ERR_INVALID_TOKEN = 110;
    public static final int ERR_CONNECTION_LOST = 1006;

    private static final int[] KNOWN = {ERR_INVALID_ARGUMENT, ERR_JOIN_CHANNEL_REJECTED, ERR_INVALID_CHANNEL_NAME,
            ERR_TOKEN_EXPIRED, ERR_INVALID_TOKEN, ERR_CONNECTION_LOST};

    private ErrorEvent() {
    }

    public static boolean contains(int code) {
        for (int k : KNOWN) if (k == code) return true;
        return false;
    }
}
