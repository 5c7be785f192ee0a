package com.zalrerex.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between a list's items: horizontal space between items side by side, vertical space
 * between items one above the other (none before the first), and an optional margin above the
 * first item.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private int topMargin;

    public CommonItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public CommonItemDecoration topMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean first = position == 0;
        outRect.left = first ? 0 : horizontalSpace;
        outRect.top = first ? topMargin : verticalSpace;
    }
}
