package com.zalrerex.sdk.event;

/**
 * Told of the room's like total ("like").
 */
public interface OnLikeListener {
    void onReceiveLikeTotal(int totalCount);
}
