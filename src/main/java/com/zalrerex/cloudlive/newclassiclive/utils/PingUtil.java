/*
 * Times one HTTP request to a host and reports whether any response came back, whether the name
 * failed to resolve, and how long the attempt took. Every exception, including a timeout, ends in
 * a returned result instead of propagating.
 */
package com.zalrerex.cloudlive.newclassiclive.utils;

import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Probes a host over HTTP (a plain ping needs privileges an app lacks): any answer counts as reached.
 */
public class PingUtil {

    public static class HttpProbeResult {
        public boolean success;
        public boolean unknownHost;
        public int elapsedMs = -1;
    }

    public static HttpProbeResult probe(String host, int timeoutSeconds) {
        int timeoutMs = timeoutSeconds * 1000;
        HttpProbeResult result = new HttpProbeResult();
        long start = SystemClock.uptimeMillis();
        HttpURLConnection connection = null;
        try {
            String url = host.startsWith("http") ? host : "http://" + host + "/";
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // Any status code, even 404 or 500, counts as success, because only an exception keeps
            // success false.
            connection.getResponseCode();
            result.success = true;
        } catch (UnknownHostException e) {
            result.unknownHost = true;
        } catch (Exception ignored) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Set on every path, so a failed or timed-out probe still reports how long it took.
        result.elapsedMs = (int) (SystemClock.uptimeMillis() - start);
        return result;
    }
}
