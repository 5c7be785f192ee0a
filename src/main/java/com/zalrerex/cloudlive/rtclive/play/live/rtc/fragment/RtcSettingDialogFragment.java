/*
 * Shows switches for the hosting room, which must be a BaseLiveRtcActivity, over the view model's
 * shared RtcSettings. Each switch is first set from the stored value and only then given its
 * listener, so opening the dialog applies nothing. A flip writes the field, then calls the view
 * model, or the room for danmaku. The language switch reads and writes LanguageSetting instead of
 * RtcSettings.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrerex.cloudlive.rtclive.databinding.RtcFragmetSettingBinding;
import com.zalrerex.cloudlive.rtclive.language.core.LanguageSetting;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.BaseLiveRtcActivity;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.RtcSettings;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;

import java.util.Locale;

/**
 * The RTC room's settings: camera (on, front/back, mirror, beauty) and microphone while the viewer
 * is on stage, the speaker, the danmaku and the room's language. Each switch keeps its choice in
 * the room's {@link RtcSettings} and applies it at once.
 */
public class RtcSettingDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView, and null before it.
     */
    private RtcFragmetSettingBinding binding;

    public RtcFragmetSettingBinding getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the DialogFragment places the root itself.
        binding = RtcFragmetSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the dialog is shown over any other activity.
        BaseLiveRtcActivity<?, ?> room = (BaseLiveRtcActivity<?, ?>) requireActivity();
        BaseLiveRtcViewModel viewModel = room.getBaseViewModel();
        // The same object for the room's whole view model, so choices survive closing and
        // reopening the dialog.
        RtcSettings settings = viewModel.getSettings();

        // The camera and microphone rows are there only while the viewer is on stage.
        int onStage = viewModel.isUp() ? View.VISIBLE : View.GONE;
        // Each row's parent is hidden, not the switch container alone, so the whole row goes.
        for (View row : new View[]{binding.flCamera, binding.flCameraSwap, binding.flCameraMirror,
                binding.flCameraBeauty, binding.flMicrophone}) {
            ((View) row.getParent()).setVisibility(onStage);
        }

        // setChecked comes before the listener so that restoring the state does not call
        // switchVideo.
        binding.swCamera.setChecked(settings.cameraOn);
        binding.swCamera.setOnCheckedChangeListener((b, on) -> {
            settings.cameraOn = on;
            viewModel.switchVideo(on);
        });
        binding.swCameraSwap.setChecked(settings.backCamera);
        binding.swCameraSwap.setOnCheckedChangeListener((b, on) -> {
            settings.backCamera = on;
            // Unlike the other calls, this one gets no value. backCamera only records which side
            // the switch shows.
            viewModel.switchCamera();
        });
        binding.swCameraMirror.setChecked(settings.mirror);
        binding.swCameraMirror.setOnCheckedChangeListener((b, on) -> {
            settings.mirror = on;
            viewModel.setMirror(on);
        });
        binding.swCameraBeauty.setChecked(settings.beauty);
        binding.swCameraBeauty.setOnCheckedChangeListener((b, on) -> {
            settings.beauty = on;
            viewModel.setBeauty(on);
        });
        binding.swMicrophone.setChecked(settings.microphoneOn);
        binding.swMicrophone.setOnCheckedChangeListener((b, on) -> {
            settings.microphoneOn = on;
            viewModel.switchAudio(on);
        });
        binding.swSpeaker.setChecked(settings.speakerOn);
        binding.swSpeaker.setOnCheckedChangeListener((b, on) -> {
            settings.speakerOn = on;
            viewModel.setSpeakerOn(on);
        });
        binding.swDanmaku.setChecked(settings.danmakuOn);
        binding.swDanmaku.setOnCheckedChangeListener((b, on) -> {
            settings.danmakuOn = on;
            // Danmaku is handled by the room activity, not the view model.
            room.onDanmakuSwitch(on);
        });
        // Falls back to the default language when none was chosen.
        Locale language = LanguageSetting.getLanguageWithDefault(requireContext(), LanguageSetting.getDefaultLanguage(requireContext()));
        // Only an "en" language shows as on. Any other language shows as off, and flipping the
        // switch stores English or Simplified Chinese.
        binding.swLanguage.setChecked("en".equals(language.getLanguage()));
        // The room takes the language when it opens next (LocalizationContext).
        binding.swLanguage.setOnCheckedChangeListener((b, on) ->
                LanguageSetting.setLanguage(requireContext(), on ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE));
    }
}
