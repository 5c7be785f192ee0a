/*
 * Packs the address, error and ids into a form and posts it to the platform's statistics path
 * through HttpRequestManager.
 */
package com.zalrerex.sdk.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a playback failure to the platform's statistics: the address, the error, the ids.
 */
public final class StatisticalHttp {
    private StatisticalHttp() {
    }

    public static void sendStatistical(String url, String err, String cid, String type, String pid, String rid, String xid, String hostGroup) {
        // Null values are sent as empty fields, because post turns a null into an empty string.
        Map<String, String> p = new HashMap<>();
        p.put("url", url);
        p.put("err", err);
        p.put("cid", cid);
        p.put("type", type);
        p.put("pid", pid);
        p.put("rid", rid);
        p.put("xid", xid);
        p.put("host_group", hostGroup);
        // The empty subscriber ignores the answer. Failures are only logged by HttpSubscriber's
        // default onError.
        HttpRequestManager.post(HttpCallManager.STATISTICAL, p, new HttpSubscriber<okhttp3.ResponseBody>() {
        });
    }
}
