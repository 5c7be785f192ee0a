package com.zalrerex.whiteboard.presenter.draw;

/**
 * What the app may do on the whiteboard: allow drawing, choose the pen, and clear it.
 */
public interface IWhiteBoardOperator {
    void setDrawEnable(boolean enable);

    /** The pen: its draw type (the eraser is one), colour and stroke width. */
    void setDrawType(int type);

    void setPaintColor(int color);

    void setStrokeWidth(int width);

    boolean isDrawEnable();

    void clear();
}
