/*
 * Shows the winners of a lucky bag draw: a prize text, a title built from the winner count, and a
 * vertical list of winners. Data comes from either a LuckyBagWinningInfo passed in through
 * newInstance or, when none was passed, a request made through the activity-scoped
 * LuckyBagViewModel. onCreate reads the arguments before onCreateView calls init, so the choice
 * between the two sources is made once per view creation. The passed object and the loaded result
 * expose the prize and count through different getters, so the two paths read different fields.
 */
package com.zalrerex.comon_ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrerex.comon_ui.adapter.LuckyBagWinnerListAdapter;
import com.zalrerex.comon_ui.databinding.CommonFragmentLuckyBagWinnerListBinding;
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;

public class LuckyBagWinnerListFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same constants for the
     * arguments to be found.
     */
    private static final String PRIZE = "prize";
    private static final String DATA = "data";
    private CommonFragmentLuckyBagWinnerListBinding mViewBinding;
    private LuckyBagWinningInfo mLuckyBagWinnerInfo;
    private String mPrize;
    private LuckyBagWinnerListAdapter lotteryWinListAdapter;

    /**
     * Packs the prize text and the winner object into the fragment arguments so they survive the
     * fragment being recreated by the system.
     */
    public static LuckyBagWinnerListFragment newInstance(String prize, LuckyBagWinningInfo luckyBagWinnerInfo) {
        LuckyBagWinnerListFragment fragment = new LuckyBagWinnerListFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA, luckyBagWinnerInfo);
        args.putString(PRIZE, prize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments both fields stay null, so init later takes the view model path.
        if (arguments == null) return;
        mLuckyBagWinnerInfo = (LuckyBagWinningInfo) arguments.getSerializable(DATA);
        mPrize = arguments.getString(PRIZE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = CommonFragmentLuckyBagWinnerListBinding.inflate(inflater, container, false);
        init();
        return mViewBinding.getRoot();
    }

    private void init() {
        // Shows the passed prize text first; either data path below may overwrite it.
        mViewBinding.tvContent.setText(mPrize);
        lotteryWinListAdapter = new LuckyBagWinnerListAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mViewBinding.recyclerView.setAdapter(lotteryWinListAdapter);
        // A winner object from the arguments is shown directly and the method returns, so no
        // network request is made through the view model in that case.
        if (mLuckyBagWinnerInfo != null) {
            lotteryWinListAdapter.setDataList(mLuckyBagWinnerInfo.getWinners());
            mViewBinding.tvContent.setText(mLuckyBagWinnerInfo.getPrize());
            // The title is the winner count followed by a fixed suffix, e.g. a count of 3 gives
            // "3位幸运观众".
            mViewBinding.tvTitle.setText(mLuckyBagWinnerInfo.getWinnerNum() + "位幸运观众");
            return;
        }
        initViewModel();
    }

    private void initViewModel() {
        // Scoped to the activity, so the same view model instance is shared with other fragments
        // of that activity.
        LuckyBagViewModel luckyBagViewModel = ViewModelProviders.of(requireActivity()).get(LuckyBagViewModel.class);
        luckyBagViewModel.getLuckyBagWinnerList(new Callback<LuckyBagWinningInfo>() {
            @Override
            public void success(LuckyBagWinningInfo luckyBagWinningInfo) {
                // A null result still sets a zero-count title but leaves the list empty and the
                // prize text as set from mPrize.
                if (luckyBagWinningInfo == null) {
                    mViewBinding.tvTitle.setText("0位幸运观众");
                    return;
                }
                lotteryWinListAdapter.setDataList(luckyBagWinningInfo.getWinners());
                mViewBinding.tvContent.setText(luckyBagWinningInfo.getLuckyBagInfo().getPrize());
                mViewBinding.tvTitle.setText(luckyBagWinningInfo.getLuckyBagInfo().getWinnerNum() + "位幸运观众");
            }

            // Failures are ignored, so the view keeps whatever init already set.
            @Override
            public void failed(String s) {
            }
        });
    }
}
