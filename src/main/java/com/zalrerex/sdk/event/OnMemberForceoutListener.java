package com.zalrerex.sdk.event;

/**
 * Told when the viewer is logged in elsewhere ("member:forceout").
 */
public interface OnMemberForceoutListener {
    void OnMemberForceout();
}
