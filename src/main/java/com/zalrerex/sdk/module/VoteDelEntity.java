package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A vote the host deleted ("vote:del"): its id.
 */
public class VoteDelEntity {
    private String vid;

    public static VoteDelEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, VoteDelEntity.class);
    }

    public String getVid() {
        return vid;
    }
}
