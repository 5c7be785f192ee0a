/*
 * Keeps the last address and code in one shared instance. startSendStatistical sends once at once
 * and stores the values. On its first start, it posts a runnable that resends every minute. Later
 * starts only replace the address and code, which the next tick picks up. stopSendStatistical
 * clears running and removes the pending runnable.
 */
package com.zalrerex.sdk.http;

import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.utils.HandlerUtil;

/**
 * Play-quality reports to the platform: one report with a code (4 stop, 6 playing, the player's
 * state otherwise), and while started the same report again every minute.
 */
public class QualityStatistical {
    private static final long PERIOD_MS = 60_000L;
    private static QualityStatistical instance;
    private String url = "";
    private int code;
    private boolean running;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // This check stops a tick that was already queued when stop ran.
            if (!running) return;
            sendStatistical(url, code);
            HandlerUtil.postDelayed(this, PERIOD_MS);
        }
    };

    public static synchronized QualityStatistical getInstance() {
        if (instance == null) {
            instance = new QualityStatistical();
        }
        return instance;
    }

    public void startSendStatistical(String url, int code) {
        this.url = url == null ? "" : url;
        this.code = code;
        sendStatistical(this.url, code);
        // The running flag keeps a second start from opening a second chain. Starting twice within
        // a minute still sends one report per minute, besides the immediate sends.
        if (!running) {
            running = true;
            HandlerUtil.postDelayed(repeat, PERIOD_MS);
        }
    }

    public void stopSendStatistical() {
        running = false;
        HandlerUtil.remove(repeat);
    }

    public void sendStatistical(String url, int code) {
        // The code goes out as text (6 becomes "6") with the ids from StatisticalConfig. The host
        // group is always sent empty.
        StatisticalHttp.sendStatistical(url, String.valueOf(code), StatisticalConfig.cid, String.valueOf(StatisticalConfig.modeType),
                StatisticalConfig.pid, StatisticalConfig.rid, StatisticalConfig.xid, "");
    }
}
