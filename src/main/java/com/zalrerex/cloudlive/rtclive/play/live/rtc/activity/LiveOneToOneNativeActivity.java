/*
 * Runs a one-to-one RTC live class screen that starts the SDK with the intent's token and then
 * reacts only to LiveData events from LiveOneToOneViewModel. Live-status events drive showView and
 * hideView and the watermark. Page-mode events swap one of three fragments into the live mode
 * container. The other event streams route votes, chat, notices, drawing and courseware layout to
 * helpers inherited from BaseLiveRtcActivity. The observers and click handlers share the pageMode,
 * isDraw and isFullscreen fields, so a courseware fragment created later still receives drawing
 * state that arrived earlier.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.databinding.RtcActivityLiveOtoBinding;
import com.zalrerex.cloudlive.rtclive.play.live.mix.RollMarqueeHelper;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcGalleryModeFragment;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcOneToOneCourseWareFragment;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcSpeakerModeFragment;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.OtmChatInputManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.LiveOneToOneViewModel;
import com.zalrerex.common.permission.PermissionsManager;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.dialog.AlertDialogFactory;
import com.zalrerex.comon_ui.dialog.AlertDialogFragment;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;
import com.zalrerex.widget.MultipleStatusLayout;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements OnTimeListener so the view model can push the elapsed live time into the toolbar
 * through onLiveTime.
 */
public class LiveOneToOneNativeActivity extends BaseLiveRtcActivity<RtcActivityLiveOtoBinding, LiveOneToOneViewModel> implements BaseLiveRtcViewModel.OnTimeListener {
    /**
     * Created lazily on the first marquee notice and reused afterwards, so it stays null until
     * then and hideView checks it before releasing.
     */
    private RollMarqueeHelper mRollMarqueeHelper;
    /**
     * Only read by showToast, which halves and negates it to -25 when the screen is not full
     * screen.
     */
    private int toastXOffset = 50;
    /**
     * Assigned only when page mode 0 is shown, so every observer that uses it first checks it for
     * null.
     */
    protected RtcOneToOneCourseWareFragment rtcCourseWareModeFragment;
    protected RtcSpeakerModeFragment rtcSpeakerModeFragment;
    protected RtcGalleryModeFragment rtcGalleryModeFragment;


    /**
     * A Handler built with no arguments binds to the creating thread's looper; onDestroy clears
     * its queue.
     */
    private Handler handler = new Handler();

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        // The layout must provide every id that the binding accessors below use, including
        // live_mode_layout_container, which the page-mode observer replaces fragments into.
        return R.layout.rtc_activity_live_oto;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public View ivChat() {
        return mDatabinding.bottomBar.ivChat;
    }

    @Override
    public View tvChat() {
        return mDatabinding.bottomBar.tvChat;
    }

    @Override
    public View ivVote() {
        return mDatabinding.bottomBar.ivVote;
    }

    @Override
    public View ivDanmu() {
        return mDatabinding.bottomBar.ivDanmu;
    }

    @Override
    public View ivSetting() {
        return mDatabinding.toolBar.ivSetting;
    }

    /**
     * The capitalised name matches the abstract method it overrides.
     */
    @Override
    public View LiveModeContainerLayout() {
        return mDatabinding.liveModeLayoutContainer;
    }


    @Override
    public View ivDocumentDownload() {
        return mDatabinding.bottomBar.ivDocumentDownload;
    }

    @Override
    public ViewGroup llContainer() {
        return mDatabinding.llContainer;
    }

    @Override
    public View toolBar() {
        return mDatabinding.toolBar.getRoot();
    }

    @Override
    public TextView tvTitle() {
        return mDatabinding.toolBar.titleTv;
    }

    @Override
    public View ivTime() {
        return mDatabinding.toolBar.timeIv;
    }

    @Override
    public TextView tvTime() {
        return mDatabinding.toolBar.timeTv;
    }

    @Override
    public View ivRefresh() {
        return mDatabinding.toolBar.refreshIv;
    }

    @Override
    public ImageView ivNetState() {
        return mDatabinding.toolBar.ivNetState;
    }

    @Override
    public LinearLayout llBadNetState() {
        return mDatabinding.llBadNetStatus.badNetStatusLl;
    }

    @Override
    public MultipleStatusLayout mlStatusLayout() {
        return mDatabinding.mlMultiStatus;
    }

