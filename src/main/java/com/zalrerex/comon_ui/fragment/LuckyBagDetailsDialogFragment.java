/*
 * Shows the current lucky bag in a centred dialog 342dp wide. When the view is created it asks the
 * activity-scoped LuckyBagViewModel for the bag details, then fills in the prize image, name, task
 * text, counts and watch-time requirement. It also sets the button according to participation
 * status. Tapping the button checks the watched time against the required duration, then calls
 * participateLuckyBag. On success it sends the participate text as a chat message, shows a toast
 * and dismisses the dialog. The watch time is fixed at creation in milliseconds, the countdown
 * text is pushed in from outside through setCountDown, and the dismiss listener is called once and
 * then cleared.
 */
package com.zalrerex.comon_ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.databinding.CommonDialogFragmentLuckyBagDetailsBinding;
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.widget.dialogfragment.BaseDialogFragment;

/**
 * 福袋详情弹框
 */
public class LuckyBagDetailsDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key for the watched time in milliseconds.
     */
    private static final String WATCH_TIME = "watch_time";
    private CommonDialogFragmentLuckyBagDetailsBinding mViewBinding;
    private LuckyBagViewModel luckyBagViewModel;
    /**
     * Called from onDismiss and then cleared, so it fires at most once per call to
     * setOnDismissListener.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Set when the details arrive; until then the button click does nothing.
     */
    private LuckyBagInfo currentLuckyBagInfo;
    /**
     * Milliseconds; divided by 1000 before being compared with the required duration.
     */
    private long watchTime = 0L;

    public static LuckyBagDetailsDialogFragment newInstance(Long watchTime) {

        LuckyBagDetailsDialogFragment fragment = new LuckyBagDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(WATCH_TIME, watchTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a full-screen theme; the real window size is set in onStart.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreenStyle);
        // Reads the value that newInstance stored.
        watchTime = getArguments().getLong(WATCH_TIME);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the dialog window provides the container.
        mViewBinding = CommonDialogFragmentLuckyBagDetailsBinding.inflate(inflater);
        initView();
        initViewModel();
        return mViewBinding.getRoot();
    }

    private void initViewModel() {
        luckyBagViewModel = ViewModelProviders.of(requireActivity()).get(LuckyBagViewModel.class);

        // The result arrives through a callback, so it checks the context before touching views.
        luckyBagViewModel.getLuckyBagDetails(new Callback<LuckyBagInfo>() {
            @Override
            public void success(LuckyBagInfo info) {
                if (getContext() == null) {
                    return;
                }
                if (info == null) {
                    return;
                }
                currentLuckyBagInfo = info;

                // Falls back to the bundled lucky-bag icon if the prize image fails to load.
                Glide.with(getContext()).load(info.getPrizeImage()).error(R.mipmap.common_icon_lucky_bag).into(mViewBinding.ivIcon);
                mViewBinding.tvLuckyBagName.setText(info.getPrize());
                mViewBinding.tvTaskContent.setText(getString(R.string.common_lucky_bag_participate_text, info.getParticipateText()));

                // The participant count is appended only when getParticipantNumShow is 1; any
                // other value shows just the prize count.
                if (info.getParticipantNumShow() == 1) {
                    mViewBinding.tvLuckyBagCount.setText(getString(R.string.common_lucky_bag_count, info.getPrizeNum()) + " " + getString(R.string.common_lucky_bag_participate_count, info.getParticipantNum()));
                } else {
                    mViewBinding.tvLuckyBagCount.setText(getString(R.string.common_lucky_bag_count, info.getPrizeNum()));
                }

                if (info.getParticipantCondition() != null) {
                    LuckyBagInfo.ParticipantCondition.WatchDurationInfo watchDuration = info.getParticipantCondition().watchDuration;
                    if (watchDuration != null && watchDuration.enable == 1 && watchDuration.config != null) {
                        // The duration is divided by 60 using integer division, so 300 shows 5 and
                        // 150 shows 2.
                        mViewBinding.tvWatchTime.setText(getString(R.string.common_lucky_bag_watch_time, watchDuration.config.duration / 60));
                        mViewBinding.groupWatchTime.setVisibility(View.VISIBLE);

                        // The requirement shows as done once the viewer has joined, or once the
                        // watched seconds reach the required duration.
                        if (luckyBagViewModel.isParticipated() || watchDuration.config.duration <= watchTime / 1000) {
                            // For example, a duration of 300 with watchTime 305000 gives 305
                            // seconds, which is at least 300, so the requirement is shown as done.
                            mViewBinding.tvWatchTimeState.setText(R.string.common_lucky_bag_done);
                            mViewBinding.tvWatchTimeState.setSelected(true);
                        } else {
                            mViewBinding.tvWatchTimeState.setText(R.string.common_lucky_bag_undone);
                            mViewBinding.tvWatchTimeState.setSelected(false);
                        }

                    } else {
                        // Hidden when the requirement is disabled or has no config.
                        mViewBinding.groupWatchTime.setVisibility(View.GONE);
                    }
                } else {
                    mViewBinding.groupWatchTime.setVisibility(View.GONE);
                }

                // The button appears only after the details load.
                mViewBinding.tvBtn.setVisibility(View.VISIBLE);
                // Users who have already joined get a disabled button, so a second participate
                // request cannot start from here.
                if (luckyBagViewModel.isParticipated()) {
                    mViewBinding.tvBtn.setText("参与成功，等待开奖");
                    mViewBinding.tvBtn.setEnabled(false);
                } else {
                    mViewBinding.tvBtn.setText("发送评论，参与抽奖");
                    mViewBinding.tvBtn.setEnabled(true);
                }

            }

            // Failures are ignored, so the views keep their layout defaults and the button stays
            // as the layout defines it.
            @Override
            public void failed(String msg) {

            }
        });
    }

    private void initView() {
        mViewBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mViewBinding.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the details load are ignored.
                if (currentLuckyBagInfo != null) {
                    LuckyBagInfo.ParticipantCondition participantCondition = currentLuckyBagInfo.getParticipantCondition();
                    LuckyBagInfo.ParticipantCondition.WatchDurationInfo watchDuration = participantCondition == null ? null : participantCondition.watchDuration;
                    if (watchDuration != null && watchDuration.enable == 1 && watchDuration.config != null) {
                        //观看时长的判断
                        if (watchDuration.config.duration > watchTime / 1000) {
                            ToastUtil.show(getContext(), getString(R.string.common_watch_time_not_reached));
                            return;
                        }
                    }

                    if (luckyBagViewModel != null) {
                        luckyBagViewModel.participateLuckyBag(new Callback<String>() {
                            @Override
                            public void success(String o) {
                                if (currentLuckyBagInfo != null) {
                                    // The chat message is sent before the context check, so it
                                    // still goes out if the fragment has detached.
                                    luckyBagViewModel.sendChatMessage(currentLuckyBagInfo.getParticipateText());
                                    if (getContext() == null) {
                                        return;
                                    }
                                    ToastUtil.show(getContext(), getString(R.string.common_participation_successful));
                                    dismiss();
                                }
                            }

                            @Override
                            public void failed(String msg) {
                                ToastUtil.show(getContext(), msg);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Called from outside to update the countdown text. Empty input is ignored, and the view must
     * already exist because mViewBinding is used.
     */
    public void setCountDown(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        mViewBinding.tvCountDown.setText(getString(R.string.common_lucky_bag_details_count_down, time));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside taps don't close the dialog; only the close icon or a
        // successful join closes it.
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

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Forwards the event to the stored listener, then clears it.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        onDismissListener = null;
    }
}
