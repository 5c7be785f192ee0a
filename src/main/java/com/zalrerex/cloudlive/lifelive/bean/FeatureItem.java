package com.zalrerex.cloudlive.lifelive.bean;

/**
 * One tile of the more-features sheet: its id, icon, title and unread badge count.
 */
public class FeatureItem {
    public int id;
    public int iconRes;
    public int titleRes;
    public int unReadNum;

    public FeatureItem(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
