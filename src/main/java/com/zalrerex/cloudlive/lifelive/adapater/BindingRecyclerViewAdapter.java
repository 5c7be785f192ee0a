/*
 * Shows one list through a single data-binding row layout. onCreateViewHolder inflates the layout
 * with DataBindingUtil, and onBindViewHolder takes that binding back from the row's root view and
 * sets the row item and the shared click handler on the two configured variable ids. The setters
 * return the adapter so they chain, and they should run before rows bind, since each bind reads
 * the ids again.
 */
package com.zalrerex.cloudlive.lifelive.adapater;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter;

import java.util.List;

/**
 * A list over one data-binding row layout: each row gets its item under the data variable and the
 * adapter's click handler under the click-handler variable.
 */
public class BindingRecyclerViewAdapter<T> extends BaseDatabindingRecyclerViewAdapter<T> {
    private final int mLayoutRes;
    /**
     * BR variable id for the row item; it keeps the int default 0 until setDataVariable is called.
     */
    private int mDataVariable;
    private int mItemClickHandlerVariable;

    public BindingRecyclerViewAdapter(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public BindingRecyclerViewAdapter(List<T> dataList, int layoutRes) {
        mLayoutRes = layoutRes;
        // A null list keeps the base class's empty list; any other list is held by reference, so
        // later changes to it need a notify call.
        if (dataList != null) {
            mDataList = dataList;
        }
    }

    public BindingRecyclerViewAdapter<T> setDataVariable(int variableId) {
        mDataVariable = variableId;
        return this;
    }

    public BindingRecyclerViewAdapter<T> setItemClickHandlerVariable(int variableId) {
        mItemClickHandlerVariable = variableId;
        return this;
    }

    public BindingRecyclerViewAdapter<T> setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutRes, parent, false);
        // The holder keeps no binding field: DataBindingUtil.inflate ties the binding to the root
        // view, where ViewHolder.getBinding finds it again.
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(mDataVariable, mDataList.get(position));
        binding.setVariable(mItemClickHandlerVariable, mItemClickHandler);
        // Runs the binding at once so a recycled row shows its new item in this layout pass, not a
        // frame later.
        binding.executePendingBindings();
    }
}
