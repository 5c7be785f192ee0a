package com.zalrerex.whiteboard.presenter.draw;

/**
 * What the app may do on the whiteboard: allow drawing, and clear it.
 */
public interface IWhiteBoardOperator {
    void setDrawEnable(boolean enable);

    boolean isDrawEnable();

    void clear();
}
