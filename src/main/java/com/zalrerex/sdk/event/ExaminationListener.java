package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.ExaminationPushInfo;

/**
 * Told of an examination (quiz) the host pushes.
 */
public interface ExaminationListener {
    void onExaminationPush(ExaminationPushInfo info);
}
