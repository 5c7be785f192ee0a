/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager in a full-height PopupWindow.
 * setAdapter supplies the rows, and showPopupWindow places the popup against the host activity's
 * decor view using popupGravity. The list then plays whatever animation onCreateShowAnimation
 * returns. The popup is focusable, closes on outside touches and has a transparent background.
 */
package com.zalrerex.cloudlive.rtclive.common.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;

/**
 * A popup holding one list, shown at a side of the screen ({@link #setPopupGravity}) over the
 * whole height, animated in and out.
 */
public class ListBasePop extends PopupWindow {
    private final Context context;
    protected RecyclerView recyclerView;
    protected BaseDatabindingAdapter baseDatabindingAdapter;
    /**
     * This stays CENTER until setPopupGravity is called, and it is read only when the popup is
     * shown.
     */
    private int popupGravity = Gravity.CENTER;

    public ListBasePop(Context context) {
        super(context);
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(recyclerView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // On older Android versions a background is needed for outside touches to dismiss the
        // popup; a transparent one keeps that behaviour without drawing anything.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public Context getContext() {
        return context;
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    public void setAdapter(BaseDatabindingAdapter adapter) {
        baseDatabindingAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    protected int getDimension(int dp) {
        // Converts dp to px with rounding. For example, 10 dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int parseColor(String color) {
        return Color.parseColor(color);
    }

    public void showPopupWindow() {
        // The context must be an Activity or this cast throws. With offsets of 0, 0 the gravity
        // alone decides the position.
        showAtLocation(((Activity) context).getWindow().getDecorView(), popupGravity, 0, 0);
        Animation show = onCreateShowAnimation();
        // The animation runs on the list, not on the window. A null return shows the list without
        // animation.
        if (show != null) recyclerView.startAnimation(show);
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }
}
