package com.zalrerex.sdk.http;

/**
 * The viewer's session with the live platform: the session id the room's init answer gave.
 */
public class HttpSessionManager {
    private static HttpSessionManager instance;
    private String sessionId;

    public static synchronized HttpSessionManager getInstance() {
        if (instance == null) {
            instance = new HttpSessionManager();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void release() {
        sessionId = null;
    }
}
