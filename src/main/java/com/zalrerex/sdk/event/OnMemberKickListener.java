package com.zalrerex.sdk.event;

/**
 * Told when the host kicks the viewer out ("member:kick").
 */
public interface OnMemberKickListener {
    void onMemberKick();
}
