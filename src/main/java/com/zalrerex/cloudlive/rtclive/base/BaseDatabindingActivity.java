package com.zalrerex.cloudlive.rtclive.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rx.functions.Action1;

/**
 * A screen over a data-binding layout and its view model: initParam runs first, then the layout is
 * set, the view model made (and bound to the layout's variable, if the screen names one), then
 * initView, initData and initEvent run in that order.
 */
public abstract class BaseDatabindingActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    /** Clicks closer together than this are dropped by {@link #banFrequentlyClick}. */
    private static final long CLICK_INTERVAL_MS = 500;
    protected B mDatabinding;
    protected VM baseViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        mDatabinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        mDatabinding.setLifecycleOwner(this);
        baseViewModel = initViewModel();
        if (initVariableId() != 0) {
            mDatabinding.setVariable(initVariableId(), baseViewModel);
        }
        initView();
        initData();
        initEvent();
    }

    protected abstract int initContentView(Bundle savedInstanceState);

    protected abstract VM initViewModel();

    /** The layout variable that takes the view model; 0: none. */
    public int initVariableId() {
        return 0;
    }

    /** Runs before the layout is set (window flags, intent parameters). */
    public void initParam() {
    }

    /** The screen's view model, for the fragments it hosts. */
    public VM getBaseViewModel() {
        return baseViewModel;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    /** Runs action on a click of view, dropping clicks that follow the last one too soon. */
    protected void banFrequentlyClick(View view, final Action1<Void> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (last != 0 && now - last < CLICK_INTERVAL_MS) {
                    return;
                }
                last = now;
                action.call(null);
            }
        });
    }

    protected String getResourceString(int id) {
        return getResources().getString(id);
    }
}
