package com.zalrerex.comon_ui.util;

import com.zalrerex.comon_ui.entity.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * The live screens' event bus, over EventBus's default bus: a registered subscriber's
 * {@code @Subscribe} methods receive each posted event.
 */
public class EventBusUtil {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void postEvent(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
