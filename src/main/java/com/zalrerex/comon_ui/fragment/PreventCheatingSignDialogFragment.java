/*
 * Shows a non-cancelable anti-cheating sign-in prompt with a countdown timer and a sound cue.
 * Pressing the continue button reports 1 and the timer finishing reports 0, both through the
 * activity-scoped PreventCheatingViewModel. When the view model's sign-in event emits 1, this
 * dialog opens PreventCheatingSignSuccessDialogFragment and dismisses itself. init registers
 * listeners before initViewModel assigns the view model, so the timer callback checks it for null.
 * Timer and sound pool are released in onDestroyView.
 */
package com.zalrerex.comon_ui.fragment;

import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.databinding.CommonDialogFragmentPreventCheatingSignBinding;
import com.zalrerex.comon_ui.dialog.BaseDialogFragment;
import com.zalrerex.comon_ui.viewmodel.PreventCheatingViewModel;
import com.zalrerex.widget.TimerView;

public class PreventCheatingSignDialogFragment extends BaseDialogFragment {
    private static final String SIGN_IN_TIME = "signInTime";
    private int mSignInTime;
    private CommonDialogFragmentPreventCheatingSignBinding mViewBinding;
    private DialogInterface.OnDismissListener onDismissListener;
    private PreventCheatingViewModel preventCheatingViewModel;
    private SoundPool mSoundPool;

    /**
     * Stores the sign-in time in the arguments so onCreate can restore it after recreation.
     */
    public static PreventCheatingSignDialogFragment newInstance(int mSignInTime) {
        PreventCheatingSignDialogFragment fragment = new PreventCheatingSignDialogFragment();
        Bundle args = new Bundle();
        args.putInt(SIGN_IN_TIME, mSignInTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only when there are no arguments; newInstance always supplies the value.
        mSignInTime = 60;
        if (getArguments() != null)
            mSignInTime = getArguments().getInt(SIGN_IN_TIME);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = CommonDialogFragmentPreventCheatingSignBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initViewModel();
    }

    private void initViewModel() {
        // Observed with the view lifecycle owner, so the observer is removed when this dialog's
        // view is destroyed.
        preventCheatingViewModel = ViewModelProviders.of(requireActivity()).get(PreventCheatingViewModel.class);
        preventCheatingViewModel.preventCheatingSignInEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 1 opens the success dialog, shown on the activity's fragment
                // manager so it outlives this dialog, which is dismissed next.
                if (integer == 1) {
                    PreventCheatingSignSuccessDialogFragment successDialogFragment = PreventCheatingSignSuccessDialogFragment.newInstance();
                    successDialogFragment.show(getActivity().getSupportFragmentManager(), "PreventCheatingSignSuccessDialogFragment");
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    private void init() {
        // The same value is used for both the duration and the total time of the timer view.
        mViewBinding.timerView.setDuration(mSignInTime);
        mViewBinding.timerView.setTotalTime(mSignInTime);
        mViewBinding.timerView.start();
        mViewBinding.timerView.setOnTimeListener(new TimerView.OnTimeListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The view model is assigned in initViewModel, which runs after init, so this
                // guard covers a finish before that assignment.
                if (preventCheatingViewModel != null) {
                    preventCheatingViewModel.preventCheatingSignIn(0);
                }
            }
        });
        mViewBinding.tvContinueStudying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a sign-in with 1; the success dialog appears only if the view model's
                // event then emits 1.
                preventCheatingViewModel.preventCheatingSignIn(1);
            }
        });

        createSoundPoolIfNeeded(R.raw.prevent_cheatingsign_show);
    }

    private void createSoundPoolIfNeeded(int rawRes) {
        // The pool is built once per dialog with media usage and up to 16 streams.
        if (mSoundPool == null) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mSoundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attrs).build();
        }
        if (mSoundPool != null) {
            // 暂停当前所有正在播放的音频流
            mSoundPool.autoPause();
            int id = mSoundPool.load(getContext(), rawRes, 1);
            // 设置Sound Pool的加载完成监听器
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                // 播放音频，第二个参数为左声道音量， 第三个参数为右声道音量，第四个参数为优先级, 第五个参数为循环次数，第六个参数为速率，速率最低0.5倍，最高2倍，1为正常速率
                if (status == 0) {
                    mSoundPool.play(id, 1, 1, 1, 0, 1);
                }

            });
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Forwards the dismiss to the external listener once, then drops the reference so it is not
     * called again or kept alive.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        onDismissListener = null;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the view goes away so its finish callback does not report 0
        // afterwards; the sound pool is released too.
        mViewBinding.timerView.stop();
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Back presses and outside taps cannot dismiss the prompt.
        setCancelable(false);

        if (getDialog() == null) {
            return;
        }

        // No dimming, transparent background, centered, fixed at 280 x 230 dp converted to pixels.
        getDialog().getWindow().setDimAmount(0f);

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setLayout(
                (int) DensityUtils.dip2px(getContext(), 280),
                (int) DensityUtils.dip2px(getContext(), 230));
    }
}
