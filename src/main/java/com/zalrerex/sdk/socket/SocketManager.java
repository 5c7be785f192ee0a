/*
 * Owns one socket.io client at a time and a registry of event listeners that outlives it. on and
 * off update the registry and, when a socket exists, the socket too; connect builds a fresh
 * socket, wires its connection callbacks to the connection listeners and replays the whole
 * registry onto it before connecting. disconnect drops the socket but keeps the registry, so
 * listeners added earlier come back on the next connect; release clears both. Every method that
 * touches the socket or the registry is synchronized on the instance.
 */
package com.zalrerex.sdk.socket;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.OnSocketConnectListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The room's socket.io connection. Listeners may be added before it connects: they are kept here
 * and put on each new socket. Events come as {"cmd": name, "args": {...}}.
 */
public class SocketManager {
    private static SocketManager instance;
    /**
     * Event name to listeners, in insertion order; this is what connect replays, so a listener
     * must be here to reach a socket built later.
     */
    private final Map<String, List<Emitter.Listener>> listeners = new LinkedHashMap<>();
    /**
     * Copy-on-write, so the socket callbacks can loop over it while listeners are added or
     * removed.
     */
    private final List<OnSocketConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private Socket socket;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /** Connects to the room's socket address with the room token; an old connection is closed first. */
    public synchronized void connect(String url, String token) {
        // Closing first takes every listener off the old socket, so no event reaches a listener
        // twice through two sockets.
        disconnect();
        try {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = true;
            options.query = "access_token=" + token;
            options.transports = new String[]{"websocket"};
            socket = IO.socket(url, options);
        } catch (Exception e) {
            // An invalid url leaves socket null, so emit returns false and isConnected false until
            // the next connect.
            ZalreRexLogger.e("socket url invalid: " + url);
            for (OnSocketConnectListener l : connectListeners) l.onConnectFailed();
            return;
        }
        socket.on(Socket.EVENT_CONNECT, args -> {
            ZalreRexLogger.i("socket connected");
            for (OnSocketConnectListener l : connectListeners) l.onConnect();
        });
        socket.on(Socket.EVENT_RECONNECTING, args -> {
            for (OnSocketConnectListener l : connectListeners) l.onReconnecting();
        });
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> {
            for (OnSocketConnectListener l : connectListeners) l.onConnectFailed();
        });
        // The registry is replayed before connect is called, so events arriving right after
        // connecting already have their listeners.
        for (Map.Entry<String, List<Emitter.Listener>> e : listeners.entrySet()) {
            for (Emitter.Listener l : e.getValue()) socket.on(e.getKey(), l);
        }
        socket.connect();
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.connected();
    }

    public synchronized void on(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // Adding the same listener twice for one event is ignored, so it is never called twice for
        // one event.
        if (!list.contains(listener)) {
            list.add(listener);
            if (socket != null) socket.on(event, listener);
        }
    }

    public synchronized void off(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list != null) list.remove(listener);
        if (socket != null) socket.off(event, listener);
    }

    public synchronized void off(String event) {
        listeners.remove(event);
        if (socket != null) socket.off(event);
    }

    /** Drops every listener the app and the SDK added. */
    public synchronized void off() {
        // Only the registered listeners come off; the connect, reconnecting and error callbacks
        // set by connect stay on the socket.
        if (socket != null) {
            for (Map.Entry<String, List<Emitter.Listener>> e : listeners.entrySet()) {
                for (Emitter.Listener l : e.getValue()) socket.off(e.getKey(), l);
            }
        }
        listeners.clear();
    }

    /** Sends an event; the ack, if any, gets the server's answer. Not connected: false. */
    public synchronized boolean emit(String event, JSONObject data, Ack ack) {
        // A socket that exists but is not yet connected still takes the emit and returns true;
        // only no socket at all gives false.
        if (socket == null) return false;
        if (ack != null) {
            socket.emit(event, data, ack);
        } else {
            socket.emit(event, data);
        }
        return true;
    }

    public void addOnSocketConnectionListener(OnSocketConnectListener l) {
        if (l != null && !connectListeners.contains(l)) connectListeners.add(l);
    }

    public void removeOnSocketConnectionListener(OnSocketConnectListener l) {
        connectListeners.remove(l);
    }

    public void clearOnSocketConnectionListener() {
        connectListeners.clear();
    }

    public synchronized void disconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
    }

    /** Closes the connection and forgets every listener. */
    public synchronized void release() {
        disconnect();
        listeners.clear();
        connectListeners.clear();
    }
}
