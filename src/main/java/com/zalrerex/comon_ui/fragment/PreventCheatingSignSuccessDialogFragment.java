/*
 * Shows a short success popup after a sign-in, playing a sound and dismissing itself after 2
 * seconds. init builds the sound pool and the timer when the view is created, and onDestroyView
 * cancels the timer and releases the pool so neither acts on a destroyed view. onStart sizes the
 * window as a transparent centered square with no dimming.
 */
package com.zalrerex.comon_ui.fragment;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.databinding.CommonDialogFragmentPreventCheatingSignSuccessBinding;
import com.zalrerex.comon_ui.dialog.BaseDialogFragment;

public class PreventCheatingSignSuccessDialogFragment extends BaseDialogFragment {
    private CommonDialogFragmentPreventCheatingSignSuccessBinding mViewBinding;
    private CountDownTimer countDownTimer;
    private SoundPool mSoundPool;

    public static PreventCheatingSignSuccessDialogFragment newInstance() {
        PreventCheatingSignSuccessDialogFragment fragment = new PreventCheatingSignSuccessDialogFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window size set in onStart controls the final size.
        mViewBinding = CommonDialogFragmentPreventCheatingSignSuccessBinding.inflate(inflater);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        createSoundPoolIfNeeded(R.raw.prevent_cheatingsign_success);
        // The timer is created and started only once per instance; its 2000 ms run ends in a
        // dismiss, and the ticks are unused.
        if (countDownTimer == null){
            countDownTimer = new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Allows state loss because the timer can finish after the activity has saved
                    // its state.
                    dismissAllowingStateLoss();
                }
            };
            countDownTimer.start();
        }
    }

    private void createSoundPoolIfNeeded(int rawRes) {
        // Same setup as in the sign-in dialog: one pool per dialog, media usage, up to 16 streams.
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

    @Override
    public void onDestroyView() {
        // Cancelling here keeps onFinish from dismissing after the view is gone; the pool is
        // released to free its audio resources.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }

        getDialog().getWindow().setDimAmount(0f);

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);

        // A 173 dp square; unlike the sign-in dialog, cancelability is left unchanged.
        dialogWindow.setLayout((int) DensityUtils.dip2px(getContext(), 173), (int) DensityUtils.dip2px(getContext(), 173));
    }
}
