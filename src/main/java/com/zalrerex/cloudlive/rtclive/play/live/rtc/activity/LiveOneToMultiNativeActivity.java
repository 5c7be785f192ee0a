/*
 * Runs the small-class RTC room on the rtc_activity_live_otm layout. initView replaces the base
 * version without calling it: it binds a horizontal list to the view model's video list and builds
 * the line popup, the chat input and the vote manager itself. initData first runs the base setup
 * (token, SDK with this screen's containers, event observing, permission check), then registers
 * this activity for video-list changes. onDispatcherEvent lets the base handle the shared events,
 * then adds votes, sign-in and roll notices, and the four list callbacks pass the view model's
 * changes to the adapter.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.dialog.SignDialog;
import com.zalrerex.cloudlive.rtclive.play.live.mix.CDNLinePop;
import com.zalrerex.cloudlive.rtclive.play.live.mix.RollMarqueeHelper;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.MultiMediaViewManager;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.manager.OtmVoteManager;
import com.zalrerex.cloudlive.rtclive.databinding.RtcActivityLiveOtmBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter.OTMVideoAdapter;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.LiveOneToMultiViewModel;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;

/**
 * The one-to-many RTC room (small class): the members on stage in a row of videos over the
 * whiteboard, the teacher's camera floating on it, the chat below with its input, the vote entry
 * and the draw tip.
 */
