/*
 * Drives a life-live room screen whose layout and containers come from a subclass. onCreate reads
 * the token, inflates getLayoutId into rootView and calls init, which runs preInitView, initView
 * and initViewModel in that order; initView dereferences the bar bindings at once, so a subclass
 * assigns them before it runs, and favorLayout, memberJoinAnimManager and popupClickNoticeManager
 * before their events arrive. View-model events become views, toasts and dialogs, while openSign,
 * openVote and cameraWasShown carry state from those events to the click handlers. The room loads
 * in onResume and stops in onPause, and Rx calls are held in disposables until onDestroy.
 */
package com.zalrerex.cloudlive.lifelive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.databinding.LifeLayoutAudioLiveBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifeLayoutBottomBarBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifeLayoutSideBarBinding;
import com.zalrerex.cloudlive.lifelive.fragment.GoodsDialogFragment;
import com.zalrerex.cloudlive.lifelive.fragment.MoreFeaturesDialogFragment;
import com.zalrerex.cloudlive.lifelive.fragment.QRCodeDialogFragment;
import com.zalrerex.cloudlive.lifelive.fragment.QuestionnaireDialogFragment;
import com.zalrerex.cloudlive.lifelive.fragment.RecommendGoodsFragment;
import com.zalrerex.cloudlive.lifelive.manager.MemberJoinAnimManager;
import com.zalrerex.cloudlive.lifelive.manager.PopupClickNoticeManager;
import com.zalrerex.comon_ui.helper.WaterMarkManager;
import com.zalrerex.cloudlive.lifelive.view.FavorLayout;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.comon_ui.bean.SignStatus;
import com.zalrerex.comon_ui.fragment.LuckyBagDetailsDialogFragment;
import com.zalrerex.comon_ui.fragment.LuckyBagWinnerDialogFragment;
import com.zalrerex.comon_ui.fragment.PopupAdDialogFragment;
import com.zalrerex.comon_ui.fragment.PreventCheatingSignDialogFragment;
import com.zalrerex.comon_ui.view.LuckyBagCompleteView;
import com.zalrerex.comon_ui.view.LuckyBagView;
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel;
import com.zalrerex.comon_ui.viewmodel.PreventCheatingViewModel;
import com.zalrerex.comon_ui.viewmodel.SignViewModel;
import com.zalrerex.comon_ui.viewmodel.VoteViewModel;
import com.zalrerex.sdk.HtLifeLiveSdk;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.module.InitParams;
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.NoticeEntity;
import com.zalrerex.sdk.module.SignEntity;
import com.zalrerex.sdk.module.User;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The life-live room's common part, for the full-screen and the half-mode screens: it starts the
 * room from the intent's token ("token") on LifeLiveViewModel, and runs the bottom bar (chat input,
 * like, goods, more features), the side bar (questionnaire, sign-in, vote, lottery), the host's popups,
 * notices and click notices, member tips, lucky bags, the anti-cheat sign, the watermark, the
 * follow QR code and the exit dialog. A subclass names its layout and views and follows the
 * room's status.
 */
public abstract class BaseLifeActivity extends AppCompatActivity {
    /**
     * The same token goes into InitParams for the room and to the more-features dialog; a missing
     * extra leaves it null.
     */
    public static final String EXTRA_TOKEN = "token";

    /** 1 portrait, 2 courseware above the video, 3 whiteboard, video and chat in thirds. */
    protected int pageViewModel = 1;
    /**
     * Created in initViewModel during onCreate, before onResume and onPause use it.
     */
    protected LifeLiveViewModel viewModel;
    protected LifeLayoutSideBarBinding layoutSideBarBinding;
    protected LifeLayoutBottomBarBinding layoutBottomBarBinding;
    protected LifeLayoutAudioLiveBinding layoutAudioLiveBinding;
    protected FavorLayout favorLayout;
    /**
     * May stay null: showNotice then ignores notices.
     */
    protected ViewGroup noticeContainer;
    /**
     * Read by the member-join observer, so a subclass sets it before members can join; onDestroy
     * releases it when set.
     */
    protected MemberJoinAnimManager memberJoinAnimManager;
    protected PopupClickNoticeManager popupClickNoticeManager;
    /**
     * Built lazily by showWaterMark from the current user and reused after.
     */
    protected WaterMarkManager waterMarkManager;

