/*
 * Base activity that, after the binding base class finishes onCreate, colors the status bar with
 * the theme_color resource.
 */
package com.zalrerex.cloudlive.rtclive;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.base.BaseDatabindingActivity;
import com.zalrerex.cloudlive.rtclive.base.BaseViewModel;
import com.zalrerex.common.utils.StatusBarUtils;

public abstract class StatusBarDatabindingActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDatabindingActivity<B, VM> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }
}
