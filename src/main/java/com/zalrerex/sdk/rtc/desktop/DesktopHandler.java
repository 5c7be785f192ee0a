package com.zalrerex.sdk.rtc.desktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The desktop view manager's delayed work on the main thread: 1 start the desktop view, 2 remove
 * what is left of it once the desktop is no longer started.
 */
class DesktopHandler extends Handler {
    private final DesktopViewManager manager;

    DesktopHandler(DesktopViewManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            manager.startRtcDesktop();
        } else if (msg.what == 2) {
            if (!manager.isStartedRtcDesktop()) manager.removeDesktopView();
        }
    }
}