    protected LuckyBagViewModel luckyBagViewModel;
    protected SignViewModel signViewModel;
    protected VoteViewModel voteViewModel;
    /**
     * The vote the viewer can still answer: set from voteEvent when its status is 10, cleared
     * after a successful vote; showVote reads it.
     */
    private LiveVoteData openVote;
    /**
     * The sign-in in progress, from sign status 0; any other status clears it and signIn then does
     * nothing.
     */
    private SignEntity openSign;
    /**
     * The previous camera state, stored after each cameraShow event.
     */
    private boolean cameraWasShown;
    private View rootView;
    private String token;
    /**
     * Holds every Rx call made from a click; clearing it in onDestroy disposes those still
     * running, so no result reaches a finished screen.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getStringExtra(EXTRA_TOKEN);
        // Kept as rootView so optional views such as flRecommendGoods and tvInvitationList can be
        // looked up later; a layout may lack them.
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
        // Runs after setContentView, so every view the subclass binds already exists.
        init();
    }

    protected abstract int getLayoutId();

    protected View getRootView() {
        return rootView;
    }

    protected String getToken() {
        return token;
    }

    /** Binds the views, wires them, then starts the room (it loads in onResume). */
    protected void init() {
        preInitView();
        initView();
        initViewModel();
    }

    protected void preInitView() {
    }

    protected void initView() {
        // The text field is only a trigger: tapping it shows the real input box and asks it for
        // focus.
        layoutBottomBarBinding.tvInput.setOnClickListener(v -> {
            layoutBottomBarBinding.chatInputBox.setVisibility(View.VISIBLE);
            layoutBottomBarBinding.chatInputBox.requestInputBoxFocus(false);
        });
        layoutBottomBarBinding.chatInputBox.setOnSendMessageListener(message -> {
            // Blank text is dropped, so "  " trims to empty and sends nothing; a send error shows
            // its message as a toast, success does nothing.
            if (TextUtils.isEmpty(message.trim())) {
                return;
            }
            disposables.add(viewModel.sendChatMessage(message).subscribe(o -> {
            }, e -> Toast.makeText(this, ((Throwable) e).getMessage(), Toast.LENGTH_SHORT).show()));
        });
        layoutBottomBarBinding.ivFavor.setOnClickListener(v -> {
            // The heart animates at once, before the like is sent.
            favorLayout.addFavor();
            viewModel.sendLike();
        });
        layoutBottomBarBinding.ivMore.setOnClickListener(v ->
                MoreFeaturesDialogFragment.newInstance(token).show(getSupportFragmentManager(), "moreFeaturesDialog"));
        layoutBottomBarBinding.ivGoods.setOnClickListener(v ->
                GoodsDialogFragment.newInstance().show(getSupportFragmentManager(), "goodsDialog"));
        layoutSideBarBinding.btnQuestionnaire.setOnClickListener(v ->
                QuestionnaireDialogFragment.newInstance().show(getSupportFragmentManager(), "questionnaireDialog"));
        layoutSideBarBinding.btnSign.setOnClickListener(v -> signIn());
        layoutSideBarBinding.btnVoteList.setOnClickListener(v -> showVote());
    }

