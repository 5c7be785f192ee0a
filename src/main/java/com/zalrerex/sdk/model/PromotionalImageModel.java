package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the platform the viewer clicked a promotional popup.
 */
public class PromotionalImageModel {
    public void setPromotionalImageClick(String partnerUuid, int id, int type, String uuid, String link, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("partner_uuid", partnerUuid);
        p.put("id", String.valueOf(id));
        p.put("type", String.valueOf(type));
        p.put("uuid", uuid);
        p.put("link", link);
        HttpRequestManager.post(HttpCallManager.POPUP_CLICK, p, new PromotionalImageModel$1(this, callback));
    }
}
