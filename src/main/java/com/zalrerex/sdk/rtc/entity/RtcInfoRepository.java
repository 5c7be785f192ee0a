/*
 * Keeps the viewer's stage-application status in one lazily created, process-wide instance, so
 * every caller reads and writes the same value.
 */
package com.zalrerex.sdk.rtc.entity;

/**
 * The viewer's stage application: 0 none, 1 applied, 2 approved (on stage).
 */
public class RtcInfoRepository {
    private static RtcInfoRepository instance;
    /**
     * Volatile, so a status set on one thread is seen by readers on others.
     */
    private volatile int userApplyStatus;

    public static synchronized RtcInfoRepository getInstance() {
        if (instance == null) {
            instance = new RtcInfoRepository();
        }
        return instance;
    }

    public int getUserApplyStatus() {
        return userApplyStatus;
    }

    public void setUserApplyStatus(int status) {
        userApplyStatus = status;
    }
}