    protected void initViewModel() {
        // Scoped to this activity, so after a configuration change the same instance returns and
        // init runs on it again with the token.
        viewModel = ViewModelProviders.of(this).get(LifeLiveViewModel.class);
        InitParams params = new InitParams();
        params.setToken(token);
        viewModel.init(params);
        // One container serves both the live video and the warm-up video.
        viewModel.setVideoViewContainer(getVideoContainer());
        viewModel.setWarmUpVideoContainer(getVideoContainer());

        viewModel.lifeConfig.observe(this, this::configuration);
        viewModel.totalLike.observe(this, total -> layoutBottomBarBinding.tvFavorNum.setText(String.valueOf(total)));
        viewModel.newLikeEvent.observe(this, n -> favorLayout.addFavor());
        viewModel.memberJoinEvent.observe(this, user -> memberJoinAnimManager.show(user.getNickname()));
        viewModel.memberKickEvent.observe(this, b -> leave(R.string.member_kick));
        viewModel.memberForceoutEvent.observe(this, b -> leave(R.string.member_forceout));
        // Trace from start: false does nothing, then true shows the container, then false hides it
        // if the subclass allows.
        viewModel.cameraShow.observe(this, show -> {
            // The container hides only when a shown camera stops, not for the state read at start.
            if (show) {
                getVideoContainer().setVisibility(View.VISIBLE);
            } else if (cameraWasShown && canHideVideoContainerWhenCamaraHide()) {
                getVideoContainer().setVisibility(View.GONE);
            }
            cameraWasShown = show;
        });
        viewModel.chatStatusEvent.observe(this, status -> {
            // 1 and 2: this viewer or the whole room is muted.
            boolean muted = status.getCurrentStatus() != 0;
            // Muting disables the input trigger and swaps the hint; status 0 restores both.
            layoutBottomBarBinding.tvInput.setEnabled(!muted);
            layoutBottomBarBinding.tvInput.setHint(muted ? R.string.chat_input_disable_hint : R.string.chat_input_hint2);
        });
        viewModel.dispatchNotificationEvent.observe(this, this::showNotice);
        viewModel.popupClickNoticeEvent.observe(this, bean -> popupClickNoticeManager.show(bean));
        // Each popup is its own dialog; its close listener asks the view model for the next one
        // with dispatchNextPopup(true).
        viewModel.popupPutEvent.observe(this, item -> {
            PopupAdDialogFragment dialog = PopupAdDialogFragment.newInstance(item);
            dialog.setOnPopUpAdCloseListener(() -> viewModel.dispatchNextPopup(true));
            dialog.show(getSupportFragmentManager(), "PopupAd");
        });
        viewModel.showOrHideRecommendGoodList.observe(this, show -> showRecommendGoods(show));
        // The lottery button shows while a draw runs; showLotteryResult hides it again on the stop
        // event.
        viewModel.lotteryViewModel.lotteryStartEvent.observe(this, b -> {
            layoutSideBarBinding.btnLottery.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.lottery_drawing, Toast.LENGTH_SHORT).show();
        });
        viewModel.lotteryViewModel.lotteryStopEvent.observe(this, this::showLotteryResult);

        // The lucky-bag, sign, vote and anti-cheat view models all init on this same SDK instance.
        HtLifeLiveSdk sdk = HtLifeLiveSdk.getInstance();
        luckyBagViewModel = ViewModelProviders.of(this).get(LuckyBagViewModel.class);
        luckyBagViewModel.init(sdk);
        luckyBagViewModel.luckyBagInfoEvent.observe(this, info -> {
            // New bag info swaps the completed view for the active bag and opens its details at
            // once.
            getLuckyBagCompleteView().setVisibility(View.GONE);
            getLuckyBagView().setVisibility(View.VISIBLE);
            showLuckyBagDetails();
        });
        getLuckyBagView().setOnClickListener(v -> showLuckyBagDetails());
        // A result ends the bag: both bag views hide and the winner dialog shows whether or not
        // this viewer won.
        luckyBagViewModel.luckyBagWinnerEvent.observe(this, isWinner -> {
            luckyBagViewModel.updateLastLuckBagId();
            hideLuckyBagView();
            LuckyBagWinnerDialogFragment.newInstance(isWinner).show(getSupportFragmentManager(), "LuckyBagWinner");
        });
        // Winner notices are appended to the chat list through the room's view model.
        luckyBagViewModel.luckyBagWinnerChatEvent.observe(this, info -> viewModel.addDataToChatList(info));
        luckyBagViewModel.luckyBagCancelEvent.observe(this, id -> hideLuckyBagView());

        signViewModel = ViewModelProviders.of(this).get(SignViewModel.class);
        signViewModel.init(sdk);
        signViewModel.signStatusEvent.observe(this, this::onSignStatus);

        voteViewModel = ViewModelProviders.of(this).get(VoteViewModel.class);
        voteViewModel.init(sdk);
        voteViewModel.voteEvent.observe(this, vote -> {
            // 10: open and not yet voted by this viewer.
            openVote = vote.getStatus() == 10 ? vote : null;
            layoutSideBarBinding.btnVoteList.setVisibility(openVote != null ? View.VISIBLE : View.GONE);
        });

