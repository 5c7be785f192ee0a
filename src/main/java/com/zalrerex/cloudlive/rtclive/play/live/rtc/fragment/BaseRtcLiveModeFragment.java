package com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.zalrerex.cloudlive.rtclive.base.BaseDatabindingActivity;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;

/**
 * A page mode of an RTC room (courseware, speaker, gallery): its data-binding layout, over the
 * view model of the room screen that hosts it.
 */
public abstract class BaseRtcLiveModeFragment extends Fragment {
    protected BaseLiveRtcViewModel baseViewModel;
    private ViewDataBinding binding;

    protected abstract int getLayoutId();

    /** Runs once the view exists and the room's view model is known. */
    protected abstract void initData();

    public ViewDataBinding getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseViewModel = (BaseLiveRtcViewModel) ((BaseDatabindingActivity<?, ?>) requireActivity()).getBaseViewModel();
        initData();
    }
}
