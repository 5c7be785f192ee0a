package com.zalrerex.sdk.model.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Where a playback's timed data lies: the popup files and the broadcast file (each an address).
 */
public class PlaybackCommandBean {
    public ArrayList<PopUpData> popUps;
    public String broadcast;

    public static PlaybackCommandBean objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, PlaybackCommandBean.class);
    }

    /** One popup file of a playback. */
    public static class PopUpData {
        public String loc;
    }
}
