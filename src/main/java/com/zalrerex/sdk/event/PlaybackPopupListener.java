package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.PopupItem;

/**
 * Told of a popup due in playback.
 */
public interface PlaybackPopupListener {
    void onPopupData(PopupItem item);
}
