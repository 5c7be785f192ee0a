/*
 * Adds spacing around RecyclerView items so that the gaps between columns (or rows, in a
 * horizontal list) come out equal, with optional outer edges. getItemOffsets reads the span count
 * and orientation from the layout manager on its first call and keeps them in fields. It reads the
 * reverse flag on every call. Each item's position modulo the span count gives its cell, and a
 * proportional share of the spacing is split between that cell's two sides.
 */
package com.zalrerex.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 描述:RecycleView item间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;
    private boolean includeEdge;
    /**
     * -1 means not yet resolved. getItemOffsets fills spanCount and orient on its first call and
     * reuses them on later calls.
     */
    private int spanCount = -1;
    private int orient = -1;
    /**
     * Left at -1 (or any value <= 0), the first row or column uses verticalSpace or
     * horizontalSpace as its outer edge instead.
     */
    private int edgeSpace = -1;

    /**
     * 设置item两边边距
     *
     * @param horizontalSpace 水平间距 单位px
     * @param verticalSpace   垂直间距
     * @param includeEdge     是否含边距
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    /**
     * Edges are off here, so the outermost items get no outer spacing.
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this(horizontalSpace, verticalSpace, false);
    }

    /**
     * 列表item到边距距离，同时启用 includeEdge
     *
     * @param edgeSpace <=0 将使用 verticalSpace（垂直列表）或 horizontalSpace（水平列表）的值
     * @return 当前对象
     */
    public SpaceItemDecoration setEdgeSpace(int edgeSpace) {
        // Forces includeEdge on, and returns this so the call can be chained after the
        // constructor.
        this.edgeSpace = edgeSpace;
        this.includeEdge = true;
        return this;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount == -1) {
            spanCount = getSpanCount(parent);
        }
        if(orient == -1){
            orient = getOrient(parent);
        }
        // Layout position rather than adapter position, so offsets follow where the item is
        // actually laid out.
        int childPos = parent.getChildLayoutPosition(view);
        boolean reverseLayout = getReverseLayout(parent);

        // In a vertical grid cellPos is the column index; in a horizontal grid it is the row
        // index. A plain linear list has spanCount 1, so it is always 0.
        int cellPos = 0;
        if (orient == RecyclerView.VERTICAL) {
            cellPos = childPos % spanCount;
        } else {
            cellPos = childPos % spanCount;
        }


        if (orient == RecyclerView.VERTICAL) {
            if (includeEdge) {  //两边都有边距
                //通过添加上和下限偏移量推算
                outRect.left = horizontalSpace - cellPos * horizontalSpace / spanCount;
                outRect.right = (cellPos + 1) * horizontalSpace / spanCount;

                // The first row gets the top edge and every item gets bottom spacing. When
                // reversed, the first row sits at the bottom, so top and bottom swap.
                if (!reverseLayout) {
                    if (childPos < spanCount) {
                        outRect.top = edgeSpace > 0 ? edgeSpace : verticalSpace;
                    }
                    outRect.bottom = verticalSpace;
                } else {
                    if (childPos < spanCount) {
                        outRect.bottom = edgeSpace > 0 ? edgeSpace : verticalSpace;
                    }
                    outRect.top = verticalSpace;
                }
            } else {
                //通过添加上和下限偏移量推算
                outRect.left = horizontalSpace * cellPos / spanCount;
                outRect.right = horizontalSpace - (cellPos + 1) * horizontalSpace / spanCount;

                if (!reverseLayout) {
                    // Only rows after the first get spacing on their leading side, so the list has
                    // no space before its first row or after its last.
                    if (childPos >= spanCount) {
                        outRect.top = verticalSpace;
                    }
                } else {
                    if (childPos >= spanCount) {
                        outRect.bottom = verticalSpace;
                    }
                }

            }

        } else {
            // Same scheme as the vertical case with the axes swapped: verticalSpace is split
            // across rows, and horizontalSpace separates columns.
            if (includeEdge) {
                outRect.top = verticalSpace - cellPos * verticalSpace / spanCount;
                outRect.bottom = (cellPos + 1) * verticalSpace / spanCount;

                if (!reverseLayout) {
                    if (childPos < spanCount) {
                        outRect.left = edgeSpace > 0 ? edgeSpace : horizontalSpace;
                    }
                    outRect.right = horizontalSpace;
                } else {
                    if (childPos < spanCount) {
                        outRect.right = edgeSpace > 0 ? edgeSpace : horizontalSpace;
                    }
                    outRect.left = horizontalSpace;
                }

            } else {
                // Example with spanCount 2 and verticalSpace 20: top/bottom are 0/10 and 10/0,
                // giving one 20 gap between the rows.
                outRect.top = verticalSpace * cellPos / spanCount;
                outRect.bottom = verticalSpace - (cellPos + 1) * verticalSpace / spanCount;

                if (!reverseLayout) {
                    if (childPos >= spanCount)
                        outRect.left = horizontalSpace;
                } else {
                    if (childPos >= spanCount) {
                        outRect.right = horizontalSpace;
                    }
                }
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be checked before the
        // LinearLayoutManager branch or grids would report 1.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            return staggeredGridLayoutManager.getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }

        // -1 is returned for any other or missing layout manager.
        return -1;
    }


    private int getOrient(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            return staggeredGridLayoutManager.getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }

        // Any other layout manager is treated as vertical.
        return RecyclerView.VERTICAL;
    }

    /**
     * Unlike spanCount and orient, this is read on every getItemOffsets call, so a change to the
     * reverse flag takes effect.
     */
    private boolean getReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            return staggeredGridLayoutManager.getReverseLayout();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        }

        return false;
    }
}
