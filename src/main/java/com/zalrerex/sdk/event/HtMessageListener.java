package com.zalrerex.sdk.event;

import org.json.JSONObject;

/**
 * Told of one room event: its args.
 */
public interface HtMessageListener {
    void onMessage(JSONObject args);
}
