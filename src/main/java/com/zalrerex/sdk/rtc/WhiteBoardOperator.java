/*
 * Forwards each drawing call from the app to the whiteboard presenter it was built with: draw
 * power, draw type, paint colour, stroke width and clearing. Every method checks the presenter for
 * null first, so an operator built with null does nothing and reports drawing as disabled.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator;

/**
 * The app's handle on the whiteboard: drawing power, the pen and clearing, on the whiteboard it was made for.
 */
public class WhiteBoardOperator implements IWhiteBoardOperator {
    private final WhiteboardPresenterImpl whiteboard;

    public WhiteBoardOperator(WhiteboardPresenterImpl whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void setDrawEnable(boolean enable) {
        if (whiteboard != null) whiteboard.setIsDraw(enable);
    }

    @Override
    public void setDrawType(int type) {
        if (whiteboard != null) whiteboard.setDrawType(type);
    }

    @Override
    public void setPaintColor(int color) {
        if (whiteboard != null) whiteboard.setPaintColor(color);
    }

    @Override
    public void setStrokeWidth(int width) {
        if (whiteboard != null) whiteboard.setStrokeWidth(width);
    }

    @Override
    public boolean isDrawEnable() {
        // With no presenter, drawing reads as disabled rather than throwing.
        return whiteboard != null && whiteboard.isDrawEnable();
    }

    @Override
    public void clear() {
        if (whiteboard != null) whiteboard.clear();
    }
}
