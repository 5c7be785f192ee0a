package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.SignEndEntity;
import com.zalrerex.sdk.module.SignEntity;

/**
 * Told when a sign-in starts ("sign:new") and ends ("sign:end").
 */
public interface HtDispatchSignListener {
    void signStart(SignEntity signEntity);

    void signEnd(SignEndEntity signEndEntity);
}
