package com.zalrerex.cloudlive.newclassiclive.live.bean;

/**
 * One network probe's outcome: the round trip in ms and the packet loss in percent.
 */
public class PingBean {
    private final int delay;
    private final int packetLoss;

    public PingBean(int delay, int packetLoss) {
        this.delay = delay;
        this.packetLoss = packetLoss;
    }

    public int getDelay() {
        return delay;
    }

    public int getPacketLoss() {
        return packetLoss;
    }
}
