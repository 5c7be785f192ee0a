/*
 * Inflates the courseware page that MenuFragment creates for courseware tabs. Once its view
 * exists, it obtains the activity-scoped LifeLiveViewModel shared with the other live fragments.
 * Both references are released in onDestroyView, so they are valid only while the view is alive.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.databinding.LifeFragmentPptBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;

public class PPTFragment extends Fragment {

    private LifeLiveViewModel mViewModel;
    private LifeFragmentPptBinding mBinding;

    public static PPTFragment newInstance() {
        return new PPTFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.life_fragment_ppt, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // Activity scope gives this page the same view model instance as MenuFragment and the
        // dialogs.
        mViewModel = ViewModelProviders.of(getActivity()).get(LifeLiveViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released because the pager can keep the fragment after its view is destroyed, and the
        // binding would otherwise keep the old view.
        mViewModel = null;
        mBinding = null;
    }
}
