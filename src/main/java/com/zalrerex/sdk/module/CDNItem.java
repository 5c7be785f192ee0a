/*
 * Plain bean for one line the viewer can pick, with getters and setters. The operators list holds
 * that line's NetItem choices.
 */
package com.zalrerex.sdk.module;


/**
 * One line (CDN source) of the room: its name, type, host and operators, and whether it is the one selected.
 */
public class CDNItem {
    private String sourceName;
    private int sourceType;
    private String host;
    /**
     * Marks the line in use; it is false until setIsSelected is called.
     */
    private boolean isSelected;
    /**
     * The getter returns this list and the setter stores the one given, so changes made through
     * either show in this item.
     */
    private java.util.ArrayList<NetItem> operators;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public java.util.ArrayList<NetItem> getOperators() {
        return operators;
    }

    public void setOperators(java.util.ArrayList<NetItem> operators) {
        this.operators = operators;
    }
}
