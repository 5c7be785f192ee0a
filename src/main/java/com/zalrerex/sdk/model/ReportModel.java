package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the room to the platform with the viewer's reason.
 */
public class ReportModel {
    public void sendReport(String token, String reason, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        p.put("reason", reason);
        HttpRequestManager.post(HttpCallManager.REPORT, p, new ReportModel$1(this, callback));
    }
}
