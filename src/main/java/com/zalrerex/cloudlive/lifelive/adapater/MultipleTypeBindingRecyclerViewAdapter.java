/*
 * Shows a list of mixed items, each kind with its own data-binding layout. getItemViewType asks
 * the type listener for each item's type, onCreateViewHolder inflates the layout registered for
 * that type, and onBindViewHolder hands the row's binding, item and position to the bind listener,
 * which sets the layout variables itself. Layouts and listeners are set through chained setters
 * before the list is shown.
 */
package com.zalrerex.cloudlive.lifelive.adapater;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter;

/**
 * A list of mixed rows: the listener names each item's view type, each type has its data-binding
 * layout, and the bind listener fills a row's binding.
 */
public class MultipleTypeBindingRecyclerViewAdapter extends BaseDatabindingRecyclerViewAdapter<Object> {
    /**
     * Maps view type to layout resource; SparseIntArray.get gives 0 for a type never put here, so
     * each type the listener can return needs its own setLayoutRes call.
     */
    private final SparseIntArray mLayoutResArray = new SparseIntArray();
    private OnGetItemViewTypeListener mOnGetItemViewTypeListener;
    private OnBindViewHolderListener mOnBindViewHolderListener;

    public MultipleTypeBindingRecyclerViewAdapter setLayoutRes(int viewType, int layoutRes) {
        mLayoutResArray.put(viewType, layoutRes);
        return this;
    }

    public MultipleTypeBindingRecyclerViewAdapter setOnGetItemViewTypeListener(OnGetItemViewTypeListener listener) {
        mOnGetItemViewTypeListener = listener;
        return this;
    }

    public MultipleTypeBindingRecyclerViewAdapter setOnBindViewHolderListener(OnBindViewHolderListener listener) {
        mOnBindViewHolderListener = listener;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a type listener every item is type 0, so setLayoutRes(0, layout) then covers the
        // whole list.
        return mOnGetItemViewTypeListener == null ? 0 : mOnGetItemViewTypeListener.onGetItemViewType(mDataList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutResArray.get(viewType), parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Without a bind listener a row stays as inflated, or as it was last bound before being
        // recycled.
        if (mOnBindViewHolderListener != null) {
            mOnBindViewHolderListener.onBindViewHolder(holder.getBinding(), mDataList.get(position), position);
        }
    }

    public interface OnGetItemViewTypeListener {
        int onGetItemViewType(Object data);
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(ViewDataBinding viewDataBinding, Object data, int position);
    }
}
