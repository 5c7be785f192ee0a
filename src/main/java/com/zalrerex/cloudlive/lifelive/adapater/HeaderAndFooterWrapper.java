/*
 * Wraps another RecyclerView adapter so header views come before its items and footer views after
 * them, with positions laid out as headers, then inner items, then footers. Header and footer
 * views sit in sparse arrays keyed by view type. getItemViewType maps a position to such a key or
 * to the inner type, and onCreateViewHolder maps the key back to its view or defers to the inner
 * adapter. An observer registered in the constructor shifts the inner adapter's change notices by
 * the header count.
 */
package com.zalrerex.cloudlive.lifelive.adapater;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter;

public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types start at 100000 and footer types at 200000, each following the largest type
     * of its kind in use. Inner view types must avoid these values, or onCreateViewHolder
     * returns a header or footer view instead.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int M_DEFAULT_NUMBER = -1;
    private static final String TAG = "HeaderAndFooterWrapper";
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private RecyclerView.Adapter mInnerAdapter;
    /**
     * Keys are view types that rise in insertion order, so a view's index in this array is also
     * its position among the headers, and likewise among the footers for mFootViews.
     */
    private SparseArray<View> mHeaderViews = new SparseArray<>();
    private SparseArray<View> mFootViews = new SparseArray<>();
    private OnHeaderBindViewHolderListener onHeaderBindViewHolderListener;

    public interface OnFooterBindViewHolderListener {
        void onFooterBindViewHolder(View view);
    }

    public interface OnHeaderBindViewHolderListener {
        void onHeaderBindViewHolder(View view);
    }

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        // Forwards inner adapter changes, shifted past the header rows
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                HeaderAndFooterWrapper.this.notifyDataSetChanged();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                HeaderAndFooterWrapper.this.notifyItemRangeChanged(positionStart + HeaderAndFooterWrapper.this.getHeadersCount(), itemCount);
            }

            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                HeaderAndFooterWrapper.this.notifyItemRangeChanged(positionStart + HeaderAndFooterWrapper.this.getHeadersCount(), itemCount, payload);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                HeaderAndFooterWrapper.this.notifyItemRangeInserted(positionStart + HeaderAndFooterWrapper.this.getHeadersCount(), itemCount);
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                HeaderAndFooterWrapper.this.notifyItemRangeRemoved(positionStart + HeaderAndFooterWrapper.this.getHeadersCount(), itemCount);
            }

            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                HeaderAndFooterWrapper.this.notifyItemMoved(fromPosition + HeaderAndFooterWrapper.this.getHeadersCount(), toPosition + HeaderAndFooterWrapper.this.getHeadersCount());
            }
        };
        this.adapterDataObserver = observer;
        this.mInnerAdapter = adapter;
        // From here on, every change the inner adapter reports is re-sent by this wrapper at
        // shifted positions.
        adapter.registerAdapterDataObserver(observer);
    }

    /**
     * A view type with a stored header or footer view gets a holder around that same view; every
     * other type is created by the inner adapter.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.mHeaderViews.get(viewType) != null) {
            return new BaseDatabindingRecyclerViewAdapter.ViewHolder(this.mHeaderViews.get(viewType));
        }
        if (this.mFootViews.get(viewType) != null) {
            return new BaseDatabindingRecyclerViewAdapter.ViewHolder(this.mFootViews.get(viewType));
        }
        return this.mInnerAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header positions are below the header count, so valueAt(position) stays in range. Footers are
        // never bound.
        if (isHeaderViewPos(position)) {
            if (this.onHeaderBindViewHolderListener != null) {
                this.onHeaderBindViewHolderListener.onHeaderBindViewHolder(this.mHeaderViews.valueAt(position));
            }
        } else if (!isFooterViewPos(position)) {
            // Inner positions are shifted back by the header count, so inner position 0 is wrapper
            // position getHeadersCount().
            this.mInnerAdapter.onBindViewHolder(viewHolder, position - getHeadersCount());
        }
    }

    /**
     * With 2 headers, 5 inner items and 1 footer, positions 0 and 1 give keys 100000 and 100001.
     * Positions 2 to 6 give the inner types of items 0 to 4. Position 7 gives footer index 7 - 2 -
     * 5 = 0, which is key 200000.
     */
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return this.mHeaderViews.keyAt(position);
        }
        if (isFooterViewPos(position)) {
            return this.mFootViews.keyAt((position - getHeadersCount()) - getRealItemCount());
        }
        return this.mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return this.mInnerAdapter.getItemCount();
    }

    public int getItemCount() {
        // The inner count is read on each call, so the total follows the inner adapter without
        // caching.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        // Anything at or past headers plus inner items counts as a footer; positions beyond
        // getItemCount are not checked.
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // The same view is added only once. Its key is one more than the largest key so far, or
        // 100000 when empty: after 100000 and 100001 the next header gets 100002, even if an
        // earlier header was removed.
        if (-1 == this.mHeaderViews.indexOfValue(view)) {
            SparseArray<View> sparseArray = this.mHeaderViews;
            sparseArray.put(sparseArray.size() == 0 ? BASE_ITEM_TYPE_HEADER : sparseArray.keyAt(sparseArray.size() - 1) + 1, view);
        }
    }

    /**
     * Same keying as addHeaderView, starting from 200000.
     */
    public void addFootView(View view) {
        if (-1 == this.mFootViews.indexOfValue(view)) {
            SparseArray<View> sparseArray = this.mFootViews;
            sparseArray.put(sparseArray.size() == 0 ? BASE_ITEM_TYPE_FOOTER : sparseArray.keyAt(sparseArray.size() - 1) + 1, view);
        }
    }

    public int getHeadersCount() {
        return this.mHeaderViews.size();
    }

    public int getFootersCount() {
        return this.mFootViews.size();
    }

    public void setOnHeaderBindViewHolderListener(OnHeaderBindViewHolderListener listener) {
        this.onHeaderBindViewHolderListener = listener;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The new lookup replaces any lookup the inner adapter set in the call above, so every
        // inner item then takes a single span.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Headers and footers span the full grid width
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    int itemViewType = HeaderAndFooterWrapper.this.getItemViewType(position);
                    if (HeaderAndFooterWrapper.this.mHeaderViews.get(itemViewType) == null && HeaderAndFooterWrapper.this.mFootViews.get(itemViewType) == null) {
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        this.mInnerAdapter.onViewAttachedToWindow(viewHolder);
        int layoutPosition = viewHolder.getLayoutPosition();
        // The holder's layout position decides whether it is a header or footer. Only
        // staggered-grid layout params carry a full-span flag, so other layouts are left as they
        // are.
        if (isHeaderViewPos(layoutPosition) || isFooterViewPos(layoutPosition)) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            if (layoutParams != null && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    public boolean removedHeader(View view) {
        int indexOfValue = this.mHeaderViews.indexOfValue(view);
        if (indexOfValue == -1) {
            return false;
        }
        // Because headers come first, the removed array index is also the wrapper position to
        // report; later headers move down by one.
        this.mHeaderViews.removeAt(indexOfValue);
        notifyItemRemoved(indexOfValue);
        return true;
    }

    public boolean removedFooter(View view) {
        int indexOfValue = this.mFootViews.indexOfValue(view);
        if (indexOfValue == -1) {
            return false;
        }
        this.mFootViews.removeAt(indexOfValue);
        // The footer index is offset by all headers and inner items: with 2 headers and 5 items,
        // removing footer index 1 reports position 8.
        notifyItemRemoved(getHeadersCount() + getRealItemCount() + indexOfValue);
        return true;
    }

    public boolean removerAllFooterView() {
        if (this.mFootViews.size() <= 0) {
            return false;
        }
        // Clearing several rows at once reports a full refresh instead of removals row by row;
        // with no footers it returns false and sends nothing.
        this.mFootViews.clear();
        notifyDataSetChanged();
        return true;
    }

    public boolean removerAllHeaderView() {
        if (this.mHeaderViews.size() <= 0) {
            return false;
        }
        this.mHeaderViews.clear();
        notifyDataSetChanged();
        return true;
    }
}
