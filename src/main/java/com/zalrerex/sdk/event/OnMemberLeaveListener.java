package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.User;

/**
 * Told when a member leaves ("member:leave").
 */
public interface OnMemberLeaveListener {
    void onMemberLeave(User user);
}