public class LiveOneToMultiNativeActivity extends BaseLiveRtcActivity<RtcActivityLiveOtmBinding, LiveOneToMultiViewModel>
        implements BaseLiveRtcViewModel.OnVideoDataChangeListener {
    protected MultiMediaViewManager multiMediaViewManager;
    /** The line popup of the bottom bar. */
    protected CDNLinePop mLinePop;
    /**
     * Given the view model's video list; the callbacks at the end of the class tell it which rows
     * changed.
     */
    private OTMVideoAdapter videoAdapter;
    private SignDialog signDialog;
    private RollMarqueeHelper rollMarqueeHelper;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.rtc_activity_live_otm;
    }

    @Override
    protected LiveOneToMultiViewModel initViewModel() {
        // ViewModelProviders ties the view model to this activity, so it is kept across
        // configuration changes.
        return ViewModelProviders.of(this).get(LiveOneToMultiViewModel.class);
    }

    @Override
    protected void initView() {
        mDatabinding.rvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoAdapter = new OTMVideoAdapter();
        videoAdapter.setDataList(baseViewModel.getVideoList());
        mDatabinding.rvVideo.setAdapter(videoAdapter);
        mLinePop = new CDNLinePop(this);
        // Sets the chat input's mode from mode(), which is LIVE_RTC here.
        initChatInputManager();
        // The vote manager is given voteRedPointTip to call back.
        mOtmVoteManager = new OtmVoteManager(this, this::voteRedPointTip);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered after the base has initialized the SDK; from then on, the four list callbacks
        // below receive the view model's changes.
        baseViewModel.setOnVideoDataChangeListener(this);
    }

    @Override
    protected void initEvent() {
        // The back arrow goes through onBackPressed, so the base asks before leaving.
        mDatabinding.backIv.setOnClickListener(v -> onBackPressed());
        banFrequentlyClick(mDatabinding.chatMessageTv, aVoid -> otmChatInputManager.show());
        banFrequentlyClick(mDatabinding.bottomBar.ivLineSelect, aVoid -> mLinePop.showPopupWindow());
        banFrequentlyClick(ivVote(), aVoid -> mOtmVoteManager.showVoteList());
    }

    @Override
    public View ivVote() {
        // The override lets the base's voteRedPointTip and setVoteVisibility reach this screen's
        // vote icon.
        return mDatabinding.ivVote;
    }

    @Override
    protected ViewGroup videoLayout() {
        // The base passes this container and the whiteboard container to initSdk in initData.
        return mDatabinding.flRmtpVideo;
    }

    @Override
    protected ViewGroup whiteboardLayout() {
        return mDatabinding.whiboardOprator.whiteboardFl;
    }

    @Override
    protected TFMode mode() {
        return TFMode.LIVE_RTC;
    }

    @Override
    protected void onLaunch() {
        // At launch the title is set; the base then calls liveStart or setDefaultStatus, depending
        // on isLiving.
        mDatabinding.titleTv.setText(baseViewModel.getLiveTitle());
    }

    @Override
    protected void liveStart() {
        mDatabinding.liveStatus.setText("");
    }

    @Override
    protected void liveStop() {
        super.liveStop();
        // When the class stops, the stage videos are cleared and the status reads as stopped.
        hideView();
        mDatabinding.liveStatus.setText(R.string.live_stop);
    }

    @Override
    protected void setDefaultStatus() {
        mDatabinding.liveStatus.setText(R.string.live_wait);
    }

    @Override
    protected void onDispatcherEvent(ViewModelEvent event) {
        // The base handles launch, start and stop, chat, draw power, force-out and kick; this
        // switch handles the remaining events.
        super.onDispatcherEvent(event);
        switch (event.getType()) {
            case BaseLiveRtcViewModel.EVENT_VOTE_START:
                VoteEntity vote = (VoteEntity) event.getObject();
                mOtmVoteManager.voteStart(vote);
                // Called after the manager updates, so the entry's visibility and red point
                // reflect the new vote; the entry shows only while the room is live.
                voteRedPointTip();
                // The vote's title becomes the entry's content description for accessibility.
                mDatabinding.ivVote.setContentDescription(vote.getTitle());
                break;
            case BaseLiveRtcViewModel.EVENT_VOTE_STOP:
                mOtmVoteManager.voteStop((VotePubEntity) event.getObject());
                voteRedPointTip();
                break;
            case BaseLiveRtcViewModel.EVENT_SIGN_START:
                // The sign-in dialog and its callback are created once, on the first sign-in, and
                // reused for later ones.
                if (signDialog == null) {
                    signDialog = new SignDialog(this);
                    signDialog.setOnSignCallBack(new Callback() {
                        @Override
                        public void success(Object result) {
                            // runOnUiThread makes the toast run on the main thread whichever
                            // thread the callback arrives on.
                            runOnUiThread(() -> Toast.makeText(LiveOneToMultiNativeActivity.this, R.string.rtc_sign_success, Toast.LENGTH_SHORT).show());
                        }

                        @Override
                        public void failed(String msg) {
                            runOnUiThread(() -> Toast.makeText(LiveOneToMultiNativeActivity.this, msg, Toast.LENGTH_SHORT).show());
                        }
                    });
                }
                signDialog.signStart((SignEntity) event.getObject());
                break;
            case BaseLiveRtcViewModel.EVENT_SIGN_END:
                // A sign-in end is ignored if no sign-in has started.
                if (signDialog != null) signDialog.signStop();
                break;
            case BaseLiveRtcViewModel.EVENT_ROLL:
                // The helper is created on the first roll notice; each later notice replaces the
                // one being shown.
                if (rollMarqueeHelper == null) {
                    rollMarqueeHelper = new RollMarqueeHelper(mDatabinding.otmRoll.getRoot());
                }
                rollMarqueeHelper.setRollEntity((RollEntity) event.getObject());
                break;
            default:
                break;
        }
    }

    @Override
    protected void receiverChatEntity(Object object) {
        // chat returns null for anything but a ChatEntity, so notices and broadcasts add no row
        // here, and no danmaku is sent.
        ChatEntity chat = chat(object);
        if (chat == null) return;
        TextView line = new TextView(this);
        line.setTextColor(Color.WHITE);
        line.setText(chat.getNickname() + ": " + chat.getMsg());
        mDatabinding.chatLayout.addView(line);
    }

    @Override
    protected void drawTip(boolean enable) {
        // isDraw keeps the pen state; the tip stays visible afterwards, with either the granted or
        // the taken text.
        isDraw = enable;
        mDatabinding.tvTips.setVisibility(View.VISIBLE);
        mDatabinding.tvTips.setText(enable ? R.string.use_paint : R.string.no_use_paint);
    }

    protected void hideView() {
        // The list is cleared before the adapter is told, so its redraw reads the emptied list.
        baseViewModel.getVideoList().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, and release removes the roll bar's
        // pending hide.
        if (signDialog != null) signDialog.dismiss();
        if (rollMarqueeHelper != null) rollMarqueeHelper.release();
        super.onDestroy();
    }

    // ---- the video list ----

    @Override
    public void updateItemOfPart(int startIndex, int itemCount) {
        videoAdapter.notifyDataOfPart(startIndex, itemCount);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        videoAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void notifyItemRemoved(int position, int count) {
        videoAdapter.notifyItemRemoved(position);
        // Rows from the removed position onward are rebound, so the rows after it take their new
        // positions.
        videoAdapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void notifyDataSetChanged() {
        // Every row is redrawn from the current list.
        videoAdapter.notifyDataSetChanged();
    }
}
