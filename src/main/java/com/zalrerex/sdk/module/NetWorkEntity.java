package com.zalrerex.sdk.module;

import java.util.ArrayList;

/**
 * The lines the viewer may choose: each line (CDN) with its operators; playback's lines too.
 */
public class NetWorkEntity {
    private final ArrayList<CDNItem> cdnItems;
    private final ArrayList<NetItem> playbackItems;

    public NetWorkEntity(ArrayList<CDNItem> cdnItems, ArrayList<NetItem> playbackItems) {
        this.cdnItems = cdnItems;
        this.playbackItems = playbackItems;
    }

    public ArrayList<CDNItem> getCdnItems() {
        return cdnItems;
    }

    public ArrayList<NetItem> getPlaybackItems() {
        return playbackItems;
    }
}
