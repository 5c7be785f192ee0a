/*
 * Holds the display data of one level in the level-label settings. UserLevelLabelConfig keeps
 * these in a map by key, and objectFromData parses one alone from JSON, returning null for null or
 * empty text.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * One level of the level labels: its name, colour and icon.
 */
public class UserLevelCategory {
    private String name;
    private String color;
    private String icon;

    public static UserLevelCategory objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, UserLevelCategory.class);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
