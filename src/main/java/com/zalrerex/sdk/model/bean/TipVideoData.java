/*
 * Gson turns a JSON string into this tip-video settings tree: a top-level enable flag, a name, a
 * list of video ids and a list of video entries, plus a config that holds a skip setting with its
 * own enable flag and name. objectFromData is the only parsing entry point. Every nested class is
 * a plain holder that Gson fills by matching JSON keys to field names, since none of them use
 * SerializedName.
 */
package com.zalrerex.sdk.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class TipVideoData {

    private ConfigBean config;
    private int enable;
    private String name;
    private List<String> videoIds;
    private List<VideoListBean> videoList;

    /**
     * A null or empty string yields a fresh instance whose lists and config are null and whose
     * enable is 0, so the result is not null in that case. Any other text goes straight to Gson,
     * which throws JsonSyntaxException when it is not valid JSON for this shape.
     */
    public static TipVideoData objectFromData(String str) {
        if(TextUtils.isEmpty(str)){
            return new TipVideoData();
        }
        return new Gson().fromJson(str, TipVideoData.class);
    }



    public ConfigBean getConfig() {
        return config;
    }

    public int getEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public List<TipVideoData.VideoListBean> getVideoList() {
        return videoList;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }

    public void setVideoList(List<TipVideoData.VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public static class ConfigBean {


        private TipVideoSkipBean tipVideoSkip;

        public TipVideoSkipBean getTipVideoSkip() {
            return tipVideoSkip;
        }

        public void setTipVideoSkip(TipVideoSkipBean tipVideoSkip) {
            this.tipVideoSkip = tipVideoSkip;
        }

        public static class TipVideoSkipBean {
            private int enable;
            private String name;

            public int getEnable() {
                return enable;
            }

            public String getName() {
                return name;
            }

            /**
             * The parameter name has no effect on JSON; Gson reads and writes the field named
             * enable.
             */
            public void setEnable(int tipvideoSkipenable) {
                this.enable = tipvideoSkipenable;
            }

            public void setName(String tipVideoSkiptitle) {
                this.name = tipVideoSkiptitle;
            }
        }
    }

    public static class VideoListBean {

        private String duration;
        private List<String> url;

        public String getDuration() {
            return duration;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
