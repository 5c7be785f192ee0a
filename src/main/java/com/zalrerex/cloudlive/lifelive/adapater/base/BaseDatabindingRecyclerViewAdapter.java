package com.zalrerex.cloudlive.lifelive.adapater.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The life-live modules' data-binding list adapter: it keeps the rows' data and hands each row's
 * binding the row item and an ItemClickHandler, through which the row's views report clicks
 * (and long clicks) to the OnItemClickListener.
 */
public abstract class BaseDatabindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseDatabindingRecyclerViewAdapter.ViewHolder> {
    protected List<T> mDataList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    protected final ItemClickHandler<T> mItemClickHandler = new ItemClickHandler<T>() {
        @Override
        public void onItemClick(View view, T item) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, item);
            }
        }

        @Override
        public boolean onItemLongClick(View view, T item) {
            return false;
        }
    };

    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getItemPosition(T item) {
        return mDataList.indexOf(item);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /** What a row's binding calls when one of its views is clicked, with the row's item. */
    public interface ItemClickHandler<T> {
        void onItemClick(View view, T item);

        boolean onItemLongClick(View view, T item);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, T item);
    }

    /** A row: its view and, for a data-binding row, the binding that holds it. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return DataBindingUtil.getBinding(itemView);
        }
    }
}
