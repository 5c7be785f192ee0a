/*
 * Wraps one configured tab for the tab layout: the title is read from the tab data's name, the two
 * icons are the resource ids given, and getData hands the whole configured entry back to callers.
 */
package com.zalrerex.cloudlive.lifelive.bean;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalrerex.sdk.config.LifeConfig;

/**
 * A menu tab: its configured data (type, name) and its icons.
 */
public class TabEntity implements CustomTabEntity {
    private final LifeConfig.ContentBean.TabDataBean data;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(LifeConfig.ContentBean.TabDataBean data, int selectedIcon, int unSelectedIcon) {
        this.data = data;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public LifeConfig.ContentBean.TabDataBean getData() {
        return data;
    }

    @Override
    public String getTabTitle() {
        // The data passed to the constructor must not be null, or this title lookup throws.
        return data.name;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
