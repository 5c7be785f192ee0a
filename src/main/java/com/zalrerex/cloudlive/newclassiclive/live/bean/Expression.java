package com.zalrerex.cloudlive.newclassiclive.live.bean;

/**
 * One emoticon of the classic room's emoji grid: its image and its name (the code is "[name]").
 */
public class Expression {
    private final int resId;
    private final String name;

    public Expression(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
