package com.zalrerex.rtc.openlive.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The mixed stream's layout: the canvas, its bitrate, extra info, and each user's region.
 */
public class RtcVideoCompositingLayout {
    public int mCanvasWidth;
    public int mCanvasHeight;
    public int videoBitrate;
    public String mExtInfos;
    public List<Region> regionList = new ArrayList<>();

    /** Where one uid sits on the canvas. */
    public static class Region {
        public int uid;
        public double x;
        public double y;
        public double width;
        public double height;
    }
}
