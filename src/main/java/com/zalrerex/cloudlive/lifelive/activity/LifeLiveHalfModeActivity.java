/*
 * Runs the half-screen live room: a main content area on top that holds the video or whiteboard, a
 * small floating window for the other one, and a menu fragment with a chat input bar below.
 * preInitView binds the views and hands the shared bar and audio layouts to the base activity, and
 * initView, which relies on those bindings, wires the click handlers that move the video,
 * whiteboard and audio-only layout between containers. initViewModel observes the view model's
 * LiveData (live status, chat list, member total, countdown, whiteboard load) and switches between
 * the loading, waiting, live, ended and error screens. Orientation changes and resetContentUI both
 * go through updateLayout, and the danmaku manager and screen switcher follow the activity
 * lifecycle.
 */
package com.zalrerex.cloudlive.lifelive.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.LifeLiveBannerAdapter;
import com.zalrerex.cloudlive.lifelive.bean.LiveStatus;
import com.zalrerex.cloudlive.lifelive.databinding.LifeActivityLifeLiveHalfModeBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifePopupClickNoticeLayoutBinding;
import com.zalrerex.cloudlive.lifelive.fragment.MenuFragment;
import com.zalrerex.cloudlive.lifelive.indicators.CustomLineScaleIndicator;
import com.zalrerex.cloudlive.lifelive.interfaces.LifeLiveBannerListener;
import com.zalrerex.cloudlive.lifelive.manager.MemberJoinAnimManager;
import com.zalrerex.cloudlive.lifelive.manager.PopupClickNoticeManager;
import com.zalrerex.common.utils.AnimatorUtils;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.common.utils.StatusBarUtils;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.danmuku.DanmuManager;
import com.zalrerex.comon_ui.databinding.CommonLayoutNewLiveOverBinding;
import com.zalrerex.comon_ui.databinding.CommonLayoutNewLiveWaitBinding;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.comon_ui.util.AutoHideBarUtil;
import com.zalrerex.comon_ui.util.ScreenSwitchUtils;
import com.zalrerex.comon_ui.view.LuckyBagCompleteView;
import com.zalrerex.comon_ui.view.LuckyBagView;
import com.zalrerex.sdk.HtLifeLiveSdk;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.widget.MultipleStatusLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class LifeLiveHalfModeActivity extends BaseLifeActivity {
    /**
     * Binding for the whole activity layout, created in preInitView; every later method reads
     * views through it.
     */
    private LifeActivityLifeLiveHalfModeBinding viewBinding;

    /**
     * Bound lazily from a ViewStub the first time the waiting screen is shown; null until then, so
     * the hide and update helpers check it first.
     */
    private CommonLayoutNewLiveWaitBinding layoutNewLiveWaitBinding = null;
    /**
     * Bound lazily from a ViewStub the first time the ended screen is shown; null until then.
     */
    private CommonLayoutNewLiveOverBinding layoutNewLiveOverBinding = null;
    private DanmuManager danmuManager;
    private LifePopupClickNoticeLayoutBinding lifePopupClickNoticeLayoutBinding;
    private ScreenSwitchUtils screenSwitchUtils;
    /**
     * True while the toolbar and content bottom bar are on screen; starts true, so the first tap
     * on the content area hides them.
     */
    protected boolean isShowBar = true;

    @Override
    protected int getLayoutId() {
        return R.layout.life_activity_life_live_half_mode;
    }

    @Override
    protected void preInitView() {
        super.preInitView();
        // Binds the already inflated root view, then stores sub-bindings in inherited fields so
        // the shared base logic works on this layout's bars and audio view.
        viewBinding = LifeActivityLifeLiveHalfModeBinding.bind(getRootView());
        layoutSideBarBinding = viewBinding.layoutSideBar;
        layoutBottomBarBinding = viewBinding.layoutBottomBar;
        hideInvitationUi();
        layoutAudioLiveBinding = viewBinding.layoutAudio;
        // Kept for the activity's lifetime; it decides portrait or landscape for the layout code
        // and the back button.
        screenSwitchUtils = ScreenSwitchUtils.getInstance(this);
        lifePopupClickNoticeLayoutBinding = viewBinding.popupClickNotice;
    }

    @Override
    protected void initView() {
        super.initView();
        pageViewModel = 1;
        if (getSupportFragmentManager().findFragmentByTag("menuFragment") == null) {
            // Added only when the tag is absent, because a recreated activity gets the fragment
            // restored by the FragmentManager and adding it again would stack a duplicate.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, MenuFragment.newInstance(false), "menuFragment").commit();
        }
        // Inflated with no parent and handed to the status layout, which owns it; the custom
        // indicator and color are set before the view is handed over.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.life_layout_loading, null);
        AVLoadingIndicatorView avLoadingIndicatorView = loadingView.findViewById(R.id.avloading);
        avLoadingIndicatorView.setIndicator(new CustomLineScaleIndicator());
        avLoadingIndicatorView.setIndicatorColor(Color.parseColor("#40A0FF"));
        viewBinding.multipleStatusLayout.setLoadingView(loadingView);
        viewBinding.multipleStatusLayout.setErrorLayoutId(R.layout.life_layout_error);
        // Starts in the loading state; the live status observer later switches to content or
        // error.
        viewBinding.multipleStatusLayout.showLoading();

        //底部信息区域 UI 处理
        layoutBottomBarBinding.ivMenu.setVisibility(View.GONE);
        layoutBottomBarBinding.tvInput.setBackgroundResource(R.drawable.life_half_mode_chat_input_bg);
        layoutBottomBarBinding.tvInput.setTextColor(getResources().getColor(R.color.life_half_mode_bottom_bar_tv_input));
        layoutBottomBarBinding.tvInput.setHintTextColor(getResources().getColor(R.color.life_half_mode_bottom_bar_tv_input_hint));
        layoutBottomBarBinding.tvFavorNum.setBackgroundResource(R.drawable.life_half_mode_favor_num_bg);
        layoutBottomBarBinding.tvFavorNum.setTextColor(getResources().getColor(R.color.life_half_mode_bottom_bar_favor_num));

        // Renders chat messages as danmaku over the content area; its pause, resume and destroy
        // follow the activity lifecycle methods at the end of this class.
        danmuManager = new DanmuManager(this, viewBinding.danmakuView);
        favorLayout = viewBinding.favorLayout;
        noticeContainer = viewBinding.llNotice;
        memberJoinAnimManager = new MemberJoinAnimManager(viewBinding.llEnterTips.getRoot());
        // The popup notice manager keeps the notice currently on screen, which the button handler
        // below reads.
        popupClickNoticeManager = new PopupClickNoticeManager(this, lifePopupClickNoticeLayoutBinding);

        lifePopupClickNoticeLayoutBinding.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the current notice's URL with ACTION_VIEW; when no notice is active the
                // tap does nothing.
                PopupClickNoticeBean popupClickNoticeBean = popupClickNoticeManager.getCurrentPopupClickNotice();
                if (popupClickNoticeBean != null) {
                    Uri url = Uri.parse(popupClickNoticeBean.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    startActivity(intent);
                }
            }
        });

        viewBinding.clContentArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the content area flips the toolbar and content bottom bar in
                // or out with animation.
                showOrDismissMainContentAreaBar(true);
            }
        });
        viewBinding.toolBar.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewBinding.contentAreaBottomBar.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the refresh icon a full turn over one second as feedback while the view
                // model reloads.
                viewBinding.contentAreaBottomBar.ivRefresh.animate().rotationBy(360).setDuration(1000);
                viewModel.reload();
            }
        });

        viewBinding.contentAreaBottomBar.ivBarrageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the old state before flipping it, so selected means danmaku hidden: an
                // unselected icon becomes selected and setDanmuIsShow(false) is called, and the
                // next tap shows them again.
                boolean isSelected = v.isSelected();
                v.setSelected(!isSelected);
                if (danmuManager != null) {
                    danmuManager.setDanmuIsShow(isSelected);
                }
            }
        });

        viewBinding.contentAreaBottomBar.ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenSwitchUtils.toggleScreen();
                // Toggles orientation first, then marks the icon selected only when the screen is
                // now landscape.
                v.setSelected(!screenSwitchUtils.isPortrait());
            }
        });

        viewBinding.ivSmallContentSwitch.setOnClickListener(v -> {
            // Swaps the video and whiteboard between the main and small containers, then moves the
            // audio-only layout to follow whichever container now shows the video.
            viewModel.exchangeVideoAndWhiteboardContainer();
            boolean isSelected = viewBinding.ivSmallContentSwitch.isSelected();
            viewBinding.ivSmallContentSwitch.setSelected(!isSelected);
            // The state is read before the flip, so not selected means the video just moved to the
            // main area and the audio layout goes there too.
            if (!isSelected) {
                View audioRootView = layoutAudioLiveBinding.getRoot();
                ViewGroup videoViewContainer = (ViewGroup) viewBinding.mainContentContainer.getParent();
                // Inserting right after mainContentContainer keeps the audio layout directly above
                // it in drawing order inside the same parent.
                int index = videoViewContainer.indexOfChild(viewBinding.mainContentContainer) + 1;
                if (audioRootView.getParent() != videoViewContainer) {
                    ((ViewGroup) audioRootView.getParent()).removeView(audioRootView);
                    videoViewContainer.addView(audioRootView, index);
                }
                // Large audio layout sizes, converted from dp to px; the text size is passed as a
                // plain sp value, e.g. 20 sp, while the rest are pixels, e.g. 110 dp becomes 330
                // px at density 3.
                updateAudioLayoutSize((int) DensityUtils.dip2px(this, 110), (int) DensityUtils.dip2px(this, 110), (int) DensityUtils.dip2px(this, 35), (int) DensityUtils.dip2px(this, 35), 20, (int) DensityUtils.dip2px(this, 23));
            } else {
                View audioRootView = layoutAudioLiveBinding.getRoot();
                if (audioRootView.getParent() != viewBinding.smallContentLayout) {
                    ((ViewGroup) audioRootView.getParent()).removeView(audioRootView);
                    // Index 1 puts the audio layout after the first child of the small window and
                    // before anything added later, such as the operation bar.
                    viewBinding.smallContentLayout.addView(audioRootView, 1);
                }
                // Small sizes: half of the large avatar and icon, 10 sp tips text and no top
                // margin.
                updateAudioLayoutSize((int) DensityUtils.dip2px(this, 55), (int) DensityUtils.dip2px(this, 55), (int) DensityUtils.dip2px(this, 18), (int) DensityUtils.dip2px(this, 18), 10, 0);
            }
        });

        viewBinding.ivSmallContentMinimize.setOnClickListener(v -> {
            // INVISIBLE rather than GONE keeps the small window laid out, so its getTop below
            // still gives a real position for the dragger handle.
            viewBinding.smallContentLayout.setVisibility(View.INVISIBLE);
            viewBinding.ivSmallContentDragger.setVisibility(View.VISIBLE);
            // Clears any translation left from earlier drags, so the handle appears exactly at the
            // margins set here: the small window's top and the left edge.
            viewBinding.ivSmallContentDragger.setTranslationY(0);
            viewBinding.ivSmallContentDragger.setTranslationX(0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewBinding.ivSmallContentDragger.getLayoutParams();
            layoutParams.topMargin = viewBinding.smallContentLayout.getTop();
            layoutParams.leftMargin = 0;
            viewBinding.ivSmallContentDragger.setLayoutParams(layoutParams);
        });

        viewBinding.ivSmallContentFullScreen.setOnClickListener(v -> {
            boolean isSelected = viewBinding.ivSmallContentFullScreen.isSelected();
            // Entering full view moves the small window's children into the full-size container;
            // adding order sets drawing order: content, then audio, then the operation bar on top.
            if (!isSelected) {
                viewBinding.ivSmallContentFullScreen.setSelected(true);
                viewBinding.smallContentFullContainer.setVisibility(View.VISIBLE);
                // Checked before removeAllViews, because afterwards the audio layout would report
                // index -1; an index above 0 means it sits behind the content container.
                boolean isAudio = viewBinding.smallContentLayout.indexOfChild(layoutAudioLiveBinding.getRoot()) > 0;
                viewBinding.smallContentLayout.removeAllViews();
                viewBinding.smallContentFullContainer.addView(viewBinding.smallContentContainer);
                if (isAudio) {
                    viewBinding.smallContentFullContainer.addView(layoutAudioLiveBinding.getRoot());
                    updateAudioLayoutSize((int) DensityUtils.dip2px(this, 110), (int) DensityUtils.dip2px(this, 110), (int) DensityUtils.dip2px(this, 35), (int) DensityUtils.dip2px(this, 35), 20, (int) DensityUtils.dip2px(this, 23));
                }
                viewBinding.smallContentFullContainer.addView(viewBinding.clSmallContentOperation);
                // The top operation group is hidden while the small content fills the screen.
                viewBinding.groupSmallContentTopOperation.setVisibility(View.GONE);
            } else {
                // Leaving full view runs the same move in reverse, again reading the audio
                // position before the container is emptied.
                boolean isAudio = viewBinding.smallContentFullContainer.indexOfChild(layoutAudioLiveBinding.getRoot()) > 0;
                viewBinding.ivSmallContentFullScreen.setSelected(false);
                viewBinding.smallContentFullContainer.setVisibility(View.GONE);
                viewBinding.smallContentFullContainer.removeAllViews();
                viewBinding.smallContentLayout.addView(viewBinding.smallContentContainer);
                if (isAudio) {
                    viewBinding.smallContentLayout.addView(layoutAudioLiveBinding.getRoot());
                    updateAudioLayoutSize((int) DensityUtils.dip2px(this, 55), (int) DensityUtils.dip2px(this, 55), (int) DensityUtils.dip2px(this, 18), (int) DensityUtils.dip2px(this, 18), 10, 0);
                }
                viewBinding.smallContentLayout.addView(viewBinding.clSmallContentOperation);
                viewBinding.groupSmallContentTopOperation.setVisibility(View.VISIBLE);
            }
        });

        viewBinding.ivSmallContentDragger.setOnClickListener(v -> {
            // Tapping the minimized handle restores the small window and hides the handle.
            viewBinding.ivSmallContentDragger.setVisibility(View.GONE);
            viewBinding.smallContentLayout.setVisibility(View.VISIBLE);
        });

        // Applies the layout for the orientation the activity starts in.
        updateLayout(screenSwitchUtils.isPortrait());
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        viewModel.liveStatus.observe(this, new Observer<LiveStatus>() {
            @Override
            public void onChanged(LiveStatus liveStatus) {
                // A null status carries nothing to show, so the observer ignores it.
                if (liveStatus == null) {
                    return;
                }

                int currentStatus = liveStatus.getCurrentStatus();
                ModuleConfigHelper moduleConfigHelper = HtLifeLiveSdk.getInstance().getModuleConfigHelper();
                // Chat input defaults to enabled when no module config is available; with a
                // config, the chat module flag decides first and the status cases below may narrow
                // it.
                boolean chatModuleEnable = true;
                if (moduleConfigHelper != null) {
                    //是否可聊天
                    chatModuleEnable = moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_CHAT);
                    layoutBottomBarBinding.tvInput.setVisibility(chatModuleEnable ? View.VISIBLE : View.GONE);
                }
                switch (currentStatus) {
                    case 0: // loading
                        if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_LOADING) {
                            viewBinding.multipleStatusLayout.showLoading();
                        }
                        viewBinding.mainContentContainer.setVisibility(View.GONE);
                        hideLiveWaitView();
                        hideLiveStopView();
                        break;
                    case 1: // waiting for start
                        // Before the class starts, the input is shown only if chat is enabled and
                        // the before-class chat module is enabled too.
                        if (moduleConfigHelper != null && chatModuleEnable) {
                            boolean moduleBeforeClassEnable = moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_BEFORECLASS_LIVE_CHAT);
                            layoutBottomBarBinding.tvInput.setVisibility(moduleBeforeClassEnable ? View.VISIBLE : View.GONE);
                        }
                        if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_CONTENT) {
                            viewBinding.multipleStatusLayout.showContent();
                        }
                        viewBinding.mainContentContainer.setVisibility(View.GONE);
                        hideLiveStopView();

                        LifeConfig lifeConfig = viewModel.lifeConfig.getValue();
                        // An intro image from the config replaces the waiting screen; without one
                        // the countdown screen appears unless a warm-up video is playing.
                        if (lifeConfig != null && lifeConfig.global != null && lifeConfig.global.switchX != null) {
                            LifeConfig.GlobalBean.SwitchBean switchBean = lifeConfig.global.switchX;
                            if (!TextUtils.isEmpty(switchBean.intro.url)) {
                                viewBinding.ivIntro.setVisibility(View.VISIBLE);
                            } else {
                                viewBinding.ivIntro.setVisibility(View.GONE);
                                if (!viewModel.hasWarmUpVideo()) {
                                    showLiveWaitView();
                                }
                            }
                        } else {
                            if (!viewModel.hasWarmUpVideo()) {
                                showLiveWaitView();
                            }
                        }
                        break;
                    case 2: // live
                        // During the live phase the input is always shown, whatever the module
                        // flags say.
                        layoutBottomBarBinding.tvInput.setVisibility(View.VISIBLE);
                        if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_CONTENT) {
                            viewBinding.multipleStatusLayout.showContent();
                        }
                        viewBinding.mainContentContainer.setVisibility(View.VISIBLE);
                        hideLiveWaitView();
                        hideLiveStopView();

                        // The intro image only belongs to the waiting and ended phases, so it is
                        // hidden once the live starts.
                        if (viewBinding.ivIntro.getVisibility() == View.VISIBLE) {
                            viewBinding.ivIntro.setVisibility(View.GONE);
                        }
                        LifeConfig value = viewModel.lifeConfig.getValue();
                        if (value != null && value.global != null && value.global.switchX != null) {
                            LifeConfig.GlobalBean.SwitchBean switchBean = value.global.switchX;
                        }
                        // Watermarks are drawn over the main content only while live; the ended
                        // case stops them again.
                        showWaterMark(viewBinding.mainContentContainer);
                        break;
                    case 3: // ended
                        // After the class, the after-class chat module flag decides the input
                        // visibility, again only when chat is enabled.
                        if (moduleConfigHelper != null && chatModuleEnable) {
                            boolean moduleAfterClassEnable = moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_AFTERCLASS_LIVE_CHAT);
                            layoutBottomBarBinding.tvInput.setVisibility(moduleAfterClassEnable ? View.VISIBLE : View.GONE);
                        }
                        if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_CONTENT) {
                            viewBinding.multipleStatusLayout.showContent();
                        }

                        // The audio-only layout is hidden, and the main content stays visible only
                        // if a warm-up video can keep playing there.
                        layoutAudioLiveBinding.getRoot().setVisibility(View.GONE);
                        viewBinding.mainContentContainer.setVisibility(viewModel.hasWarmUpVideo() ? View.VISIBLE : View.GONE);
                        if (waterMarkManager != null) {
                            waterMarkManager.stopAll();
                        }

                        LifeConfig endedLifeConfig = viewModel.lifeConfig.getValue();
                        if (endedLifeConfig != null && endedLifeConfig.global != null && endedLifeConfig.global.switchX != null) {
                            // With an intro image configured, the ended phase shows it instead of
                            // the stop screen and returns early, still clearing the lucky bag, the
                            // sign dialog and the content layout first.
                            if (!TextUtils.isEmpty(endedLifeConfig.global.switchX.intro.url)) {
                                viewBinding.ivIntro.setVisibility(View.VISIBLE);
                                hideLuckyBagView();
                                hidePreventCheatingSignDialogFragment();
                                resetContentUI();
                                return;
                            } else {
                                viewBinding.ivIntro.setVisibility(View.GONE);
                            }
                        }

                        // End time is in seconds, so the current milliseconds are divided by 1000:
                        // with an end time of 1000 and a clock of 1001000 ms, 1001 >= 1000 and the
                        // stop screen appears even when a warm-up video exists.
                        if (!viewModel.hasWarmUpVideo() || viewModel.courseInfo.getValue().getEndTime() <= (System.currentTimeMillis() / 1000)) {
                            showLiveStopView();
                        }
                        hideLuckyBagView();
                        hidePreventCheatingSignDialogFragment();
                        resetContentUI();
                        break;
                    case 4: // error
                        // A true result means the web fallback took over and the activity is
                        // finishing, so the error layout and toast are skipped.
                        boolean isFallback = openWebFallbackAndFinish();
                        if (!isFallback) {
                            if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_ERROR) {
                                viewBinding.multipleStatusLayout.showError();
                            }
                            // The error status carries its message as a String in its data.
                            String errorMsg = (String) liveStatus.getData();
                            ToastUtil.show(LifeLiveHalfModeActivity.this, errorMsg);
                        }
                        break;
                }
            }
        });

        viewModel.menuTabSelectedEvent.observe(this, tabSelectedEvent -> {
            // Only acted on in portrait, because updateLayout always hides the bottom bar in
            // landscape.
            if (tabSelectedEvent.getData() != null && screenSwitchUtils.isPortrait()) {
                layoutBottomBarBinding.getRoot().setVisibility(viewModel.chatTabShowed ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.chatList.observe(this, new Observer<List<Object>>() {
            @Override
            public void onChanged(List<Object> objects) {
                // The newest message is the last element of the list; only that one becomes a
                // danmaku.
                Object data = objects.get(objects.size() - 1);
                if (data != null && data instanceof ChatEntity) {
                    ChatEntity chatEntity = (ChatEntity) data;
                    // Messages containing the image marker are not turned into danmaku.
                    if (chatEntity.getMsg().contains("[IMG]")) {
                        return;
                    }
                    // Builds "nickname message" with emoticons, then colors only the nickname
                    // prefix: for a 4-character nickname the span covers indexes 0 to 4 and the
                    // space after it is not colored.
                    SpannableString spannableString = EmoticonUtil.getEmoticonString(LifeLiveHalfModeActivity.this, (chatEntity.getNickname() + " " + chatEntity.getMsg()), "mipmap");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#96A0AA")), 0, chatEntity.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    danmuManager.addDanMu(spannableString);
                }
            }
        });
        viewModel.memberTotal.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer nember) {
                // The count is formatted into the string resource for the member label.
                viewBinding.tvMember.setText(getString(R.string.number_of_members, nember));
            }
        });

        viewModel.waitForStartTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                LiveStatus value = viewModel.liveStatus.getValue();
                if (value == null) {
                    return;
                }
                // The countdown only matters while waiting (status 1); any other status hides the
                // waiting screen instead of updating it.
                if (value.getCurrentStatus() != 1) {
                    hideLiveWaitView();
                    return;
                }
                // Passes the raw remaining value, which decides visibility, and the view model's
                // formatted string, which is what gets displayed.
                updateWaitForStartTime(integer, viewModel.getWaitForStartTime());
            }
        });

        viewModel.whiteBoardLoadEvent.observe(this, (loadEvent) -> {
            // Once a whiteboard loads it takes the main area and the video moves to the small
            // window, matching what getVideoContainer returns when a whiteboard exists.
            viewBinding.mainContentContainer.setVisibility(View.VISIBLE);
            viewModel.setWhiteboardViewContainer(viewBinding.mainContentContainer);
            viewModel.setVideoViewContainer(viewBinding.smallContentContainer);
            View audioRootView = layoutAudioLiveBinding.getRoot();
            // The audio layout may sit in either container or none, so it is detached from
            // whichever parent it has before being placed in the small window.
            if (audioRootView.getParent() != null) {
                ((ViewGroup) audioRootView.getParent()).removeView(audioRootView);
            }
            // Index 1 places the audio layout after the first child of the small window and before
            // any later ones.
            viewBinding.smallContentLayout.addView(audioRootView, 1);
            viewBinding.smallContentLayout.setVisibility(View.VISIBLE);
            // Uses the small set of sizes, since the audio layout now lives in the small window.
            updateAudioLayoutSize((int) DensityUtils.dip2px(this, 55), (int) DensityUtils.dip2px(this, 55), (int) DensityUtils.dip2px(this, 18), (int) DensityUtils.dip2px(this, 18), 10, 0);
        });
    }

    /**
     * Resizes the audio-only layout for the container it is in. Widths, heights and top margin are
     * pixels, while tipsTextSize is applied in sp, which is why callers pass 20 or 10 unconverted.
     */
    private void updateAudioLayoutSize(int avatarWidth, int avatarHeight, int audioWidth, int audioHeight, int tipsTextSize, int tipsTopMargin) {
        ViewGroup.LayoutParams layoutParams = layoutAudioLiveBinding.ivAvator.getLayoutParams();
        layoutParams.width = avatarWidth;
        layoutParams.height = avatarHeight;
        layoutAudioLiveBinding.ivAvator.setLayoutParams(layoutParams);
        layoutParams = layoutAudioLiveBinding.ivAudio.getLayoutParams();
        layoutParams.width = audioWidth;
        layoutParams.height = audioHeight;
        layoutAudioLiveBinding.ivAudio.setLayoutParams(layoutParams);
        layoutAudioLiveBinding.tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, tipsTextSize);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutAudioLiveBinding.tvTips.getLayoutParams();
        marginLayoutParams.topMargin = tipsTopMargin;
        layoutAudioLiveBinding.tvTips.setLayoutParams(marginLayoutParams);
    }

    @Override
    protected boolean canHideVideoContainerWhenCamaraHide() {
        // When a whiteboard exists the main container holds the whiteboard, so the video container
        // may be hidden only when there is none.
        return !viewModel.hasWhiteBoard;
    }

    @Override
    protected ViewGroup getVideoContainer() {
        // Without a whiteboard the video fills the main area; with one it lives in the small
        // window.
        if (!viewModel.hasWhiteBoard) {
            return viewBinding.mainContentContainer;
        } else {
            return viewBinding.smallContentContainer;
        }
    }

    @Override
    protected ViewGroup getDesktopVideoContainer() {
        // Desktop video always goes to the main content area, whether or not a whiteboard exists.
        return viewBinding.mainContentContainer;
    }

    @Override
    protected LuckyBagView getLuckyBagView() {
        return viewBinding.luckyBagView;
    }

    @Override
    protected LuckyBagCompleteView getLuckyBagCompleteView() {
        return viewBinding.tvLuckyBagComplete;
    }

    @Override
    protected void configuration(LifeConfig lifeConfig) {
        super.configuration(lifeConfig);
        // Without the global switch section there is nothing to configure beyond what the base
        // class already did.
        if (lifeConfig == null || lifeConfig.global == null || lifeConfig.global.switchX == null) {
            return;
        }
        LifeConfig.GlobalBean.SwitchBean switchBean = lifeConfig.global.switchX;
        // Each switch uses enable == 1 to mean on; a missing switch counts as off.
        viewBinding.tvMember.setVisibility(switchBean.number != null && switchBean.number.enable == 1 ? View.VISIBLE : View.GONE);
        // Finds the menu fragment by the tag it was added with in initView; if it is not attached
        // yet the follow setting is skipped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("menuFragment");
        if (fragment != null) {
            ((MenuFragment) fragment).setFollowEanble(switchBean.focus != null && switchBean.focus.enable == 1); //是否可关注
        }
        // The banner is shown only when enabled and data is present, and it is bound to the
        // activity lifecycle so auto-looping follows the screen.
        if (switchBean.banner.enable == 1 && switchBean.banner.data != null) {
            viewBinding.banner.setVisibility(View.VISIBLE);
            viewBinding.banner.setAdapter(new LifeLiveBannerAdapter(switchBean.banner.data));
            viewBinding.banner.isAutoLoop(true);
            viewBinding.banner.addBannerLifecycleObserver(this);
            viewBinding.banner.setOnBannerListener(new LifeLiveBannerListener(this));
        } else {
            viewBinding.banner.setVisibility(View.GONE);
        }
        // 处理介绍页
        LiveStatus liveStatus = viewModel.liveStatus.getValue();
        if (!TextUtils.isEmpty(switchBean.intro.url)) {
            // Loads the intro image whenever a URL exists, but only makes it visible for the
            // waiting or ended phases, which mirrors the status observer.
            Glide.with(this).load(switchBean.intro.url).into(viewBinding.ivIntro);
            if (liveStatus != null) {
                int currentStatus = liveStatus.getCurrentStatus();
                if (currentStatus == 1) {
                    // While waiting, the intro image replaces the countdown screen.
                    hideLiveWaitView();
                    viewBinding.ivIntro.setVisibility(View.VISIBLE);
                } else if (currentStatus == 3) {
                    viewBinding.ivIntro.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Acts only if the intro was on screen, so a config without an intro does not re-show
            // the wait or stop screen on every update; when hidden, the screen for the current
            // phase takes its place.
            if (viewBinding.ivIntro.getVisibility() != View.GONE) {
                viewBinding.ivIntro.setVisibility(View.GONE);
                if (liveStatus != null) {
                    int currentStatus = liveStatus.getCurrentStatus();
                    if (currentStatus == 1) {
                        showLiveWaitView();
                    } else if (currentStatus == 3) {
                        showLiveStopView();
                    }
                }
            }
        }
    }

    protected void showOrDismissMainContentAreaBar(boolean withAnimation) {
        // Flips the state first; the auto-hide timer runs only while the bars are visible.
        isShowBar = !isShowBar;
        if (isShowBar) {
            AutoHideBarUtil.getInstance().startHideTimer();
        } else {
            AutoHideBarUtil.getInstance().endHideTimer();
        }
        // Durations are 250 ms or 0 without animation; hiding moves the toolbar up by its height
        // and the content bottom bar down by its height.
        AnimatorUtils.createAnimator().play(viewBinding.toolBar.getRoot(), "TranslationY", withAnimation ? 250 : 0, isShowBar ? 0 : -viewBinding.toolBar.getRoot().getHeight()).playAnim();
        AnimatorUtils.createAnimator().play(viewBinding.contentAreaBottomBar.getRoot(), "TranslationY", withAnimation ? 250 : 0, isShowBar ? 0 : viewBinding.contentAreaBottomBar.getRoot().getHeight()).playAnim();
        // The member and lucky bag group moves up by the toolbar's height so it stays aligned with
        // the toolbar.
        AnimatorUtils.createAnimator().play(viewBinding.constraintLayoutMemberLuckyBag, "TranslationY", withAnimation ? 250 : 0, isShowBar ? 0 : -viewBinding.toolBar.getRoot().getHeight()).playAnim();
    }

    private void showLiveWaitView() {
        // A ViewStub can be inflated only once, so the binding is kept and later calls just make
        // its root visible again.
        if (layoutNewLiveWaitBinding == null) {
            layoutNewLiveWaitBinding = CommonLayoutNewLiveWaitBinding.bind(viewBinding.viewStubLiveWait.inflate());
        } else {
            layoutNewLiveWaitBinding.getRoot().setVisibility(View.VISIBLE);
        }
        // Refreshes the countdown text immediately instead of waiting for the next countdown
        // value.
        updateWaitForStartTime(viewModel.waitForStartTime.getValue(), viewModel.getWaitForStartTime());
    }

    private void hideLiveWaitView() {
        if (layoutNewLiveWaitBinding != null) {
            layoutNewLiveWaitBinding.getRoot().setVisibility(View.GONE);
        }
    }

    private void updateWaitForStartTime(int liveWaitTime, String formatTime) {
        if (layoutNewLiveWaitBinding != null) {
            // The formatted time is always set, but the label is hidden once the remaining time is
            // zero or below.
            layoutNewLiveWaitBinding.tvLiveWaitTime.setText(getString(com.zalrerex.comon_ui.R.string.common_live_wait_time, formatTime));
            if (liveWaitTime <= 0) {
                layoutNewLiveWaitBinding.tvLiveWaitTime.setVisibility(View.GONE);
            } else {
                layoutNewLiveWaitBinding.tvLiveWaitTime.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLiveStopView() {
        // Same one-time ViewStub inflation as the waiting screen.
        if (layoutNewLiveOverBinding == null) {
            layoutNewLiveOverBinding = CommonLayoutNewLiveOverBinding.bind(viewBinding.viewStubLiveStop.inflate());
        } else {
            layoutNewLiveOverBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void hideLiveStopView() {
        if (layoutNewLiveOverBinding != null) {
            layoutNewLiveOverBinding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Puts the content back to a single main-area layout: the video returns to the main container
     * and the small window and its full-size container are hidden and emptied.
     */
    private void resetContentUI() {
        viewModel.setVideoViewContainer(viewBinding.mainContentContainer);
        viewBinding.smallContentLayout.setVisibility(View.INVISIBLE);
        viewBinding.smallContentFullContainer.setVisibility(View.GONE);
        viewBinding.smallContentFullContainer.removeAllViews();
        // Called before the child checks below, so the small window's position is recomputed for
        // the current orientation.
        updateLayout(screenSwitchUtils.isPortrait());
        // A selected full-view icon means the small window's children were moved into the
        // container just emptied, so the content container goes back at index 0 and the operation
        // bar after it, each only if missing.
        if (viewBinding.ivSmallContentFullScreen.isSelected()) {
            if (viewBinding.smallContentLayout.indexOfChild(viewBinding.smallContentContainer) == -1) {
                viewBinding.smallContentLayout.addView(viewBinding.smallContentContainer, 0);
            }
            if (viewBinding.smallContentLayout.indexOfChild(viewBinding.clSmallContentOperation) == -1) {
                viewBinding.smallContentLayout.addView(viewBinding.clSmallContentOperation);
            }
        }
        if (viewBinding.ivSmallContentDragger.getVisibility() == View.VISIBLE) {
            viewBinding.ivSmallContentDragger.setVisibility(View.GONE);
        }
        View audioRootView = layoutAudioLiveBinding.getRoot();
        // The audio layout goes right after the main container in the same parent, with the large
        // sizes, as the main-area case of the switch button does.
        ViewGroup videoViewContainer = (ViewGroup) viewBinding.mainContentContainer.getParent();
        int index = videoViewContainer.indexOfChild(viewBinding.mainContentContainer) + 1;
        if (audioRootView.getParent() != videoViewContainer) {
            if (audioRootView.getParent() != null) {
                ((ViewGroup) audioRootView.getParent()).removeView(audioRootView);
            }
            videoViewContainer.addView(audioRootView, index);
        }
        updateAudioLayoutSize((int) DensityUtils.dip2px(this, 110), (int) DensityUtils.dip2px(this, 110), (int) DensityUtils.dip2px(this, 35), (int) DensityUtils.dip2px(this, 35), 20, (int) DensityUtils.dip2px(this, 23));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Keeps the screen switcher in step with the real orientation, treating landscape as full
        // screen.
        screenSwitchUtils.setIsPortrait(isPortrait);
        screenSwitchUtils.setIsFullScreen(!isPortrait);
        updateLayout(isPortrait);
    }

    private void updateLayout(boolean isPortrait) {
        // Resets the auto-hide timer, and the status bar is hidden only in landscape.
        AutoHideBarUtil.getInstance().resetHideTimer();
        StatusBarUtils.setFullScreen(this, !isPortrait);
        ViewGroup.LayoutParams contentViewLayoutParams = viewBinding.clContentArea.getLayoutParams();
        if (isPortrait) {
            // In portrait the bottom bar follows whether the chat tab is shown; viewModel is
            // checked because it may still be null here.
            if (viewModel != null && viewModel.chatTabShowed) {
                layoutBottomBarBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                layoutBottomBarBinding.getRoot().setVisibility(View.GONE);
            }
            viewBinding.fragmentContainer.setVisibility(View.VISIBLE);
            contentViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait content height is three quarters of the screen width: a 1080 px wide screen
            // gives 810 px.
            contentViewLayoutParams.height = (int) (DensityUtils.getScreenWidth(this) * 0.75);

            // Portrait shows the menu fragment under the content, so the small window is placed
            // below the content area.
            updatePortraitSmallVideoLocation();
        } else {
            layoutBottomBarBinding.getRoot().setVisibility(View.GONE);
            viewBinding.fragmentContainer.setVisibility(View.GONE);
            // Landscape lets the content fill the screen and hides the fragment and bottom bar.
            contentViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            updateLandSmallVideoLocation();
        }
    }

    private void updatePortraitSmallVideoLocation() {
        int width = DensityUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewBinding.smallContentLayout.getLayoutParams();
        // Posted so the content area has been laid out with its new height before measuring; the
        // top margin is that height plus 40 dp.
        viewBinding.clContentArea.post(() -> {
            layoutParams.topMargin = (int) (viewBinding.clContentArea.getHeight() + DensityUtils.dip2px(LifeLiveHalfModeActivity.this, 40));
            // Right-aligns the small window: a 1080 px screen and a 300 px window give a left
            // margin of 780.
            layoutParams.leftMargin = width - viewBinding.smallContentLayout.getWidth();
            viewBinding.smallContentLayout.setLayoutParams(layoutParams);
        });
    }

    private void updateLandSmallVideoLocation() {
        int width = DensityUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewBinding.smallContentLayout.getLayoutParams();
        // In landscape the small window sits at the top-right corner, computed right away without
        // waiting for layout.
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = width - viewBinding.smallContentLayout.getWidth();
        viewBinding.smallContentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Popping fragments first lets nested screens close; popping after the state is saved
        // would throw, so that case falls through.
        if (!getSupportFragmentManager().isStateSaved() && getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }
        // In landscape the back press only returns to portrait.
        if (!screenSwitchUtils.isPortrait()) {
            screenSwitchUtils.toggleScreen();
            return;
        }
        // In portrait with nothing to pop, the exit confirmation decides whether to leave.
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (danmuManager != null) {
            // Danmaku scrolling resumes with the activity and pauses in onPause, so it does not
            // run in the background.
            danmuManager.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen switcher runs between onStart and onStop, paired with the stop call below.
        screenSwitchUtils.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (danmuManager != null) {
            danmuManager.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        screenSwitchUtils.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (danmuManager != null) {
            // Releases the danmaku manager when the activity is destroyed.
            danmuManager.destory();
        }
    }
}
