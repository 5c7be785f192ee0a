/*
 * Adapter base that records the positions of chosen items and updates them on each item click, in
 * single or multi choice mode.
 */
package com.zalrerex.cloudlive.rtclive.base.adapter;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoiceAdapter<T> extends BaseDatabindingAdapter<T> {

    /**
     * Holds adapter positions, not items, so entries no longer match if items are inserted or
     * removed.
     */
    protected List<Integer> selectedList = new ArrayList<>();
    protected boolean multiChoice;
    protected boolean isSelectcancle = true;

    //设置是否可以取消选中，默认可以
    public void setSelectCancel(boolean isSelectcancle){
        this.isSelectcancle = isSelectcancle;
    }

    public List<Integer> getSelectedList(){
        return selectedList;
    }

    public void clearSelectedList(){
        selectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void itemClick(ViewDataBinding binding, T t, int pos) {
        super.itemClick(binding, t, pos);
        // With cancelling on, clicking a selected position unselects it; with it off, the click
        // leaves it selected. Integer.valueOf makes remove delete the value, not the entry at that
        // index. Single choice with [5] and a click on 3 clears, then gives [3]; this method does
        // not refresh the views.
        if (isSelectcancle && selectedList.contains(pos)) {
            selectedList.remove(Integer.valueOf(pos));
        } else {
            if (!multiChoice) {
                selectedList.clear();
            }
            if (!selectedList.contains(pos)) {
                selectedList.add(pos);
            }
        }
    }
}
