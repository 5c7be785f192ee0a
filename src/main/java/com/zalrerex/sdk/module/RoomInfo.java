package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * The room as the init answer gives it: title, the viewer, whether the whiteboard (PPT) shows, all-mute, the level-label settings.
 */
public class RoomInfo {
    private String roomId;
    private String title;
    private User user;
    private int pptDisplay;
    private int disableall;
    private UserLevelLabelConfig userLevelLabelConfig;

    public static RoomInfo objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, RoomInfo.class);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getPptDisplay() {
        return pptDisplay;
    }

    public void setPptDisplay(int pptDisplay) {
        this.pptDisplay = pptDisplay;
    }

    public int getDisableall() {
        return disableall;
    }

    public void setDisableall(int disableall) {
        this.disableall = disableall;
    }

    public UserLevelLabelConfig getUserLevelLabelConfig() {
        return userLevelLabelConfig;
    }

    public void setUserLevelLabelConfig(UserLevelLabelConfig userLevelLabelConfig) {
        this.userLevelLabelConfig = userLevelLabelConfig;
    }

    public boolean isPptDisplay() {
        return pptDisplay == 1;
    }
}
