/*
 * Holds one probe outcome that the caller fills in through setters: setResult for an answered
 * probe, setCode for a failure and setTotalTime for the elapsed time. Code, hadResult, packet loss
 * and the average round trip can be read back.
 */
package com.zalrerex.cloudlive.newclassiclive.live.bean;

/**
 * A probe of a host: code 0 with round-trip times and loss when it answered, 1 (unknown host) or 2
 * (other failure) otherwise.
 */
public class PingResult {
    private int code;
    private boolean hadResult;
    private String domain;
    private float packetLoss;
    private int minRTT;
    private int avgRTT;
    private int maxRTT;
    private int mdevRTT;
    private int totalTime;

    /**
     * Also forces code to 0 and sets hadResult. Calling it after setCode wipes out the failure
     * code that was set.
     */
    public void setResult(String domain, float packetLoss, int minRTT, int avgRTT, int maxRTT, int mdevRTT) {
        this.hadResult = true;
        this.code = 0;
        this.domain = domain;
        this.packetLoss = packetLoss;
        this.minRTT = minRTT;
        this.avgRTT = avgRTT;
        this.maxRTT = maxRTT;
        this.mdevRTT = mdevRTT;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isHadResult() {
        return hadResult;
    }

    public float getPacketLoss() {
        return packetLoss;
    }

    public int getAvgRTT() {
        return avgRTT;
    }
}
