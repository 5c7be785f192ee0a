package com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel;

/**
 * The one-to-many RTC room: the base room with its video list of members on stage.
 */
public class LiveOneToMultiViewModel extends BaseLiveRtcViewModel {
}
