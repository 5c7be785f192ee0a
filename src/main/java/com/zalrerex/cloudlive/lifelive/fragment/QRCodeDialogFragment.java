/*
 * Shows a dialog built from a data-bound layout. The URL given to newInstance goes to the
 * binding's url variable, the label to tvLabel, and the close icon dismisses the dialog.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentQrcodeBinding;
import com.zalrerex.comon_ui.dialog.BaseDialogFragment;

/**
 * A QR code picture (the follow account's, say) with its label and a close button.
 */
public class QRCodeDialogFragment extends BaseDialogFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_LABEL = "label";

    /**
     * Both values travel in the arguments Bundle, so they survive the fragment being recreated. A
     * fragment made with the plain constructor has no arguments, and requireArguments then throws
     * in onCreateView.
     */
    public static QRCodeDialogFragment newInstance(String url, String label) {
        QRCodeDialogFragment fragment = new QRCodeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putString(ARG_LABEL, label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LifeDialogFragmentQrcodeBinding binding = DataBindingUtil.inflate(inflater, R.layout.life_dialog_fragment_qrcode, container, false);
        binding.setUrl(requireArguments().getString(ARG_URL));
        binding.tvLabel.setText(requireArguments().getString(ARG_LABEL));
        binding.ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
        // Applies the url binding right away instead of on the next frame, so the view is complete
        // when it is returned.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
