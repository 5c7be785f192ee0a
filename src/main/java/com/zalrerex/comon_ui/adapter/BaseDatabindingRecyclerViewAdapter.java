/*
 * Inflates every row from one data-binding layout. On each bind it sets the row's item and one
 * shared ItemClickHandler as binding variables, whose ids the caller supplies through the chained
 * setters. A click that the layout routes to that handler becomes an OnItemClickListener call with
 * the item and its adapter position.
 */
package com.zalrerex.comon_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over one data-binding layout: each row's binding gets its item under the
 * data variable and this adapter under the click-handler variable; a row click reaches the
 * OnItemClickListener with the row's item.
 */
public class BaseDatabindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseDatabindingRecyclerViewAdapter.ViewHolder> {
    /**
     * The list passed in is kept, not copied, so a caller that changes it must notify the adapter
     * itself.
     */
    protected final List<T> mData;
    private final int mLayoutId;
    private int mDataVariable;
    private int mItemClickHandlerVariable;
    private OnItemClickListener<T> mOnItemClickListener;
    /**
     * One handler instance is shared by all rows, and it does nothing until a listener is set.
     */
    private final ItemClickHandler<T> mItemClickHandler = new ItemClickHandler<T>() {
        @Override
        public void onItemClick(View view, T item) {
            if (mOnItemClickListener != null) {
                // The position comes from the clicked view's place in the RecyclerView; if that
                // fails, indexOf finds the first equal item, or gives -1 if the item is gone.
                int position = positionOf(view);
                if (position == RecyclerView.NO_POSITION) {
                    position = mData.indexOf(item);
                }
                mOnItemClickListener.onItemClick(view, item, position);
            }
        }
    };

    /**
     * Climbs from the clicked view to the ancestor just below the RecyclerView, which is the row
     * root: a button inside a LinearLayout row stops at that LinearLayout. A view that is not
     * under a RecyclerView gives NO_POSITION.
     */
    private static int positionOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = child.getParent();
        }
        return parent instanceof RecyclerView
                ? ((RecyclerView) parent).getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
    }

    public BaseDatabindingRecyclerViewAdapter(List<T> data, int layoutId) {
        mData = data;
        mLayoutId = layoutId;
    }

    public BaseDatabindingRecyclerViewAdapter<T> setDataVariable(int variableId) {
        mDataVariable = variableId;
        return this;
    }

    public BaseDatabindingRecyclerViewAdapter<T> setItemClickHandlerVariable(int variableId) {
        mItemClickHandlerVariable = variableId;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds row views itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutId, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(mDataVariable, mData.get(position));
        binding.setVariable(mItemClickHandlerVariable, mItemClickHandler);
        // Applies the new values at once, so the row is measured with its item rather than on the
        // next frame.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /** What a row's binding calls on a click, with the row's item. */
    public interface ItemClickHandler<T> {
        void onItemClick(View view, T item);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding mBinding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }
    }
}
