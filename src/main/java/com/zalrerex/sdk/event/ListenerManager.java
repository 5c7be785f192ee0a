package com.zalrerex.sdk.event;

import android.util.SparseArray;

/**
 * Listeners that the app registers by key for parts of the SDK that look them up when an event
 * comes (interaction dial 12291, timer 12293, responder 12295, multimedia 4118, level labels 16391,
 * RTC 4099/4114/4120 ...).
 */
public class ListenerManager {
    private static ListenerManager instance;
    private final SparseArray<Object> listeners = new SparseArray<>();

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void setListener(int key, Object listener) {
        if (listener == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, listener);
        }
    }

    public Object getListener(int key) {
        return listeners.get(key);
    }

    public <T> T getListener(int key, Class<T> type) {
        Object listener = listeners.get(key);
        return type.isInstance(listener) ? type.cast(listener) : null;
    }

    public void clear() {
        listeners.clear();
    }
}
