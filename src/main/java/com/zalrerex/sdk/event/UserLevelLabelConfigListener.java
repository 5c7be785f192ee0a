package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.UserLevelLabelConfig;

/**
 * Told when the level-label settings change ("label:level").
 */
public interface UserLevelLabelConfigListener {
    void onUserLevelLabelConfigChange(UserLevelLabelConfig config);
}