        ViewModelProviders.of(this).get(PreventCheatingViewModel.class).init(sdk);
        // runOnUiThread lets the SDK call this listener from any thread; the dialog is always
        // shown on the UI thread.
        sdk.setOnPreventCheatingSignInListener(validTime -> runOnUiThread(() ->
                PreventCheatingSignDialogFragment.newInstance(validTime).show(getSupportFragmentManager(), "PreventCheatingSign")));
    }

    protected abstract ViewGroup getVideoContainer();

    protected abstract ViewGroup getDesktopVideoContainer();

    protected abstract LuckyBagView getLuckyBagView();

    protected abstract LuckyBagCompleteView getLuckyBagCompleteView();

    /** Whether the video container hides when the host's camera goes off. */
    protected boolean canHideVideoContainerWhenCamaraHide() {
        // A subclass returns false to keep the video container visible after a shown camera goes
        // off.
        return true;
    }

    /** The room's life config: the questionnaire entry shows when the room has a questionnaire. */
    protected void configuration(LifeConfig lifeConfig) {
        // Any null link in config, questionnaire or items, or an empty item list, hides the entry.
        boolean hasQuestionnaire = lifeConfig != null && lifeConfig.questionnaire != null
                && lifeConfig.questionnaire.items != null && !lifeConfig.questionnaire.items.isEmpty();
        layoutSideBarBinding.btnQuestionnaire.setVisibility(hasQuestionnaire ? View.VISIBLE : View.GONE);
    }

    protected void hideInvitationUi() {
        // Layouts without this view are left as they are.
        View invitation = getRootView().findViewById(R.id.tvInvitationList);
        if (invitation != null) {
            invitation.setVisibility(View.GONE);
        }
    }

    private void showNotice(NoticeEntity notice) {
        if (noticeContainer == null || notice == null) {
            return;
        }
        // Clearing first keeps at most one notice on screen; a notice with empty content only
        // clears it.
        noticeContainer.removeAllViews();
        if (TextUtils.isEmpty(notice.getContent())) {
            return;
        }
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.life_layout_notice, noticeContainer, false);
        view.setText(notice.getContent());
        view.setOnClickListener(v -> {
            // Content without a link is still shown but does nothing on tap.
            if (!TextUtils.isEmpty(notice.getLink())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notice.getLink())));
            }
        });
        noticeContainer.addView(view);
    }

    private void showRecommendGoods(boolean show) {
        View container = getRootView().findViewById(R.id.flRecommendGoods);
        if (container == null) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentByTag("recommendGoods");
        // Adding only when the tag is absent stops repeated show events from stacking fragments;
        // commitNowAllowingStateLoss applies the change at once, even after state was saved.
        if (show && current == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flRecommendGoods, RecommendGoodsFragment.newInstance(), "recommendGoods")
                    .commitNowAllowingStateLoss();
        } else if (!show && current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commitNowAllowingStateLoss();
        }
    }

    private void showLuckyBagDetails() {
        // The tag check keeps one details dialog even when the info event and a bag click both ask
        // for it.
        if (getSupportFragmentManager().findFragmentByTag("LuckyBagDetails") == null) {
            LuckyBagDetailsDialogFragment.newInstance(viewModel.getWatchTime()).show(getSupportFragmentManager(), "LuckyBagDetails");
        }
    }

    protected void hideLuckyBagView() {
        getLuckyBagView().setVisibility(View.GONE);
        getLuckyBagCompleteView().setVisibility(View.GONE);
    }

    protected void hidePreventCheatingSignDialogFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PreventCheatingSign");
        // The instanceof test also covers a missing fragment, so nothing happens when no sign
        // dialog is shown.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** 0 a sign-in opened, 1 it ended, 2 its time ran out, 3 this viewer signed in. */
    private void onSignStatus(SignStatus status) {
        if (status.getStatus() == 0) {
            openSign = (SignEntity) status.getData();
            layoutSideBarBinding.btnSign.setVisibility(View.VISIBLE);
        } else {
            openSign = null;
            layoutSideBarBinding.btnSign.setVisibility(View.GONE);
            // Only status 3 gets a toast; 1 and 2 just hide the button.
            if (status.getStatus() == 3) {
                Toast.makeText(this, R.string.sigin_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void signIn() {
        // A tap after the sign-in closed does nothing.
        if (openSign == null) {
            return;
        }
        disposables.add(signViewModel.sendSign(openSign.getSignId()).subscribe(o -> {
        }, e -> Toast.makeText(this, ((Throwable) e).getMessage(), Toast.LENGTH_SHORT).show()));
    }

    /** The open vote's options; the one picked is the viewer's vote. */
    private void showVote() {
        // Read once: the option dialog and its vote callback use this copy even if a later event
        // changes openVote.
        final LiveVoteData vote = openVote;
        if (vote == null) {
            return;
        }
        String[] options = new String[vote.getOpList().size()];
        for (int i = 0; i < options.length; i++) {
            options[i] = vote.getOpList().get(i).content;
        }
        new AlertDialog.Builder(this).setTitle(vote.getTitle()).setItems(options, (dialog, which) -> {
            // Single choice: the list is reset to the picked index, so choosing the third option
            // sends [2].
            vote.getUserOptions().clear();
            vote.getUserOptions().add(which);
            disposables.add(voteViewModel.sendVote(vote).subscribe(ok -> {
                // Success closes the vote for this viewer; a failure leaves the button so the
                // viewer can try again.
                openVote = null;
                layoutSideBarBinding.btnVoteList.setVisibility(View.GONE);
                Toast.makeText(this, R.string.vote_successfully, Toast.LENGTH_SHORT).show();
            }, e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show()));
        }).show();
    }

    private void showLotteryResult(LotteryResult result) {
        layoutSideBarBinding.btnLottery.setVisibility(View.GONE);
        StringBuilder names = new StringBuilder();
        // Names are joined with "、": winners A and B read "A、B"; an empty result gives an empty
        // message.
        for (LotteryResult.ResultItem item : result.getResult()) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(item.nickname);
        }
        // The title says whether this viewer is among the winners.
        new AlertDialog.Builder(this)
                .setTitle(getString(result.isIsMe() ? cn.xingto.shenmangtalk.R.string.life_lottery_won : cn.xingto.shenmangtalk.R.string.life_lottery_result))
                .setMessage(names.toString())
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    /** The viewer's watermark over the live content (nickname and id). */
    protected void showWaterMark(ViewGroup container) {
        // Built once; with no user yet nothing is shown and a later call tries again.
        if (waterMarkManager == null) {
            User user = viewModel.getUser();
            if (user == null) {
                return;
            }
            // The mark reads the nickname, a space, then the user's xid.
            waterMarkManager = new WaterMarkManager(user.getNickname() + " " + user.getXid());
        }
        waterMarkManager.show(container);
    }

    protected void showFollowDialog(String url) {
        QRCodeDialogFragment.newInstance(url, getString(R.string.subscribe_tips)).show(getSupportFragmentManager(), "followDialog");
    }

    protected void showExitDialog() {
        // Cancel only closes the dialog; confirm finishes the screen.
        new AlertDialog.Builder(this)
                .setMessage(cn.xingto.shenmangtalk.R.string.life_exit_tips)
                .setNegativeButton(cn.xingto.shenmangtalk.R.string.life_cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> finish())
                .show();
    }

    /**
     * When the room was opened with an H5 watch page ("extra_live_watch_url"), opens that page
     * instead and finishes this screen; false when there is none.
     */
    protected boolean openWebFallbackAndFinish() {
        String url = getIntent().getStringExtra("extra_live_watch_url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The target is named by string, so this module needs no compile-time link to it; it is
        // resolved in this app's package, and all extras, token included, are copied onto it.
        Intent intent = new Intent().setClassName(this, "com.hyphenate.chat.ui.live.LiveWatchActivity");
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
        // true tells the caller this screen is already finishing.
        return true;
    }

    private void leave(int messageRes) {
        // Kick and force-out events both end here: toast, then finish.
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The room loads each time the screen returns to the foreground and stops in onPause, so
        // it does not run in the background.
        viewModel.loadLive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.stopLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Each manager is released only if it was ever set.
        if (memberJoinAnimManager != null) {
            memberJoinAnimManager.release();
        }
        if (waterMarkManager != null) {
            waterMarkManager.stopAll();
        }
    }
}
