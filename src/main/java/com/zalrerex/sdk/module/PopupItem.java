package com.zalrerex.sdk.module;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.LifeConfig;

/**
 * A popup as shown: from a room's popup bean, or from playback's timed popup data (time: second of
 * playback it is due).
 */
public class PopupItem {
    public int id;
    public String uuid;
    public int type;
    public int status;
    public String resource;
    public String target;
    public String docId;
    public String copywriting;
    public int time;

    public PopupItem() {
    }

    public PopupItem(LifeConfig.PopUpBean bean) {
        id = bean.id;
        uuid = bean.uuid;
        type = bean.type;
        status = bean.status;
        resource = bean.resource;
        target = bean.target;
        docId = bean.docId;
        copywriting = bean.copywriting;
        time = bean.time;
    }

    public static PopupItem objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, PopupItem.class);
    }
}
