package com.zalrerex.sdk.module;

/**
 * The host's click on a popup, as the room hears it: which popup, and its link.
 */
public class PopupClickNoticeBean {
    public String uuid;
    public String link;
}
