/*
 * Inflates each row from getLayoutId() with DataBindingUtil and keeps the binding in the holder.
 * Every bind sets the item variable, runs pending bindings at once and installs tap handlers that
 * look up the row's current position when tapped. Subclasses supply the layout and variable, may
 * turn on selection, and may add work in itemClick or after the base onBindViewHolder. The list is
 * shared by reference with callers through setDataList and getDataList.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.base;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.rtclive.util.OnDoubleTapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list over a data-binding item layout: each row's binding gets its item as the variable
 * {@link #getVariableId()} (0: none). Rows answer a tap (and, with the select function on, become the
 * selected row) and a double tap.
 */
public abstract class BaseDatabindingAdapter<T> extends RecyclerView.Adapter<BaseDatabindingAdapter.ViewHolder<T>> {
    /**
     * Read by subclasses directly. getItemCount treats null as empty.
     */
    protected List<T> dataList = new ArrayList<>();
    /** The selected row, kept when {@link #isOpenSelectFunction()} is true. */
    protected int selectPosition = 0;
    /**
     * Null means a tap still runs selection and itemClick, but nobody else hears it.
     */
    private OnItemClickListener<T> onItemClickListener;
    /**
     * Null at bind time means no touch listener is installed on that row.
     */
    private OnItemDoubleClickListener<T> onItemDoubleClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public interface OnItemDoubleClickListener<T> {
        void onItemDoubleClick(T item, int position);
    }

    protected abstract int getLayoutId();

    /**
     * A BR id. 0 skips setVariable, for layouts that bind nothing.
     */
    protected abstract int getVariableId();

    /**
     * With the default false, taps never change selectPosition.
     */
    public boolean isOpenSelectFunction() {
        return false;
    }

    /** Shows this list (kept, not copied: changes to it must be followed by a notify call). */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Every row is rebound. selectPosition is kept as it was.
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // The same list object that is shown. Changes made through it need a notify call.
        return dataList;
    }

    /** Items startIndex.. (itemCount of them) were added. */
    public void notifyDataOfPart(int startIndex, int itemCount) {
        // This only notifies, so the items must already be in dataList. Example: with 5 items and
        // 3 appended, call notifyDataOfPart(5, 3).
        notifyItemRangeInserted(startIndex, itemCount);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener<T> listener) {
        onItemDoubleClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
        return new ViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        // Forwards with an empty payload list so that all bind logic lives in the three-argument
        // version, which subclasses override.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        // The position is assumed to be within dataList.
        final T item = dataList.get(position);
        if (getVariableId() != 0) {
            holder.getBinding().setVariable(getVariableId(), item);
        }
        // Updates views now rather than at the next frame, so subclass code that runs after super
        // sees the bound values.
        holder.getBinding().executePendingBindings();
        View root = holder.getBinding().getRoot();
        if (onItemDoubleClickListener != null) {
            root.setOnTouchListener(new OnDoubleTapListener(root.getContext()) {
                @Override
                public void onDoubleTap(View view, MotionEvent event) {
                    // Re-read at tap time because rows may have moved since binding. NO_POSITION,
                    // for example for a row being removed, is ignored.
                    int at = holder.getBindingAdapterPosition();
                    if (at != RecyclerView.NO_POSITION) onItemDoubleClickListener.onItemDoubleClick(dataList.get(at), at);
                }
            });
        }
        root.setOnClickListener(v -> {
            // Same lookup as the double tap. The click listener is replaced on every bind.
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            // Example: row 2 is selected and row 5 is tapped. selectPosition becomes 5, and rows 2
            // and 5 are rebound so their look follows selectPosition. Tapping the already selected
            // row notifies nothing but still reports the tap.
            if (isOpenSelectFunction() && at != selectPosition) {
                int old = selectPosition;
                selectPosition = at;
                notifyItemChanged(old);
                notifyItemChanged(at);
            }
            itemClick(holder.getBinding(), dataList.get(at), at);
            if (onItemClickListener != null) onItemClickListener.onItemClick(dataList.get(at), at);
        });
    }

    /** A row was tapped (before the click listener hears it). */
    protected void itemClick(ViewDataBinding binding, T t, int pos) {
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps the binding so that rebinding reaches the views without lookups.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
