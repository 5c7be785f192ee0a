package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

/**
 * The one-to-one courseware mode's column of videos: the same rows as the one-to-many room's
 * list (video, name, full-screen button).
 */
public class OTOVideoAdapter extends OTMVideoAdapter {
}
