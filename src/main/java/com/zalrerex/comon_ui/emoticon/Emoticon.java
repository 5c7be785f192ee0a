package com.zalrerex.comon_ui.emoticon;

/**
 * One emoticon: its image resource and the text that stands for it in a message, e.g. "[laugh]".
 */
public class Emoticon {
    public int resId;
    public String character;

    public Emoticon(int resId, String character) {
        this.resId = resId;
        this.character = character;
    }
}
