package com.zalrerex.sdk.event;

import org.json.JSONObject;

/**
 * What the live manager tells its controller: init success or failure, live started (with its state) and stopped.
 */
public interface LiveOperatorsDispatcher {
    void liveStart(JSONObject liveState);

    void liveStop();

    void onInitFail(String message);

    void onInitSuccess();
}
