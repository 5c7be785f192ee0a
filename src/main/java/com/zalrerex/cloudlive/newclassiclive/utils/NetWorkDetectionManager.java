/*
 * Probes the live platform host on a background thread at a fixed pace, and reports lasting poor
 * network quality to one listener on the main thread. startDetection schedules a PingTask run.
 * Each result goes through a main-looper Handler to handleMessage, which keeps a running
 * packet-loss average and a count of bad samples in a row. cancle stops the schedule, drops queued
 * results and clears the counters.
 */
package com.zalrerex.cloudlive.newclassiclive.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalrerex.cloudlive.newclassiclive.live.bean.PingBean;
import com.zalrerex.cloudlive.newclassiclive.live.bean.PingResult;
import com.zalrerex.cloudlive.newclassiclive.live.interfaces.OnDelayAndPacketLossListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NetWorkDetectionManager implements Handler.Callback {
    /**
     * Used both as the default interval in seconds and as the number of bad samples that must be
     * exceeded before a report.
     */
    private static final int delay = 3;
    private static final int sendCount = 4;
    private static final int timeout = 2;
    private static NetWorkDetectionManager instance;
    private static Object synchObj = new Object();
    private ScheduledFuture future;
    private float packetLoss, lastPacketLoss;
    private int count = 0;
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Defaults to the authority part of the platform base URL until setHost replaces it.
     */
    private String host = java.net.URI.create(com.zalrerex.sdk.http.LivePlatform.baseUrl()).getAuthority();

    private int delayCount = 0;
    private ScheduledExecutorService scheduledExecutorService;
    private OnDelayAndPacketLossListener pingListener;

    private NetWorkDetectionManager() {

    }

    public static NetWorkDetectionManager getInstance() {
        if (instance == null) {
            synchronized (synchObj) {
                if (instance == null) {
                    instance = new NetWorkDetectionManager();
                }
            }
        }
        return instance;
    }

    public void setPingListener(OnDelayAndPacketLossListener pingListener) {
        this.pingListener = pingListener;
    }

    public void startDetection() {
        startDetection(delay);
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Cancels any earlier schedule and clears the counters first, so a second call starts over
     * with the new interval. The first probe runs at once, and each later one starts interval
     * seconds after the previous one finishes.
     */
    public void startDetection(int interval) {
        cancle();
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        future = scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(host)) {
                        PingTask pingTask = new PingTask(sendCount, timeout);
                        PingResult pingResult = pingTask.exec(host);
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(1, pingResult));
                        }
                    }
                } catch (Exception e) {
                    // Reset is posted so the counters change on the main thread, where
                    // handleMessage reads them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }, 0, interval, TimeUnit.SECONDS);
    }

    public void cancle() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        reset();
    }

    private void reset() {
        packetLoss = 0;
        lastPacketLoss = 0;
        count = 0;
        delayCount = 0;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        PingResult pingResult = null;
        if (msg.obj != null) {
            pingResult = (PingResult) msg.obj;
        }

        if (pingListener == null || pingResult == null) {
            return true;
        }

        // The average covers at most eleven samples, and a sample without a result counts as 100
        // percent loss. For example, losses of 0, 100 and 50 sum to 150 over 3 samples, which
        // gives 50.
        if (count > 10) {
            count = 0;
            packetLoss = 0;
        }
        packetLoss += pingResult.isHadResult() ? pingResult.getPacketLoss() : 100;
        count++;
        lastPacketLoss = packetLoss / count;
        if (lastPacketLoss > 100) {
            lastPacketLoss = 100;
        }
        if (status(pingResult.getAvgRTT(), (int) lastPacketLoss) == 2) {
            delayCount++;
        } else {
            delayCount = 0;
        }

        // The first report comes on the fourth bad sample in a row, and every bad sample after
        // that reports again. Any sample that is not bad resets the count to zero.
        if (delayCount > delay) {
            pingListener.onDelayAndPacketLoss(new PingBean(pingResult.getAvgRTT(), (int) lastPacketLoss));
        }
        return true;
    }

    /**
     * Returns 0 for good, 2 for bad and 1 otherwise. Full loss or a negative average time is bad;
     * 1500 or less with at most 10 percent loss is good; over 3000 with at least 50 percent loss
     * is bad. So 3200 at 60 percent gives 2, and 2000 at 5 percent gives 1.
     */
    private int status(int avgRTT, float lastPacketLoss) {
        if (lastPacketLoss >= 100) {
            return 2;
        }

        if (avgRTT < 0) {
            return 2;
        }

        if (avgRTT <= 1500 && lastPacketLoss <= 10) {
            return 0;
        } else if (avgRTT > 3000 && lastPacketLoss >= 50) {
            return 2;
        }
        return 1;
    }
}
