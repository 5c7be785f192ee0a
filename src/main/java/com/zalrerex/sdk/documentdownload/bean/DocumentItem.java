package com.zalrerex.sdk.documentdownload.bean;

/**
 * A room's document (courseware) that viewers may download: its name, type (ext), pages, size as
 * shown, thumbnail and download address.
 */
public class DocumentItem {
    public String id;
    public String name;
    public String ext;
    public int pages;
    public String size;
    public String thumbnail;
    public String url;

    /** The name of the downloaded file. */
    public String fileName() {
        return id + "_" + name + (ext == null || ext.isEmpty() || name.endsWith("." + ext) ? "" : "." + ext);
    }
}
