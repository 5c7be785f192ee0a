package com.zalrerex.sdk.module;

/**
 * The end of an examination (type 4: quick answer) with its id.
 */
public class ExaminationEndInfo {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
