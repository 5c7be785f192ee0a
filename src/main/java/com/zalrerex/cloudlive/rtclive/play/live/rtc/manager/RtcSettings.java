package com.zalrerex.cloudlive.rtclive.play.live.rtc.manager;

/**
 * The viewer's choices in the settings of an RTC room: camera and microphone on stage (applied
 * when going on stage), front or back camera, mirror, beauty, speaker, danmaku.
 */
public class RtcSettings {
    public boolean cameraOn = true;
    public boolean microphoneOn = true;
    public boolean backCamera;
    public boolean mirror = true;
    public boolean beauty;
    public boolean speakerOn = true;
    public boolean danmakuOn = true;
}
