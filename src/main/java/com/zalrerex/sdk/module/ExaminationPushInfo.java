/*
 * Holds one pushed examination, its id, type and title, parsed from JSON with Gson.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * An examination (quiz) the host pushed.
 */
public class ExaminationPushInfo {
    /**
     * This id is an int, while ExaminationEndInfo keeps its id as a String, so matching an end to
     * a push needs a conversion.
     */
    private int id;
    private int type;
    private String title;

    public static ExaminationPushInfo objectFromData(String str) {
        // Null or empty input returns null without calling Gson.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, ExaminationPushInfo.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
