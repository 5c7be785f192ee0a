package com.zalrerex.sdk.presenter;

/**
 * Told when the whiteboard page has loaded.
 */
public interface OnWhiteBoardLoadListener {
    void onWhiteBoardLoad();
}
