package com.zalrerex.cloudlive.rtclive.play.live.rtc.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.base.BaseDatabindingActivity;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.module.ChatEntity;

/**
 * An RTC room's screen: asks for the camera and microphone, follows its view model's events
 * (launch, start/stop, chat, votes, draw power, force-out and kick) and asks before leaving.
 * Subclasses give the containers ({@link #videoLayout()}, {@link #whiteboardLayout()}) and the mode.
 */
public abstract class BaseLiveRtcActivity<B extends ViewDataBinding, VM extends BaseLiveRtcViewModel>
        extends BaseDatabindingActivity<B, VM> {
    public static final int REQUEST_CODE_RTC_PERMISSIONS = 1101;
    private static final String[] RTC_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    protected String accessToken;
    /** Whether the teacher has given the viewer the pen. */
    protected boolean isDraw;
    /** The dialog that ends the stay (force-out, kick), once shown. */
    protected AlertDialog outDialog;

    protected abstract ViewGroup videoLayout();

    protected abstract ViewGroup whiteboardLayout();

    protected abstract TFMode mode();

    @Override
    protected void initData() {
        if (accessToken == null) {
            accessToken = getIntent().getStringExtra("token");
        }
        baseViewModel.initSdk(accessToken, whiteboardLayout(), videoLayout(), mode());
        baseViewModel.getLiveData().observe(this, this::onDispatcherEvent);
        checkPermissions();
    }

    /** Going on stage needs the camera and microphone: asked for on entering when not yet granted. */
    protected void checkPermissions() {
        for (String p : RTC_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, RTC_PERMISSIONS, REQUEST_CODE_RTC_PERMISSIONS);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_RTC_PERMISSIONS) return;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.camera_audio_permissions_refused, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    protected void onDispatcherEvent(ViewModelEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case BaseLiveRtcViewModel.EVENT_LAUNCH:
                onLaunch();
                if (baseViewModel.isLiving()) {
                    liveStart();
                } else {
                    setDefaultStatus();
                }
                break;
            case BaseLiveRtcViewModel.EVENT_INIT_FAIL:
                Toast.makeText(this, String.valueOf(event.getObject()), Toast.LENGTH_LONG).show();
                break;
            case BaseLiveRtcViewModel.EVENT_LIVE_START:
                liveStart();
                break;
            case BaseLiveRtcViewModel.EVENT_LIVE_STOP:
                liveStop();
                break;
            case BaseLiveRtcViewModel.EVENT_FORCE_OUT:
                showOutDialog(getResourceString(R.string.member_forceout));
                break;
            case BaseLiveRtcViewModel.EVENT_KICK:
                showOutDialog(getResourceString(R.string.member_kick));
                break;
            case BaseLiveRtcViewModel.EVENT_CHAT:
                receiverChatEntity(event.getObject());
                break;
            case BaseLiveRtcViewModel.EVENT_DRAW_POWER:
                drawTip((Boolean) event.getObject());
                break;
            default:
                break;
        }
    }

    protected void onLaunch() {
    }

    protected void liveStart() {
    }

    protected void liveStop() {
        hideView();
    }

    protected void setDefaultStatus() {
    }

    protected void hideView() {
    }

    protected void reset() {
    }

    protected void receiverChatEntity(Object object) {
    }

    protected void drawTip(boolean enable) {
    }

    /** The room ends the stay: one dialog, which closes the screen. */
    protected void showOutDialog(String message) {
        if (outDialog != null && outDialog.isShowing()) return;
        outDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (d, w) -> finish())
                .show();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_live_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exit, (d, w) -> finish())
                .show();
    }

    /** Dims (alpha below 1) or restores the window behind a popup. */
    protected void PopWindowBgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    protected boolean isIPad() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    protected ChatEntity chat(Object object) {
        return object instanceof ChatEntity ? (ChatEntity) object : null;
    }
}
