package com.zalrerex.sdk.http;

/**
 * The live platform's address: the system property live.platform.url, else the SDK's own host.
 */
public final class LivePlatform {
    private static final String DEFAULT_URL = "https://live-platform.example";

    private LivePlatform() {
    }

    public static String baseUrl() {
        String url = System.getProperty("live.platform.url");
        if (url == null || url.isEmpty()) url = DEFAULT_URL;
        while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
        return url;
    }

    /** A path on the platform as a full address; a full address is kept as it is. */
    public static String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl() + (path.startsWith("/") ? path : "/" + path);
    }
}
