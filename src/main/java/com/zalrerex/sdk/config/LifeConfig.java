package com.zalrerex.sdk.config;

import com.google.gson.Gson;

import java.util.List;

/**
 * The life-live room's configuration from the init answer: its popups, among others.
 */
public class LifeConfig {
    public List<PopUpBean> popUps;

    public static LifeConfig objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LifeConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A promotional popup. type 1 shown at once, 2 kept in the list, 3 shown when the live ends;
     * status 1 is active.
     */
    public static class PopUpBean {
        public int id;
        public String uuid;
        public int type;
        public int status;
        public String resource;
        public String target;
        public String docId;
        public String copywriting;
        public int time;

        public static PopUpBean objectFromData(String str) {
            return new Gson().fromJson(str, PopUpBean.class);
        }
    }
}
