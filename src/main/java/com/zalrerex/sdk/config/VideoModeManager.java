package com.zalrerex.sdk.config;

/**
 * The current video mode of the room (the mode the last "live:set:mode" or the init answer set).
 */
public final class VideoModeManager {
    public static final int MODE_NONE = 0;
    private static int currentMode = MODE_NONE;

    private VideoModeManager() {
    }

    public static int getCurrentMode() {
        return currentMode;
    }

    public static void setCurrentMode(int mode) {
        currentMode = mode;
    }

    public static void reset() {
        currentMode = MODE_NONE;
    }
}