    @Override
    public DanmakuView dkvDanMuLayout() {
        return mDatabinding.dkvDanmu;
    }

    @Override
    public View bottomBar() {
        return mDatabinding.bottomBar.getRoot();
    }

    @Override
    public int initVariableId() {
        // Returning 0 binds no data-binding variable to the view model.
        return 0;
    }

    @Override
    protected LiveOneToOneViewModel initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // gets the same instance back.
        return ViewModelProviders.of(this).get(LiveOneToOneViewModel.class);
    }

    @Override
    public void initParam() {
        // Keeps the screen on for as long as this window is shown, so the display does not sleep
        // during a class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        // A missing "token" extra yields null, which is passed to initSdk unchanged.
        accessToken = getIntent().getStringExtra("token");
        baseViewModel.initSdk(accessToken, null, TFMode.LIVE_RTC);
        // Registering the listener makes the view model call onLiveTime. Each observer below is
        // tied to this activity's lifecycle, so LiveData delivers only while the activity is
        // started and drops the observer on destroy.
        baseViewModel.setOnTimeListener(this);

        ((LiveOneToOneViewModel) baseViewModel).getLiveData().observe(this, liveObserver);
        ((LiveOneToOneViewModel) baseViewModel).getVoteLiveData().observe(this, voteLiveObserver);
        ((LiveOneToOneViewModel) baseViewModel).getChatLiveData().observe(this, chatLiveObserver);
        ((LiveOneToOneViewModel) baseViewModel).getSocketFailedLiveData().observe(this, socketFailedLiveObserver);
        ((LiveOneToOneViewModel) baseViewModel).getNoticeLiveData().observe(this, noticeLiveObserver);
        ((LiveOneToOneViewModel) baseViewModel).getliveStatusLiveData().observe(this, liveStatusObserver);
        ((LiveOneToOneViewModel) baseViewModel).getRtcStatusLiveData().observe(this, rtcObserver);
        ((LiveOneToOneViewModel) baseViewModel).getRtcMediaStatusLiveData().observe(this, rtcMediaObserver);
        ((LiveOneToOneViewModel) baseViewModel).getAwardEntityData().observe(this, AwardEntityDataObserver);
        ((LiveOneToOneViewModel) baseViewModel).getLivePageModeLiveData().observe(this, livePageModeObserver);
        ((LiveOneToOneViewModel) baseViewModel).getLiveModeClickLiveData().observe(this, rtcLiveModeClickObserver);
        // Hands the fragment manager and the interaction and lottery containers to the view model,
        // which places its own action views there.
        baseViewModel.setActionView(getSupportFragmentManager(), mDatabinding.flInterAction, mDatabinding.flLottery);
        ((LiveOneToOneViewModel) baseViewModel).getLiveDrawLiveData().observe(this, liveDrawObserver);
    }


    /**
     * Shows the live views at once. The view model is reloaded only after a permission request
     * that runs because camera or audio permission is missing; if both are already granted,
     * nothing is reloaded here.
     */
    protected void liveStart() {
        showView();
        if (!PermissionsManager.hasPermissions(this, PERMISSIONS)) {
            requestCameraAndAudioPermissions(new Runnable() {
                @Override
                public void run() {
                    ((LiveOneToOneViewModel) baseViewModel).reload();
                }
            });
        }
    }

    /**
     * reset() runs before the views are hidden.
     */
    protected void liveStop() {
        reset();
        hideView();
    }


    private void fullScreenVisibility(int visibility) {
        mDatabinding.bottomBar.ivFullScreen.setVisibility(visibility);
    }

    /**
     * Clears the full-screen button's selected state so each start looks non-full-screen. The
     * button is shown only in courseware mode (pageMode 0), and voting only when the
     * voteVisibility flag is set.
     */
    private void showView() {
        liveTitleTimeVisibility(View.VISIBLE);
        mDatabinding.bottomBar.ivFullScreen.setSelected(false);
        if (pageMode == 0) {
            fullScreenVisibility(View.VISIBLE);
        }
        if (voteVisibility)
            setVoteVisibility(View.VISIBLE);
        ivNetState().setVisibility(View.VISIBLE);
        hideMultipleStatusLayout();
        mDatabinding.toolBar.titleTv.setText(baseViewModel.getLiveTitle());
    }

    /**
     * Besides hiding the toolbar items, this leaves video full screen and releases the marquee if
     * one was created.
     */
    private void hideView() {
        liveTitleTimeVisibility(View.INVISIBLE);
        ivNetState().setVisibility(View.GONE);
        setVoteVisibility(View.GONE);
        mDatabinding.bottomBar.ivFullScreen.setVisibility(View.GONE);
        baseViewModel.getFullScreenHelper().closeVideoFullScreen();
        hideMultipleStatusLayout();
        if (mRollMarqueeHelper != null)
            mRollMarqueeHelper.release();
    }


    /**
     * The message must be non-null because contains is called on it. If it holds one specific
     * marker text, the status layout shows its empty state; any other message shows the error
     * state.
     */
    private void showFail(String message) {
        hideView();
        showToast(message);
        if (message.contains("\u623f\u95f4\u5df2\u6ee1")) {
            mDatabinding.mlMultiStatus.showEmpty();
        } else {
            mDatabinding.mlMultiStatus.showError();
        }
    }

    /**
     * Showing content removes any empty or error overlay set by showFail.
     */
    private void hideMultipleStatusLayout() {
        mlStatusLayout().showContent();
    }


    /**
     * super creates otmChatInputManager first, so the listener is attached to a live instance.
     */
    @Override
    protected void initChatInputManager() {
        super.initChatInputManager();
        otmChatInputManager.setOnSendListener(new OtmChatInputManager.OnSendListener() {
            @Override
            public void sendMessage(String msg) {
                baseViewModel.sendMessage(msg, new Callback<JSONObject>() {
                    @Override
                    public void success(JSONObject response) {
                        // The success callback checks for null because the manager may be gone
                        // when the reply arrives; clearing it resets the text box and send button.
                        if (otmChatInputManager != null)
                            otmChatInputManager.resetMsgTextAndSendBtn();
                    }

                    @Override
                    public void failed(String error) {
                        // When the error holds the marker text, the marker is removed and the
                        // remainder is formatted into the chat_interval resource string before the
                        // toast.
                        if (error.contains("\u804a\u5929\u95f4\u9694")) {
                            error = String.format(getResourceString(R.string.chat_interval), error.replace("\u804a\u5929\u95f4\u9694", ""));
                        }
                        ToastUtil.show(LiveOneToOneNativeActivity.this, error, Toast.LENGTH_SHORT);
                    }
                });
            }

            // Flowers and questions are accepted but do nothing on this screen.
            @Override
            public void sendFlower() {

            }

            @Override
            public void sendQuestion(String content) {

            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // banFrequentlyClick comes from the base activity and delivers taps through an Action1;
        // the back button opens the leave dialog instead of finishing directly.
        banFrequentlyClick(mDatabinding.toolBar.backIv, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupBackDialog();
            }
        });

        banFrequentlyClick(mDatabinding.bottomBar.ivFullScreen, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                fullScreenForPPT();
            }
        });


        // Tapping the status overlay toggles the toolbar and bottom bar.
        banFrequentlyClick(mDatabinding.mlMultiStatus, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showOrDismissBar();
            }
        });

    }


    /**
     * The button's selected state records whether courseware is full screen. For example, an
     * unselected button gives true, which is stored in isFullscreen, selects the button and is
     * passed to the courseware fragment if one exists.
     */
    private void fullScreenForPPT() {
        boolean isFullScreen = !mDatabinding.bottomBar.ivFullScreen.isSelected();
        isFullscreen = isFullScreen;
        mDatabinding.bottomBar.ivFullScreen.setSelected(isFullScreen);
        if (rtcCourseWareModeFragment != null) {
            rtcCourseWareModeFragment.fullScreenForPPT(isFullScreen);
        }
    }

    @Override
    protected void showToast(String s) {
        // Centres the toast. The offset argument is 0 in full screen and -25 otherwise, and the
        // trailing xOffset is always 0.
        int grivity = Gravity.CENTER;
        int xOffset = 0;
        ToastUtil.show(this, s, grivity, isFullscreen ? 0 : -toastXOffset / 2, 0, xOffset);
    }

    @Override
    protected void onDestroy() {
        // The super call runs first. Then the observer fields are nulled, and
        // removeCallbacksAndMessages(null) drops every pending message and callback posted to the
        // handler.
        super.onDestroy();
        liveObserver = null;
        voteLiveObserver = null;
        chatLiveObserver = null;
        socketFailedLiveObserver = null;
        noticeLiveObserver = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onLiveTime(long time) {
        // Forwards the view model's time to the base class, which formats it into the toolbar.
        setLiveTime(time);
    }

    /**
     * Expects a Boolean payload, which is unboxed on cast. isDraw is stored even when no
     * courseware fragment exists, so a fragment created later in page mode 0 picks it up through
     * setDraw.
     */
    protected Observer liveDrawObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(ViewModelEvent viewModelEvent) {
            if (viewModelEvent == null)
                return;
            Object data = viewModelEvent.getObject();
            isDraw = (boolean) data;
            drawTip(isDraw);
            if (rtcCourseWareModeFragment != null) {
                rtcCourseWareModeFragment.setDraw(isDraw);
                rtcCourseWareModeFragment.drawVisibility(isDraw);
            }
        }
    };


    /**
     * Types 1050, 1051 and 1053 start, stop and delete a vote in mOtmVoteManager and then refresh
     * the red dot. Type 1052 only adds a vote list, with no red dot. Any other type is ignored.
     */
    protected Observer voteLiveObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(@Nullable ViewModelEvent viewModelEvent) {
            if (viewModelEvent == null)
                return;
            Object object = viewModelEvent.getObject();
            switch (viewModelEvent.getType()) {
                case 1050:
                    if (object != null)
                        mOtmVoteManager.voteStart((VoteEntity) object);

                    voteRedPointTip();
                    break;

                case 1051:
                    if (object != null)
                        mOtmVoteManager.voteStop((VotePubEntity) object);

                    voteRedPointTip();
                    break;

                case 1052:
                    if (object != null)
                        mOtmVoteManager.addVoteList((List) object);
                    break;

                case 1053:
                    if (object != null)
                        mOtmVoteManager.voteDel((VoteDelEntity) object);

                    voteRedPointTip();
                    break;
            }
        }
    };

    protected Observer chatLiveObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(@Nullable ViewModelEvent viewModelEvent) {
            if (viewModelEvent == null)
                return;
            Object object = viewModelEvent.getObject();
            // Only type 1001 is handled; the payload is cast to ChatEntity.
            if (viewModelEvent.getType() == 1001) {
                //收到聊天信息
                receiverChatEntity((ChatEntity) object);
            }

        }
    };

    protected Observer socketFailedLiveObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(@Nullable ViewModelEvent viewModelEvent) {
            if (viewModelEvent == null)
                return;
            // Only type 10001 triggers the base class's socket-failure handling.
            if (viewModelEvent.getType() == 10001) {
                socketConnectFail();
            }
        }
    };


    protected Observer noticeLiveObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(@Nullable ViewModelEvent viewModelEvent) {
            if (viewModelEvent == null)
                return;
            switch (viewModelEvent.getType()) {
                case 1100:
                case 1101:
                    // Both notice types pass their raw payload to the same chat handler.
                    receiverChatEntity(viewModelEvent.getObject());
                    break;

                case 1102:
                    // roll marquee notice; links open in the browser after confirmation
                    if (mRollMarqueeHelper == null) {
                        // Wraps the marquee's root view once. Its click listener asks for
                        // confirmation and, on confirm, parses the link into an ACTION_VIEW
                        // intent.
                        mRollMarqueeHelper = new RollMarqueeHelper((LinearLayout) mDatabinding.otmRoll.getRoot());
                        mRollMarqueeHelper.setRollClickListener(new RollMarqueeHelper.RollClickListener() {
                            @Override
                            public void onTextClick(final String link) {
                                AlertDialogFactory.showAlertDialog(getSupportFragmentManager(), getResourceString(R.string.tips), getResourceString(R.string.jump_to_browser), getResourceString(R.string.confirm), getResourceString(R.string.cancel), new AlertDialogFragment.AlertDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        Uri uri = Uri.parse(link);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                    }
                    // Every 1102 event updates the same helper with its RollEntity payload.
                    RollEntity rollEntity = (RollEntity) viewModelEvent.getObject();
                    mRollMarqueeHelper.setRollEntity(rollEntity);
                    break;
            }
        }
    };


    private Observer liveObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(ViewModelEvent viewModelEvent) {
            if (viewModelEvent == null)
                return;
            Object object = viewModelEvent.getObject();
            int type = viewModelEvent.getType();
            // For type 4, the payload must be non-null because toString is called on it.
            if (type == 4) {
                showFail(object.toString());
            } else if (type == 10000) {
                if (object != null) {
                    showToast((String) object);
                }
            } else if (type == 200) {
                // Types 200 and 202 both leave desktop mode, and 201 and 203 both enter it. Each
                // applies the mode to the view first with changeToDesktopMode and then records it
                // with setDeskTopMode.
                if (rtcCourseWareModeFragment != null) {
                    rtcCourseWareModeFragment.changeToDesktopMode(false);
                    rtcCourseWareModeFragment.setDeskTopMode(false);
                }
            } else if (type == 202) {
                if (rtcCourseWareModeFragment != null) {
                    rtcCourseWareModeFragment.changeToDesktopMode(false);
                    rtcCourseWareModeFragment.setDeskTopMode(false);
                }
            } else if (type == 201) {
                if (rtcCourseWareModeFragment != null) {
                    rtcCourseWareModeFragment.changeToDesktopMode(true);
                    rtcCourseWareModeFragment.setDeskTopMode(true);
                }
            } else if (type == 203) {
                if (rtcCourseWareModeFragment != null) {
                    rtcCourseWareModeFragment.changeToDesktopMode(true);
                    rtcCourseWareModeFragment.setDeskTopMode(true);
                }
            } else if (type == 1200) {
                if (rtcCourseWareModeFragment != null) {
                    // Type 1200 carries a Rect that the courseware fragment uses for its layout.
                    Rect rect = (Rect) viewModelEvent.getObject();
                    rtcCourseWareModeFragment.setRect(rect);
                }
            }
        }
    };
    private Observer liveStatusObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(ViewModelEvent viewModelEvent) {
            // The event is not checked for null here. Types 1 to 6 map to hiding views, live
            // start, live stop, failure, forced logout and kick.
            switch (viewModelEvent.getType()) {
                case 1:
                    hideView();
                    break;
                case 2:
                    liveStart();
                    // The watermark starts with the live and is stopped through waterMarkManager
                    // when the live stops.
                    showWaterMark();
                    break;

                case 3:
                    liveStop();
                    if (waterMarkManager != null) {
                        waterMarkManager.stopAll();
                    }
                    break;
                case 4:
                    // Type 4 expects a String payload.
                    String failMsg = (String) viewModelEvent.getObject();
                    showFail(failMsg);
                    break;
                case 5:
                    memberForceout();
                    break;

                case 6:
                    memberKick();
                    break;

            }
        }
    };

    protected Observer rtcObserver = new Observer<ViewModelEvent>() {
        @Override
        public void onChanged(ViewModelEvent viewModelEvent) {
            switch (viewModelEvent.getType()) {
                // Type 13 applies the local RTC configuration; every other type is ignored.
                case 13:
                    localSetConfig();
                    break;
            }

        }
    };
    /**
     * Starts at -1, which matches none of modes 0 to 2, so the first page-mode event always builds
     * a fragment.
     */
    private int pageMode = -1;
    protected Observer livePageModeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer type) {
            // Repeating the current mode returns early, so the fragment is not recreated.
            if (pageMode == type) {
                return;
            }
            pageMode = type;
            switch (type) {
                case 0:
                    rtcCourseWareModeFragment = com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcOneToOneCourseWareFragment.newInstance();
                    // Carries the drawing state received earlier into the new courseware fragment
                    // before it is committed.
                    rtcCourseWareModeFragment.setDraw(isDraw);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.live_mode_layout_container, rtcCourseWareModeFragment)
                            .commit();
                    // Shows the full-screen button only while live. Otherwise showView adds it
                    // when the live starts, because pageMode is already 0.
                    if (baseViewModel.isLiving())
                        fullScreenVisibility(View.VISIBLE);
                    break;
                case 1:
                    rtcSpeakerModeFragment = com.zalrerex.cloudlive.rtclive.play.live.rtc.fragment.RtcSpeakerModeFragment.newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.live_mode_layout_container, rtcSpeakerModeFragment)
                            .commit();
                    // Speaker mode has no courseware, so the full-screen button is hidden.
                    fullScreenVisibility(View.GONE);
                    break;
                case 2:
                    rtcGalleryModeFragment = RtcGalleryModeFragment.newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.live_mode_layout_container, rtcGalleryModeFragment)
                            .commit();
                    // Gallery mode also hides the full-screen button.
                    fullScreenVisibility(View.GONE);
                    break;
            }
        }
    };


}
