/*
 * Shows a popup ad image in a dialog that closes itself after a countdown, on the close button, or
 * passes the item to a click listener when the image is tapped. The countdown is rebuilt in
 * onResume and cancelled in onPause, with currentTime and isPause carrying the remaining time
 * across the pause so the dialog resumes where it stopped. close resets that state, notifies the
 * close listener and dismisses. The optional save button stores the image URL in
 * currentItemOriginPathUrl, checks storage permission where needed, and hands the URL to
 * DownloadPictureUtil.
 */
package com.zalrerex.comon_ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.databinding.CommonDialogFragmentPopupAdBinding;
import com.zalrerex.comon_ui.util.DownloadPictureUtil;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.widget.dialogfragment.BaseDialogFragment;

public class PopupAdDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument key used by both newInstance and onCreate.
     */
    private static final String EXTRA_POPUP_DATA = "popup_data";
    private OnPopUpAdCloseListener onPopUpAdCloseListener;
    private OnPopUpClickListener onPopUpClickListener;
    private CommonDialogFragmentPopupAdBinding mBinding;
    private PopupItem mPopupItem;
    private CountDownTimer mCountDownTimer;
    /**
     * Set only when the save button is clicked and read by downloadCurrentImg, including after an
     * asynchronous permission grant.
     */
    private String currentItemOriginPathUrl = "";
    /**
     * Remaining milliseconds from the last tick; zero means no paused countdown to continue.
     */
    private long currentTime = 0;
    private boolean isPause = false;

    public static PopupAdDialogFragment newInstance(PopupItem popupItem) {
        PopupAdDialogFragment fragment = new PopupAdDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_POPUP_DATA, popupItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item is read from the arguments; initView and onClick dereference it without further
        // checks.
        if (getArguments() != null) {
            mPopupItem = getArguments().getParcelable(EXTRA_POPUP_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_dialog_fragment_popup_ad, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Taps outside the dialog do not dismiss it, so the ad closes only through the button
            // or the countdown.
            getDialog().setCanceledOnTouchOutside(false);
        }
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    private void init() {
        initView();
        initViewModel();
    }

    private void initViewModel() {
    }

    private void initView() {
        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivPopup.setOnClickListener(this);
        mBinding.tvSave.setOnClickListener(this);

        // img1 is preferred and img is the fallback; the save handler uses the same rule so the
        // saved image matches the one shown.
        String url = mPopupItem.img1;
        if (TextUtils.isEmpty(url)) {
            url = mPopupItem.img;
        }

        // Caps the image at 80% of screen width and 65% of screen height, e.g. a 1080 x 2400 px
        // screen gives at most 864 x 1560 px.
        mBinding.ivPopup.setMaxWidth((int) (DensityUtils.getScreenWidth(requireActivity()) * 0.8f));
        mBinding.ivPopup.setMaxHeight((int) (DensityUtils.getScreenHeight(requireActivity()) * 0.65f));

        if (!TextUtils.isEmpty(url)) {
            Glide.with(requireActivity())
                    .load(url)
                    .into(mBinding.ivPopup);
        }
        // Pushes the item into the layout's binding variables and applies them immediately rather
        // than on the next frame.
        mBinding.setData(mPopupItem);
        mBinding.executePendingBindings();

        // saveButton 为 1 时显示保存按钮
        if (mPopupItem.saveButton == 1) {
            mBinding.tvSave.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSave.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks every 1000 ms; the label shows whole seconds rounded up by adding 1, e.g. 4300 ms left
     * gives 4 + 1 = 5.
     */
    private void initCountDownTimer(long duration) {
        mCountDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can arrive after the fragment is detached; without an activity there is
                // no resource lookup, so the tick is skipped.
                if (getActivity() == null) {
                    return;
                }
                // Saved so onResume can restart from this point after a pause.
                currentTime = millisUntilFinished;
                mBinding.tvTime.setText(getActivity().getResources().getString(R.string.common_popup_ad_time_lable, (int) (millisUntilFinished / 1000) + 1));
            }

            @Override
            public void onFinish() {
                close();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause a new timer starts from the saved remaining time; otherwise it uses the
        // item's duration in seconds, e.g. duration 5 gives 5000 ms.
        if (currentTime != 0 && isPause) {
            initCountDownTimer(currentTime);
        } else if (mPopupItem != null) {
            initCountDownTimer(mPopupItem.duration * 1000L);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
            isPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag plus the last saved currentTime tell onResume to continue rather than restart
        // the full duration.
        isPause = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            close();
        } else if (view.getId() == R.id.ivPopup) {
            // Images with no target URL ignore taps; otherwise the listener receives the whole
            // item.
            if (TextUtils.isEmpty(mPopupItem.url)) {
                return;
            }
            if (onPopUpClickListener != null) {
                onPopUpClickListener.onPopUpClick(mPopupItem);
            }
        } else if (view.getId() == R.id.tv_save) {
            String img1 = mPopupItem.img1;
            currentItemOriginPathUrl = TextUtils.isEmpty(img1) ? mPopupItem.img : img1;
            checkAndDownload();
        }
    }

    private void close() {
        // Clears the pause state so a later onResume does not reuse a stale remaining time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            isPause = false;
            currentTime = 0;
        }
        if (onPopUpAdCloseListener != null) {
            onPopUpAdCloseListener.onPopUpAdClose();
        }
        // Dismisses even if the state has already been saved, since close can be triggered from
        // the timer callback.
        dismissAllowingStateLoss();
    }

    public void setOnPopUpAdCloseListener(OnPopUpAdCloseListener onPopUpAdCloseListener) {
        this.onPopUpAdCloseListener = onPopUpAdCloseListener;
    }

    public void setOnPopUpClickListener(OnPopUpClickListener onPopUpClickListener) {
        this.onPopUpClickListener = onPopUpClickListener;
    }

    public interface OnPopUpAdCloseListener {
        /**
         * 点击关闭或者倒计时结束后触发
         */
        void onPopUpAdClose();
    }

    /**
     * Receives the tapped item; only called when its url is not empty.
     */
    public interface OnPopUpClickListener {
        void onPopUpClick(PopupItem mPopupItem);
    }

    /**
     * 检查权限，然后下载图片
     */
    private void checkAndDownload() {
        // Android Q 及以上无需存储权限即可下载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadCurrentImg();
            return;
        }

        // Below Android Q the write permission is needed: if the user already denied it and a
        // rationale is due, only a toast is shown; otherwise it is requested with code 1, which
        // onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtil.show(requireContext(), getString(R.string.common_toast_deny_permission_save_failed));
            } else {
                // No explanation needed; request the permission
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            // Permission has already been granted
            downloadCurrentImg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // One permission is requested, so this normally runs once, either downloading or
                // showing the denial toast.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        downloadCurrentImg();
                    } else {
                        ToastUtil.show(requireContext(), getString(R.string.common_toast_deny_permission_save_failed));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void downloadCurrentImg() {
        // Uses the application context so the download does not hold on to this dialog.
        DownloadPictureUtil.downloadPicture(requireContext().getApplicationContext(), currentItemOriginPathUrl);
    }
}
