/*
 * Wraps a single probe of a host into the PingResult that NetWorkDetectionManager consumes.
 */
package com.zalrerex.cloudlive.newclassiclive.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalrerex.cloudlive.newclassiclive.live.bean.PingResult;

public class PingTask {
    private int mSendCount;
    private int mTimeout;

    public PingTask(int sendCount, int timeout) {
        this.mSendCount = sendCount;
        this.mTimeout = timeout;
    }

    public PingResult exec(String domain) {
        long startTime = SystemClock.uptimeMillis();
        PingResult pingResult = new PingResult();
        if (TextUtils.isEmpty(domain)) {
            pingResult.setCode(1);
            pingResult.setTotalTime(0);
            return pingResult;
        }

        PingUtil.HttpProbeResult result = PingUtil.probe(domain, mTimeout);
        // Uses the probe's own timing when it reports one, and otherwise the time since exec
        // began, so a failed probe still records how long it took.
        int elapsed = result.elapsedMs >= 0 ? result.elapsedMs : (int) (SystemClock.uptimeMillis() - startTime);

        if (result.success) {
            pingResult.setResult(domain, 0f, elapsed, elapsed, elapsed, 0);
        } else {
            // Code 1 marks an empty or unresolvable host, and code 2 marks any other failed probe.
            if (result.unknownHost) {
                pingResult.setCode(1);
            } else {
                pingResult.setCode(2);
            }
        }

        pingResult.setTotalTime(elapsed);
        return pingResult;
    }
}
