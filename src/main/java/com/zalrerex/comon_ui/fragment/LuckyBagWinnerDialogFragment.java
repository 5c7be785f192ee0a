/*
 * Shows the lucky-bag draw result in a centred dialog 342dp wide, with the layout chosen by the
 * winner flag from the arguments. A winner's dialog loads the bag details from the activity-scoped
 * LuckyBagViewModel and shows the prize with a claim button. A non-winner's dialog shows fixed
 * consolation text and a link to the winner list. Both paths hide the main layout and replace
 * fragmentContainer with a child fragment. Claiming opens LuckyBagContactInfoFragment with the
 * prize's receive-info list, and that fragment dismisses this dialog once submission succeeds. The
 * viewer link opens LuckyBagWinnerListFragment with the prize and winning info from the view
 * model.
 */
package com.zalrerex.comon_ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.common.utils.KeyBoardUtils;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.databinding.CommonDialogFragmentLuckyBagWinnerBinding;
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.widget.dialogfragment.BaseDialogFragment;

/**
 * 获奖弹窗
 */
public class LuckyBagWinnerDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key for the winner flag.
     */
    private static final String WINNER = "winner";
    private CommonDialogFragmentLuckyBagWinnerBinding mViewBinding;
    private LuckyBagViewModel luckyBagViewModel;
    /**
     * Stays false when there are no arguments, which gives the non-winner layout.
     */
    private boolean mIsWinner;
    /**
     * Set only on the winner path after the details load; the claim button does nothing until
     * then.
     */
    private LuckyBagInfo mLuckyBagInfo;

    public static LuckyBagWinnerDialogFragment newInstance(boolean isWinnerFlag) {

        LuckyBagWinnerDialogFragment fragment = new LuckyBagWinnerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(WINNER, isWinnerFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreenStyle);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mIsWinner = arguments.getBoolean(WINNER);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the dialog window provides the container.
        mViewBinding = CommonDialogFragmentLuckyBagWinnerBinding.inflate(inflater);
        initView();
        initViewModel();
        return mViewBinding.getRoot();
    }

    private void initViewModel() {
        luckyBagViewModel = ViewModelProviders.of(requireActivity()).get(LuckyBagViewModel.class);

        // Only winners trigger a details request; non-winners get static content set right away.
        if (mIsWinner) {
            luckyBagViewModel.getLuckyBagDetails(new Callback<LuckyBagInfo>() {
                @Override
                public void success(LuckyBagInfo info) {
                    if (getContext() == null) {
                        return;
                    }
                    if (info == null) {
                        return;
                    }
                    mLuckyBagInfo = info;
                    // Falls back to the bundled lucky-bag icon if the prize image fails to load.
                    Glide.with(getContext()).load(info.getPrizeImage()).error(R.mipmap.common_icon_lucky_bag).into(mViewBinding.ivIcon);
                    mViewBinding.tvTitle.setText("恭喜抽中福袋");
                    mViewBinding.tvContent.setText(info.getPrize());
                    mViewBinding.tvBtn.setText("立即领取");
                    mViewBinding.tvBtn.setVisibility(View.VISIBLE);
                    mViewBinding.tvTip.setVisibility(View.VISIBLE);
                    mViewBinding.tvTip.setText(info.getTips());
                    // Winners see the tip and not the link to the winner list.
                    mViewBinding.tvLuckyViewer.setVisibility(View.GONE);
                }

                // Failures are ignored, so the winner's views keep their layout defaults.
                @Override
                public void failed(String msg) {

                }
            });
        } else {
            // Uses static text with no request.
            mViewBinding.tvTitle.setText("没抽中福袋");
            mViewBinding.tvContent.setText("送您一个好运气~");
            Glide.with(getContext()).load(R.mipmap.common_ic_lucky_bag_not_winner).into(mViewBinding.ivIcon);
            mViewBinding.tvBtn.setText("知道了");
            mViewBinding.tvBtn.setVisibility(View.VISIBLE);
            mViewBinding.tvTip.setVisibility(View.GONE);
            mViewBinding.tvLuckyViewer.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mViewBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard first because the contact form's input may still have focus.
                closeKeyBord();
                dismiss();
            }
        });

        mViewBinding.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsWinner) {
                    if (mLuckyBagInfo != null) {
                        mViewBinding.fragmentContainer.setVisibility(View.VISIBLE);
                        mViewBinding.constraintLayout.setVisibility(View.GONE);
                        // Replacing the fragment means repeated taps swap the child rather than
                        // stack copies.
                        getChildFragmentManager().beginTransaction().replace(mViewBinding.fragmentContainer.getId(), LuckyBagContactInfoFragment.newInstance(mLuckyBagInfo.getReceiveInfoList()))
                                .commit();
                    }
                    // Returns so the dialog stays open while the contact form is filled in.
                    return;
                }
                // Non-winners close the dialog with this button.
                dismiss();
            }
        });

        mViewBinding.tvLuckyViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.fragmentContainer.setVisibility(View.VISIBLE);
                mViewBinding.constraintLayout.setVisibility(View.GONE);
                // The winner list gets lastLuckyBagPrize and the current winning info from the
                // shared view model at tap time.
                getChildFragmentManager().beginTransaction().replace(mViewBinding.fragmentContainer.getId(), LuckyBagWinnerListFragment.newInstance(luckyBagViewModel.lastLuckyBagPrize, luckyBagViewModel.getCurrentLuckyBagWinningInfo()))
                        .commit();
            }
        });
    }

    private void closeKeyBord() {
        // Uses the dialog's root view to close the soft keyboard.
        KeyBoardUtils.closeKeybord(mViewBinding.getRoot(), requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside taps don't close the dialog; only its buttons do.
        setCancelable(false);
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Fixed width of 342dp converted to pixels; the height wraps the content.
        window.setLayout((int) DensityUtils.dip2px(requireContext(), 342), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
