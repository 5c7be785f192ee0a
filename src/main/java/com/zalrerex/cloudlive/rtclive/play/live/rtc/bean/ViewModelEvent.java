package com.zalrerex.cloudlive.rtclive.play.live.rtc.bean;

/**
 * One thing a view model tells its screen: the type says what (e.g. 200..203 the mix layout, 102
 * the draw power, 1032 the score popup), the object carries its data.
 */
public class ViewModelEvent {
    private final int type;
    private final Object object;

    public ViewModelEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
