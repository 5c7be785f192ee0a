package com.zalrerex.sdk.module;

/**
 * A notice that someone clicked a promotional popup: the text shown and the popup's link.
 */
public class PopupClickNoticeBean {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
