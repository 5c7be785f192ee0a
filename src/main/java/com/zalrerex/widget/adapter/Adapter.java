package com.zalrerex.widget.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Items for a view that builds one child per item (the draw panel's expandable selectors):
 * onCreateView makes an item's view, onBindView fills it; notifyDataSetChanged tells the view to
 * bind again.
 */
public abstract class Adapter<T> {
    protected List<T> mDatas;
    private final DataSetObservable observable = new DataSetObservable();

    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindView(int position, View view);

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
