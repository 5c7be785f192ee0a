package com.zalrerex.cloudlive.rtclive.play.live.rtc.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.base.BaseDatabindingActivity;
import com.zalrerex.cloudlive.rtclive.language.core.LocalizationContext;
import com.zalrerex.comon_ui.helper.WaterMarkManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcSettingDialogFragment;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.OtmChatInputManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.OtmVoteManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.RtcSettings;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.danmuku.DanmuManager;
import com.zalrerex.comon_ui.documentdownload.DocumentDownloadDialogFragment;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.NoticeEntity;
import com.zalrerex.widget.MultipleStatusLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * An RTC room's screen: asks for the camera and microphone, follows its view model's events
 * (launch, start/stop, chat, votes, draw power, force-out and kick) and asks before leaving.
 * Subclasses give the containers ({@link #videoLayout()}, {@link #whiteboardLayout()}) and the mode,
 * or leave them to their mode fragments.
 * A screen that names its bars' views (chat, vote, settings, title, time, status layout ...) gets
 * their work from here through {@link #initView()} and {@link #initEvent()}.
 */
public abstract class BaseLiveRtcActivity<B extends ViewDataBinding, VM extends BaseLiveRtcViewModel>
        extends BaseDatabindingActivity<B, VM> {
    public static final int REQUEST_CODE_PERMISSIONS = 1101;
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    protected String accessToken;
    /** Whether the teacher has given the viewer the pen. */
    protected boolean isDraw;
    /** The dialog that ends the stay (force-out, kick), once shown. */
    protected AlertDialog outDialog;
    /** Whether the bars are hidden for a full-screen courseware. */
    protected boolean isFullscreen;
    /** Whether the vote entry shows once live (a vote was started). */
    protected boolean voteVisibility;
    protected OtmChatInputManager otmChatInputManager;
    protected OtmVoteManager mOtmVoteManager;
    protected WaterMarkManager waterMarkManager;
    protected DanmuManager danmuManager;
    private Runnable onPermissionsGranted;

    /** The room's texts in the language chosen in its settings (LanguageSetting). */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new LocalizationContext(newBase));
    }

    protected ViewGroup videoLayout() {
        return null;
    }

    protected ViewGroup whiteboardLayout() {
        return null;
    }

    protected TFMode mode() {
        return TFMode.LIVE_RTC;
    }

    // ---- the views a screen names (none by default) ----

    public View ivChat() {
        return null;
    }

    public View tvChat() {
        return null;
    }

    public View ivVote() {
        return null;
    }

    public View ivSetting() {
        return null;
    }

    public View LiveModeContainerLayout() {
        return null;
    }

    public View ivDocumentDownload() {
        return null;
    }

    /** The chat rows. */
    public ViewGroup llContainer() {
        return null;
    }

    public View toolBar() {
        return null;
    }

    public TextView tvTitle() {
        return null;
    }

    public View ivTime() {
        return null;
    }

    public TextView tvTime() {
        return null;
    }

    public View ivRefresh() {
        return null;
    }

    public ImageView ivNetState() {
        return null;
    }

    public LinearLayout llBadNetState() {
        return null;
    }

    public MultipleStatusLayout mlStatusLayout() {
        return null;
    }

    public View bottomBar() {
        return null;
    }

    public View ivDanmu() {
        return null;
    }

    public DanmakuView dkvDanMuLayout() {
        return null;
    }

    @Override
    protected void initView() {
        initChatInputManager();
        mOtmVoteManager = new OtmVoteManager(this, this::voteRedPointTip);
        danmuManager = new DanmuManager(this, dkvDanMuLayout());
        onDanmakuSwitch(baseViewModel.getSettings().danmakuOn);
    }

    protected void initChatInputManager() {
        otmChatInputManager = new OtmChatInputManager(this, baseViewModel);
        otmChatInputManager.setRtcMode(mode());
    }

    @Override
    protected void initEvent() {
        banFrequentlyClick(ivChat(), aVoid -> otmChatInputManager.show());
        banFrequentlyClick(tvChat(), aVoid -> otmChatInputManager.show());
        banFrequentlyClick(ivVote(), aVoid -> mOtmVoteManager.showVoteList());
        banFrequentlyClick(ivDanmu(), aVoid -> {
            baseViewModel.getSettings().danmakuOn = !baseViewModel.getSettings().danmakuOn;
            onDanmakuSwitch(baseViewModel.getSettings().danmakuOn);
        });
        banFrequentlyClick(ivSetting(), aVoid -> showSetting());
        banFrequentlyClick(ivDocumentDownload(), aVoid -> DocumentDownloadDialogFragment.newInstance(accessToken)
                .show(getSupportFragmentManager(), "documents"));
        banFrequentlyClick(ivRefresh(), aVoid -> baseViewModel.reload());
    }

    @Override
    protected void initData() {
        if (accessToken == null) {
            accessToken = getIntent().getStringExtra("token");
        }
        baseViewModel.initSdk(accessToken, whiteboardLayout(), videoLayout(), mode());
        baseViewModel.getLiveData().observe(this, this::onDispatcherEvent);
        checkPermissions();
    }

    /** Asks for the camera and microphone; granted, the runnable runs. */
    protected void requestCameraAndAudioPermissions(Runnable granted) {
        onPermissionsGranted = granted;
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
    }

    /** Going on stage needs the camera and microphone: asked for on entering when not yet granted. */
    protected void checkPermissions() {
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || grantResults.length == 0) return;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.camera_audio_permissions_refused, Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (onPermissionsGranted != null) {
            onPermissionsGranted.run();
            onPermissionsGranted = null;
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
    }

    protected void setDefaultStatus() {
    }

    /** Back to the state before the room went live: the pen taken, full screen left. */
    protected void reset() {
        isDraw = false;
        isFullscreen = false;
    }

    /** A chat message, notice or broadcast: one row in the chat; a chat message flies as danmaku too. */
    protected void receiverChatEntity(Object object) {
        if (object instanceof ChatEntity) danmuManager.addDanmu((ChatEntity) object);
        String text = chatText(object);
        if (text == null) return;
        TextView row = new TextView(this);
        row.setText(text);
        llContainer().addView(row);
    }

    protected String chatText(Object object) {
        if (object instanceof ChatEntity) {
            ChatEntity chat = (ChatEntity) object;
            return chat.getNickname() + ": " + chat.getMsg();
        } else if (object instanceof NoticeEntity) {
            return getResourceString(R.string.notice) + ((NoticeEntity) object).getContent();
        } else if (object instanceof BroadcastEntity) {
            return getResourceString(R.string.broadcast) + ((BroadcastEntity) object).getMessage();
        }
        return null;
    }

    protected void showToast(String s) {
        ToastUtil.show(this, s);
    }

    /** The title and the live time show while live. */
    protected void liveTitleTimeVisibility(int visibility) {
        tvTitle().setVisibility(visibility);
        ivTime().setVisibility(visibility);
        tvTime().setVisibility(visibility);
    }

    /** How long the room has been live, as h:mm:ss. */
    protected void setLiveTime(long seconds) {
        tvTime().setText(String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    protected void setVoteVisibility(int visibility) {
        ivVote().setVisibility(visibility);
    }

    /** The vote entry shows (with its red point while a vote waits unseen) once a vote was started. */
    protected void voteRedPointTip() {
        voteVisibility = mOtmVoteManager.hasVotes();
        setVoteVisibility(voteVisibility && baseViewModel.isLiving() ? View.VISIBLE : View.GONE);
        ivVote().setSelected(mOtmVoteManager.hasUnseen());
    }

    /** The viewer's name over the room while live. */
    protected void showWaterMark() {
        if (waterMarkManager == null) {
            waterMarkManager = new WaterMarkManager(MtConfig.roomInfoBean == null || MtConfig.roomInfoBean.getUser() == null ? ""
                    : MtConfig.roomInfoBean.getUser().getNickname());
        }
        waterMarkManager.show((ViewGroup) mlStatusLayout().getParent());
    }

    protected void memberForceout() {
        showOutDialog(getResourceString(R.string.member_forceout));
    }

    protected void memberKick() {
        showOutDialog(getResourceString(R.string.member_kick));
    }

    /** The room's connection is lost: the error view, whose tap enters again. */
    protected void socketConnectFail() {
        showToast(getResourceString(R.string.server_connection_failed));
        mlStatusLayout().showError();
    }

    /** On stage: the camera, microphone, mirror, beauty and speaker as the settings have them. */
    protected void localSetConfig() {
        RtcSettings settings = baseViewModel.getSettings();
        baseViewModel.switchVideo(settings.cameraOn);
        baseViewModel.switchAudio(settings.microphoneOn);
        baseViewModel.setMirror(settings.mirror);
        baseViewModel.setBeauty(settings.beauty);
        baseViewModel.setSpeakerOn(settings.speakerOn);
    }

    /** The settings (camera, microphone, danmaku ...). */
    protected void showSetting() {
        new RtcSettingDialogFragment().show(getSupportFragmentManager(), "rtc_setting");
    }

    /** The danmaku shown or hidden (the bar's button, the settings' switch). */
    public void onDanmakuSwitch(boolean show) {
        danmuManager.setDanmuIsShow(show);
        ivDanmu().setSelected(show);
    }

    /** A tap on the room: the bars hide or show again. */
    protected void showOrDismissBar() {
        int visibility = toolBar().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        toolBar().setVisibility(visibility);
        bottomBar().setVisibility(visibility);
    }

    protected Observer<ViewModelEvent> rtcLiveModeClickObserver = event -> showOrDismissBar();

    /** The host opened or closed the viewer's camera or microphone. */
    protected Observer<ViewModelEvent> rtcMediaObserver = event -> {
        if (event != null && event.getObject() instanceof String) showToast((String) event.getObject());
    };

    /** The teacher gave the viewer a trophy. */
    protected Observer<ViewModelEvent> AwardEntityDataObserver = event -> {
        if (event != null && event.getObject() instanceof String) showToast((String) event.getObject());
    };

    protected void popupBackDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_live_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exit, (d, w) -> finish())
                .show();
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
        popupBackDialog();
    }

    @Override
    protected void onDestroy() {
        if (danmuManager != null) danmuManager.destory();
        super.onDestroy();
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
