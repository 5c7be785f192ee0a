package com.zalrerex.sdk.module;

/**
 * A notice that someone clicked a promotional popup: which popup (uuid, link), the text shown and its url.
 */
public class PopupClickNoticeBean {
    public String uuid;
    public String link;
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
