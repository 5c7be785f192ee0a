package com.zalrerex.sdk.event;

/**
 * Told of the room's member count.
 */
public interface HtDispatchRoomMemberNumListener {
    void updateMemberTotal(int total);
}
