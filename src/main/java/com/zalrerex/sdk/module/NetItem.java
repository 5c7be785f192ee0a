package com.zalrerex.sdk.module;


/**
 * One operator (network) of a line: its key and name, and whether the viewer has it selected.
 */
public class NetItem {
    private String key;
    private String name;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
