package com.zalrerex.sdk.rtc.entity;

import org.json.JSONObject;

/**
 * The RTC init answer: the engine's app id and the viewer's token for the channel, as JSON.
 */
public class RtcEntity {
    private final JSONObject json;

    private RtcEntity(JSONObject json) {
        this.json = json;
    }

    public static RtcEntity objectFromData(String str) {
        try {
            return new RtcEntity(new JSONObject(str));
        } catch (Exception e) {
            return new RtcEntity(null);
        }
    }

    public boolean isOk() {
        return json != null;
    }

    public JSONObject getJson() {
        return json == null ? new JSONObject() : json;
    }
}
