package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.User;

/**
 * Told when another member joins ("member:join:other").
 */
public interface OnMemberJoinListener {
    void OnMemberJoinOther(User user);
}
