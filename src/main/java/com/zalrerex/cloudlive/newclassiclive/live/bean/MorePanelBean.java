package com.zalrerex.cloudlive.newclassiclive.live.bean;

/**
 * One entry of the more panel: its icon and its label.
 */
public class MorePanelBean {
    private final int resId;
    private final String resName;

    public MorePanelBean(int resId, String resName) {
        this.resId = resId;
        this.resName = resName;
    }

    public int getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }
}
