/*
 * Keeps one process-wide switcher that requests portrait or landscape for the activity passed to
 * start(). Two paths change the orientation: toggleScreen() flips it on request, and an
 * OrientationEventListener follows the device when its posture moves between portrait and
 * landscape. Both paths end in setOrientation, which updates the shared isPortrait flag and asks
 * the activity to rotate. The switcher only acts while an activity is held, from start() until
 * stop().
 */
package com.zalrerex.comon_ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Portrait / landscape switching of the live screen: toggleScreen() turns the started activity, and
 * while started the device's rotation turns it too.
 */
public class ScreenSwitchUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ScreenSwitchUtils instance;
    /**
     * The application context, so the process-wide instance does not keep the caller's context
     * alive.
     */
    private final Context context;
    /**
     * Null before start() and after stop(); while it is null, setOrientation only updates the
     * flags.
     */
    private Activity activity;
    private OrientationEventListener listener;
    /**
     * The orientation last requested, or last set through setIsPortrait; it starts as portrait.
     */
    private boolean isPortrait = true;
    private boolean isFullScreen;
    /**
     * The device's last posture; it is null until the first reading, so that first reading always
     * counts as a change.
     */
    private Boolean lastDevicePortrait;

    private ScreenSwitchUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static ScreenSwitchUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenSwitchUtils.class) {
                if (instance == null) {
                    instance = new ScreenSwitchUtils(context);
                }
            }
        }
        return instance;
    }

    /** Follows the device's rotation for activity until stop(). */
    public void start(Activity activity) {
        // The listener is built once and reused by every later start().
        this.activity = activity;
        if (listener == null) {
            listener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // ORIENTATION_UNKNOWN is reported when the device lies flat, so that reading
                    // is skipped.
                    if (orientation == ORIENTATION_UNKNOWN || ScreenSwitchUtils.this.activity == null) {
                        return;
                    }
                    // Readings within 45 degrees of 0 or 180 count as portrait: 30 and 200 are
                    // portrait, 100 is landscape, and exactly 45, 135, 225 and 315 are landscape.
                    boolean portrait = orientation < 45 || orientation > 315 || (orientation > 135 && orientation < 225);
                    // The code acts only when the posture changes, so a toggleScreen() is not
                    // undone by an unchanged posture; it is overridden at the next real rotation.
                    if (lastDevicePortrait == null || portrait != lastDevicePortrait) {
                        lastDevicePortrait = portrait;
                        if (portrait != isPortrait) {
                            setOrientation(portrait);
                        }
                    }
                }
            };
        }
        // Without an orientation sensor the listener stays off, and only toggleScreen() turns the
        // screen.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
        }
        activity = null;
    }

    /** Turns the started activity to the other orientation. */
    public void toggleScreen() {
        setOrientation(!isPortrait);
    }

    /**
     * The flags change even when no activity is held.
     */
    private void setOrientation(boolean portrait) {
        isPortrait = portrait;
        isFullScreen = !portrait;
        if (activity != null) {
            activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * This only records the flag; no orientation is requested.
     */
    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }
}
