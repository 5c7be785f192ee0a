package com.zalrerex.sdk.event;

/**
 * Told of flowers: a member sent one ("flower:send"), or the viewer's own count changed.
 */
public interface HtDispatchFlowerListener {
    void onSendFlowerSuccess(String nickname);

    void onFlowerTotal(int total);
}
