package com.zalrerex.sdk.config;

/**
 * The ids that quality statistics carry: course, partner, room and member.
 */
public final class StatisticalConfig {
    private StatisticalConfig() {
    }

    public static int modeType = 3;
    public static String cid = "";
    public static String pid = "";
    public static String rid = "";
    public static String xid = "";
}
