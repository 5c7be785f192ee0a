/*
 * Holds the level-label settings found in the room object. Gson fills it while RoomInfo is parsed,
 * and BaseLiveManager.getUserLevelLabelConfig reads it back through the room, giving null before
 * init.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * Level-label settings: on or off overall and for members, the level type, the levels by key.
 */
public class UserLevelLabelConfig {
    /**
     * Both flags are false when their keys are missing, so absent settings read as switched off.
     */
    private boolean enable;
    private boolean userEnable;
    private String levelType;
    /**
     * Gson builds this from a JSON object: each key becomes a map key and each value a
     * UserLevelCategory. The map is null when the key is absent.
     */
    private java.util.Map<String, UserLevelCategory> levelCategoryMap;

    public static UserLevelLabelConfig objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, UserLevelLabelConfig.class);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUserEnable() {
        return userEnable;
    }

    public void setUserEnable(boolean userEnable) {
        this.userEnable = userEnable;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public java.util.Map<String, UserLevelCategory> getLevelCategoryMap() {
        return levelCategoryMap;
    }

    public void setLevelCategoryMap(java.util.Map<String, UserLevelCategory> levelCategoryMap) {
        this.levelCategoryMap = levelCategoryMap;
    }
}
