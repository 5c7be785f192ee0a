// Stands in for XPopup's BasePopupView (com.lxj.xpopup, not served): a popup whose content is getImplLayoutId(), shown in a PopupWindow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {
    private View implView;
    private PopupWindow window;
    /** The view the popup shows at (XPopup.Builder.atView); null: the centre of the screen. */
    public View atView;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, when the content has been inflated, before the popup first shows. */
    protected void onCreate() {
    }

    public View getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        if (implView == null) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(implView);
            onCreate();
        }
        if (window == null) {
            window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
        }
        if (!window.isShowing()) {
            if (atView != null) {
                window.showAsDropDown(atView);
            } else if (getContext() instanceof android.app.Activity) {
                View root = ((android.app.Activity) getContext()).getWindow().getDecorView();
                window.showAtLocation(root, android.view.Gravity.CENTER, 0, 0);
            }
        }
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
