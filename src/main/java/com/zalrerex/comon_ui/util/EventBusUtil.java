package com.zalrerex.comon_ui.util;

import android.os.Handler;
import android.os.Looper;

import com.zalrerex.comon_ui.entity.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live screens' event bus: each posted event reaches every registered receiver on the main
 * thread.
 */
public class EventBusUtil {
    public interface Receiver {
        void onEvent(Event<?> event);
    }

    private static final List<Receiver> RECEIVERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(Receiver receiver) {
        if (!RECEIVERS.contains(receiver)) RECEIVERS.add(receiver);
    }

    public static void unregister(Receiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvent(Event<?> event) {
        Runnable deliver = () -> {
            for (Receiver r : RECEIVERS) r.onEvent(event);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            MAIN.post(deliver);
        }
    }
}
