/*
 * Holds the result of an ended sign-in, parsed from JSON by objectFromData, which returns null for
 * null or empty text.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * A sign-in that ended: its id and how many signed.
 */
public class SignEndEntity {
    private String signId;
    private int total;
    /**
     * A count as sent: total 40 and signed 12 mean 12 of 40 signed, and no ratio is computed here.
     */
    private int signed;

    public static SignEndEntity objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, SignEndEntity.class);
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }
}
