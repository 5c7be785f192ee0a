package com.zalrerex.cloudlive.newclassiclive.playback.bean;

/**
 * A playback speed as the speed list shows it ("1.5X"), and whether it is the one playing.
 */
public class SpeedBean {
    private final String name;
    private boolean select;

    public SpeedBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
