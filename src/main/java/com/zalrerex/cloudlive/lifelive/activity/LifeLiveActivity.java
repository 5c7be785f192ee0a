/*
 * Drives the life-live screen, which arranges whiteboard, video, chat and overlays in one of three
 * page modes and switches its views as the live status changes. The page mode comes from the
 * launching intent and is copied into the inherited pageViewModel before super.init() runs, so the
 * base class and every layout helper here read the same value. preInitView binds the layout and
 * hands its sub-bindings to inherited fields, then initView wires the chat list and controls, and
 * initViewModel subscribes to view-model LiveData. The liveStatus observer is the main switch:
 * each status shows or hides the loading, wait, stop and error views, the ads, the chat input and
 * the background.
 */
package com.zalrerex.cloudlive.lifelive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.MultipleTypeBindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.bean.LiveStatus;
import com.zalrerex.cloudlive.lifelive.databinding.LifeActivityLifeLiveBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifeItemChatBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifeLayoutFloatLayerBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifePopupClickNoticeLayoutBinding;
import com.zalrerex.cloudlive.lifelive.fragment.MenuDialogFragment;
import com.zalrerex.cloudlive.lifelive.indicators.CustomLineScaleIndicator;
import com.zalrerex.cloudlive.lifelive.manager.MemberJoinAnimManager;
import com.zalrerex.cloudlive.lifelive.manager.MessageProcesser;
import com.zalrerex.cloudlive.lifelive.manager.PopupClickNoticeManager;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.databinding.CommonItemLuckyBagWinnerNoticeBinding;
import com.zalrerex.comon_ui.util.ViewUtil;
import com.zalrerex.comon_ui.view.LuckyBagCompleteView;
import com.zalrerex.comon_ui.view.LuckyBagView;
import com.zalrerex.sdk.HtLifeLiveSdk;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.LuckyBagWinnerInfo;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.widget.MultipleStatusLayout;
import com.zalrerex.widget.recycleview.SpaceItemDecoration;
import com.zalrerex.widget.util.DensityUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * @description : 生活直播页面
 */
public class LifeLiveActivity extends BaseLifeActivity {
    // UI 控件
    private LifeActivityLifeLiveBinding viewBinding;
    /**
     * Float-layer sub-binding taken from viewBinding in preInitView; it holds the chat list, lucky
     * bag views, host info and the popup notice, so it is null until preInitView has run.
     */
    private LifeLayoutFloatLayerBinding layoutFloatLayerBinding;
    /**
     * Chat adapter that mixes chat, broadcast and lucky-bag winner rows; its data is replaced in
     * full by the chatList observer.
     */
    private MultipleTypeBindingRecyclerViewAdapter messageAdaper;
    private LifePopupClickNoticeLayoutBinding lifePopupClickNoticeLayoutBinding;

    /**
     * Page mode read from the intent: 1 is the default, 2 adds a whiteboard above the video, and 3
     * splits whiteboard, video and chat into equal thirds.
     */
    private int mPageViewMode = 1;

    @Override
    protected void init() {
        // The mode must be set before super.init() so that any inherited setup reading
        // pageViewModel sees the intent's value and not the default.
        mPageViewMode = getIntent().getIntExtra("pageViewMode", 1);
        pageViewModel = mPageViewMode;
        super.init();
        if (pageViewModel == 2) {
            viewBinding.whiteboardContainer.setVisibility(View.VISIBLE);
            // In mode 2 the lucky bag is moved to 76dp from the top; the whiteboard takes the
            // upper part of the screen.
            ViewUtil.setViewXY(layoutFloatLayerBinding.luckyBagView, 0, DensityUtil.dip2px(this, 76));
        } else if (pageViewModel == 3) {
            //白板,直播,聊天三等分布局 设置各自的layout及其高度
            int singleHeight = (DensityUtil.getAppInScreenheight(this) - DensityUtil.dip2px(this, 60)) / 3;
            viewBinding.whiteboardContainer.setVisibility(View.VISIBLE);
            ViewUtil.setViewHeight(viewBinding.whiteboardContainer, singleHeight);
            ViewUtil.setViewHeight(viewBinding.videoContainer, singleHeight);
            ViewUtil.setViewHeight(viewBinding.desktopVideoContainer, singleHeight);
            ViewUtil.setViewHeight(layoutFloatLayerBinding.recyclerView, singleHeight);
            // The chat list fills the third row, so it starts two rows down (1160px in the 580px
            // example).
            ViewUtil.setViewXY(layoutFloatLayerBinding.recyclerView, 0, singleHeight * 2);
            // The audio-live layout gets the same row height as the video, so either one fits the
            // middle row.
            ViewUtil.setViewHeight(layoutAudioLiveBinding.getRoot(), singleHeight);
            ViewUtil.setViewXY(layoutFloatLayerBinding.luckyBagView, 0, DensityUtil.dip2px(this, 76));
        }
    }

    /**
     * Sizes the background image to match the layout area that the mode leaves for it; mode 1
     * leaves the image as the layout sets it.
     */
    private void updateBackgroudImageSizeAndPosition() {
        if (pageViewModel == 2) {
            // Heights are read inside post() because they are only valid once layout has run;
            // reading them directly could return 0.
            viewBinding.clearScreenLayout.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.setViewHeight(viewBinding.ivBackground, viewBinding.clearScreenLayout.getHeight());
                    // The image starts just below the whiteboard, which fills the area above it.
                    ViewUtil.setViewXY(viewBinding.ivBackground, 0, viewBinding.whiteboardContainer.getHeight());
                }
            });
        } else if (pageViewModel == 3) {
            // Same three-row split as in init, so the background sits exactly in the middle
            // (video) row.
            int singleHeight = (DensityUtil.getAppInScreenheight(this) - DensityUtil.dip2px(this, 60)) / 3;
            ViewUtil.setViewHeight(viewBinding.ivBackground, singleHeight);
            ViewUtil.setViewXY(viewBinding.ivBackground, 0, singleHeight);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.life_activity_life_live;
    }

    @Override
    protected void preInitView() {
        super.preInitView();
        // The root view from the base class is bound to the generated binding; every later use of
        // viewBinding depends on this step having run first.
        viewBinding = DataBindingUtil.bind(getRootView());
        layoutFloatLayerBinding = viewBinding.layoutFloatLayer;
        // Runs here and again in initView and configuration, so the invitation list stays hidden
        // even if a later step makes it visible.
        hideInvitationListUi();
        // These inherited binding fields are filled here so the base class can reach the side bar,
        // bottom bar and audio layout without knowing this layout.
        layoutSideBarBinding = viewBinding.layoutFloatLayer.layoutSideBar;
        layoutBottomBarBinding = viewBinding.layoutFloatLayer.layoutBottomBar;
        layoutAudioLiveBinding = viewBinding.layoutAudio;
        lifePopupClickNoticeLayoutBinding = viewBinding.layoutFloatLayer.popupClickNotice;
    }

    @Override
    protected void initView() {
        super.initView();
        //加载loaded 配置
        View loadingView = LayoutInflater.from(this).inflate(R.layout.life_layout_loading, null);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) loadingView.findViewById(R.id.avloading);
        avLoadingIndicatorView.setIndicator(new CustomLineScaleIndicator());
        avLoadingIndicatorView.setIndicatorColor(Color.parseColor("#40A0FF"));
        viewBinding.multipleStatusLayout.setLoadingView(loadingView);
        viewBinding.multipleStatusLayout.setErrorLayoutId(R.layout.life_layout_error);
        viewBinding.multipleStatusLayout.showLoading();

        //聊天列表
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = layoutFloatLayerBinding.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        messageAdaper = new MultipleTypeBindingRecyclerViewAdapter();
        // View types 0, 2 and 7 map to chat, broadcast and lucky-bag winner layouts;
        // onGetItemViewType below must return exactly these keys.
        messageAdaper.setLayoutRes(0, R.layout.life_item_chat)
                .setLayoutRes(2, R.layout.life_item_life_broadcast)
                .setLayoutRes(7, com.zalrerex.comon_ui.R.layout.common_item_lucky_bag_winner_notice)
                .setOnGetItemViewTypeListener(new MultipleTypeBindingRecyclerViewAdapter.OnGetItemViewTypeListener() {
                    @Override
                    public int onGetItemViewType(Object data) {
                        if (data instanceof ChatEntity) {
                            return 0;
                        } else if (data instanceof BroadcastEntity) {
                            return 2;
                        } else if (data instanceof LuckyBagWinningInfo) {
                            return 7;
                        }
                        // Any other item type gets -1, for which no layout is registered here.
                        return -1;
                    }
                })
                .setOnBindViewHolderListener(new MultipleTypeBindingRecyclerViewAdapter.OnBindViewHolderListener() {
                    @Override
                    public void onBindViewHolder(ViewDataBinding viewDataBinding, Object data, int position) {
                        View root = viewDataBinding.getRoot();
                        final Context context = root.getContext();
                        if (data instanceof ChatEntity) {
                            ChatEntity entity = (ChatEntity) data;
                            LifeItemChatBinding itemChatBinding = (LifeItemChatBinding) viewDataBinding;
                            itemChatBinding.setChatInfo(entity);
                            CharSequence charSequence = MessageProcesser.processChatContent(context, entity);
                            // Link-click handling is enabled only when the processed text carries
                            // spans, so plain messages keep normal touch behaviour.
                            if (charSequence instanceof Spannable) {
                                itemChatBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            itemChatBinding.tvContent.setText(charSequence);
                            // Binding is flushed at once so the chat info is on screen in this
                            // bind pass and not one frame later.
                            itemChatBinding.executePendingBindings();
                        } else if (data instanceof BroadcastEntity) {
                            BroadcastEntity entity = (BroadcastEntity) data;
                            TextView textView = (TextView) root;
                            // The movement method is chosen from one processing of the content,
                            // and the displayed text comes from a second call that uses the item
                            // view's context.
                            if (MessageProcesser.processBrocastContent(LifeLiveActivity.this, entity) instanceof Spannable) {
                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            textView.setText(MessageProcesser.processBrocastContent(context, entity));
                        } else if (data instanceof LuckyBagWinningInfo) {
                            LuckyBagWinningInfo entity = (LuckyBagWinningInfo) data;
                            CommonItemLuckyBagWinnerNoticeBinding itemLuckyBagWinnerNoticeBinding = (CommonItemLuckyBagWinnerNoticeBinding) viewDataBinding;
                            // Builds text such as 恭喜A、B 2人抽中福袋: winner names are joined with 、,
                            // colored as one span, and followed by the winner count.
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("恭喜");
                            // start marks where the names begin; e.g. after 恭喜 it is 2, and with
                            // winners A and B end is 5, so the span covers A、B.
                            int start = builder.length();
                            for (int i = 0; i < entity.getWinners().size(); i++) {
                                if (i > 0) {
                                    builder.append("、");
                                }
                                builder.append(((LuckyBagWinnerInfo) entity.getWinners().get(i)).getNickname());
                            }
                            int end = builder.length();
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDE6A0")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(" ");
                            // The count comes from getWinnerNum(), not from the size of the list,
                            // so the two may differ.
                            builder.append(entity.getWinnerNum() + "人抽中福袋");

                            itemLuckyBagWinnerNoticeBinding.tvContent.setText(builder);
                        }
                    }
                });
        recyclerView.setAdapter(messageAdaper);
        // Adds 5dp spacing between chat rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dip2px(this, 5), true));

        favorLayout = layoutFloatLayerBinding.favorLayout;
        noticeContainer = viewBinding.llNotice;
        // When the wait stub is first inflated, its view is shown and its countdown text filled
        // from the current wait time.
        viewBinding.viewStubLiveWait.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setVisibility(View.VISIBLE);
                updateWaitForStartTime(viewModel.waitForStartTime.getValue(), viewModel.getWaitForStartTime());
            }
        });
        viewBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        viewBinding.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh icon spins one full turn over a second while the ads are cleared and
                // the view model reloads; the ads come back only when status 2 is handled again.
                viewBinding.ivRefresh.animate().rotationBy(360).setDuration(1000);
                viewBinding.adLayout.setAdList(null);
                viewModel.reload();
            }
        });

        layoutBottomBarBinding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialogFragment();
            }
        });

        // The member-join tips and the popup notice are each driven by their own manager, which
        // the base class can reach through these inherited fields.
        memberJoinAnimManager = new MemberJoinAnimManager(layoutFloatLayerBinding.llEnterTips.getRoot());
        popupClickNoticeManager = new PopupClickNoticeManager(this, lifePopupClickNoticeLayoutBinding);
        lifePopupClickNoticeLayoutBinding.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on whichever notice the manager is showing now; with none, the
                // tap does nothing.
                PopupClickNoticeBean popupClickNoticeBean = popupClickNoticeManager.getCurrentPopupClickNotice();
                if (popupClickNoticeBean != null) {
                    // The notice URL is opened by the system with ACTION_VIEW, so any app that
                    // handles the link may take it.
                    Uri uri = Uri.parse(popupClickNoticeBean.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        hideInvitationListUi();
        // Every level of the config is null-checked; the follow dialog opens only when the focus
        // switch has enable == 1 and carries data, whose url is passed on.
        layoutFloatLayerBinding.layoutZhuboInfo.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel != null) {
                    LifeConfig lifeConfig = viewModel.lifeConfig.getValue();
                    if (lifeConfig != null && lifeConfig.global != null && lifeConfig.global.switchX != null) {
                        LifeConfig.GlobalBean.SwitchBean.FocusBean focus = lifeConfig.global.switchX.focus;
                        if (focus != null && focus.enable == 1) {
                            if (focus.data != null) {
                                showFollowDialog(focus.data.url);
                            }
                        }
                    }
                }
            }
        });


        // Swipe-to-clear hides the whole float layer; mode 3 skips it because chat sits in its own
        // row there.
        if (mPageViewMode != 3) {
            // 1:1:1 三等分布局时不需要滑动清屏，故不设置
            viewBinding.clearScreenLayout.setClearView(layoutFloatLayerBinding.getRoot())
                    .setSlideOrientation(1);
        }
    }


    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Binding the view model with this lifecycle owner lets layout expressions update from its
        // LiveData.
        viewBinding.setViewmodel(viewModel);
        viewBinding.setLifecycleOwner(this);

        viewModel.liveStatus.observe(this, new androidx.lifecycle.Observer<LiveStatus>() {
            @Override
            public void onChanged(LiveStatus liveStatus) {
                // A null status is ignored, so the screen keeps its current state.
                if (liveStatus != null) {
                    int status = liveStatus.getCurrentStatus();
                    // Chat input visibility first follows the general text-chat module switch;
                    // statuses 1 and 3 then narrow it with their before-class and after-class
                    // switches, while status 2 always shows it.
                    ModuleConfigHelper config = HtLifeLiveSdk.getInstance().getModuleConfigHelper();
                    // With no module config, chat is treated as enabled and the input visibility
                    // is left unchanged at this step.
                    boolean isChatEnable = true;
                    if (config != null) {
                        isChatEnable = config.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_CHAT);
                        layoutBottomBarBinding.tvInput.setVisibility(isChatEnable ? View.VISIBLE : View.GONE);
                    }
                    switch (status) {
                        case 0:
                            // The status checks avoid calling showLoading or showContent again
                            // when the layout is already in that state.
                            if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_LOADING) {
                                viewBinding.multipleStatusLayout.showLoading();
                            }
                            viewBinding.videoContainer.setVisibility(View.GONE);
                            hideLiveWaitView();
                            hideLiveStopView();
                            break;
                        case 1:     //等待中
                            if (config != null && isChatEnable) {
                                boolean isEnable = config.getModuleEnable(ModuleConfigHelper.KEY_MOD_BEFORECLASS_LIVE_CHAT);
                                layoutBottomBarBinding.tvInput.setVisibility(isEnable ? View.VISIBLE : View.GONE);
                            }
                            if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_CONTENT) {
                                viewBinding.multipleStatusLayout.showContent();
                            }
                            updateBackgroudImageSizeAndPosition();
                            viewBinding.ivBackground.setVisibility(View.VISIBLE);
                            viewBinding.videoContainer.setVisibility(View.GONE);
                            hideLiveStopView();
                            // During waiting the wait view is shown only when there is no warm-up
                            // video to play in its place.
                            if (!viewModel.hasWarmUpVideo()) {
                                showLiveWaitView();
                            }
                            break;
                        case 2:   //直播中
                            layoutBottomBarBinding.tvInput.setVisibility(View.VISIBLE);
                            if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_CONTENT) {
                                viewBinding.multipleStatusLayout.showContent();
                            }
                            updateBackgroudImageSizeAndPosition();
                            viewBinding.ivBackground.setVisibility(View.VISIBLE);
                            viewBinding.videoContainer.setVisibility(View.VISIBLE);
                            hideLiveWaitView();
                            hideLiveStopView();

                            // On going live, ads appear only when the ad switch has enable == 1
                            // and an ad list exists; the watermark is shown whenever the switch
                            // block exists.
                            LifeConfig lifeConfig = viewModel.lifeConfig.getValue();
                            if (lifeConfig != null && lifeConfig.global != null && lifeConfig.global.switchX != null) {
                                LifeConfig.GlobalBean.SwitchBean switchBean = lifeConfig.global.switchX;
                                // ad广告设置
                                if (switchBean.ad != null && switchBean.ad.enable == 1) {
                                    if (lifeConfig.adList != null) {
                                        viewBinding.adLayout.setAdList(lifeConfig.adList);
                                    }
                                }

                                //展示水印
                                showWaterMark(viewBinding.flContent);
                            }
                            break;
                        case 3:   //直播结束
                            if (config != null && isChatEnable) {
                                boolean isEnable = config.getModuleEnable(ModuleConfigHelper.KEY_MOD_AFTERCLASS_LIVE_CHAT);
                                layoutBottomBarBinding.tvInput.setVisibility(isEnable ? View.VISIBLE : View.GONE);
                            }
                            if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_CONTENT) {
                                viewBinding.multipleStatusLayout.showContent();
                            }
                            updateBackgroudImageSizeAndPosition();
                            viewBinding.ivBackground.setVisibility(View.VISIBLE);
                            viewBinding.adLayout.setAdList(null);
                            layoutAudioLiveBinding.getRoot().setVisibility(View.GONE);
                            // End time is compared in seconds, so currentTimeMillis is divided by
                            // 1000; the stop view shows when there is no warm-up video or the
                            // course has already ended.
                            if (!viewModel.hasWarmUpVideo() || viewModel.courseInfo.getValue().getEndTime() <= (System.currentTimeMillis() / 1000)) {
                                showLiveStopView();
                            }
                            // After the live ends, the video area stays visible only to play a
                            // warm-up video.
                            viewBinding.videoContainer.setVisibility(viewModel.hasWarmUpVideo() ? View.VISIBLE : View.GONE);
                            if (waterMarkManager != null) {
                                waterMarkManager.stopAll();
                            }
                            hideLuckyBagView();
                            hidePreventCheatingSignDialogFragment();
                            // The whiteboard container is detached after the live ends; the
                            // whiteBoardLoadEvent observer attaches it again on the next
                            // successful load.
                            viewModel.setWhiteboardViewContainer(null);
                            break;
                        case 4:
                            hideLiveStopView();
                            // Status 4 first tries the web fallback, which closes this screen;
                            // only if that returns false does the error layout show, with the
                            // status data toasted as a String.
                            if (!openWebFallbackAndFinish()) {
                                if (viewBinding.multipleStatusLayout.getStatus() != MultipleStatusLayout.STATUS_ERROR) {
                                    viewBinding.multipleStatusLayout.showError();
                                }
                                String statusStr = (String) liveStatus.getData();
                                ToastUtil.show(LifeLiveActivity.this, statusStr);
                            }
                            break;
                    }
                }

            }
        });
        viewModel.chatList.observe(this, new Observer<List<Object>>() {
            @Override
            public void onChanged(List<Object> chatEntities) {
                // The adapter takes the whole list on each change and then jumps to the newest
                // message.
                messageAdaper.setDataList(chatEntities);
                LinearLayoutManager layoutManager = (LinearLayoutManager) layoutFloatLayerBinding.recyclerView.getLayoutManager();
                // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so this scroll
                // just brings the last item into view without a set offset.
                layoutManager.scrollToPositionWithOffset(messageAdaper.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });
        viewModel.waitForStartTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer waitForStartTime) {
                // Wait-time updates are ignored until a status exists, and they hide the wait view
                // once the status is no longer waiting (1).
                LiveStatus liveStatus = viewModel.liveStatus.getValue();
                if (liveStatus == null) {
                    return;
                }
                if (liveStatus.getCurrentStatus() != 1) {
                    hideLiveWaitView();
                } else {
                    updateWaitForStartTime(waitForStartTime, viewModel.getWaitForStartTime());
                }
            }
        });
        viewModel.whiteBoardLoadEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadSuccess) {
                // Only a successful load attaches the whiteboard container; a failed one leaves
                // the current container as it is.
                if (!isLoadSuccess) {
                    return;
                }
                viewModel.setWhiteboardViewContainer(viewBinding.whiteboardContainer);
            }
        });
    }

    @Override
    protected ViewGroup getVideoContainer() {
        return viewBinding.videoContainer;
    }

    @Override
    protected ViewGroup getDesktopVideoContainer() {
        return viewBinding.desktopVideoContainer;
    }

    @Override
    protected LuckyBagView getLuckyBagView() {
        return layoutFloatLayerBinding.luckyBagView;
    }

    @Override
    protected LuckyBagCompleteView getLuckyBagCompleteView() {
        return layoutFloatLayerBinding.tvLuckyBagComplete;
    }

    @Override
    protected void configuration(LifeConfig lifeConfig) {
        super.configuration(lifeConfig);
        if (lifeConfig != null) {
            if (lifeConfig.global != null && lifeConfig.global.switchX != null) {
                LifeConfig.GlobalBean.SwitchBean switchBean = lifeConfig.global.switchX;
                //背景图
                if (switchBean.background != null && switchBean.background.enable == 1) {
                    String backgroundUrl = switchBean.background.url;
                    if (!TextUtils.isEmpty(backgroundUrl)) {
                        // The background is loaded as a bitmap straight into the image view, so
                        // Glide ties the request to that view.
                        Glide.with(this).asBitmap().load(backgroundUrl).into(viewBinding.ivBackground);
                    }
                }
                // The whiteboard canvas background is applied only in modes 2 and 3, where the
                // whiteboard is shown.
                if (pageViewModel != 1 && switchBean.pptbackground != null && switchBean.pptbackground.enable == 1) {
                    //白板画布背景图
                    String backgroundUrl = switchBean.pptbackground.url;
                    if (!TextUtils.isEmpty(backgroundUrl)) {
                        // A CustomTarget is used because the image goes onto the container's
                        // background, not into an ImageView.
                        Glide.with(this).load(backgroundUrl).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                viewBinding.whiteboardContainer.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    }
                }
                //直播间人数
                layoutFloatLayerBinding.layoutZhuboInfo.tvMembers.setVisibility(switchBean.number != null && switchBean.number.enable == 1 ? View.VISIBLE : View.GONE);
                //直播间关注
                layoutFloatLayerBinding.layoutZhuboInfo.btnFollow.setVisibility(switchBean.focus != null && switchBean.focus.enable == 1 ? View.VISIBLE : View.GONE);
                //直播间菜单
                layoutBottomBarBinding.ivMenu.setVisibility(switchBean.menu != null && switchBean.menu.enable == 1 ? View.VISIBLE : View.GONE);

                hideInvitationListUi();
            }
        }
    }


    /**
     * Hides the invitation entry and drops its click listener; it returns quietly when the float
     * layer binding or that view does not exist.
     */
    private void hideInvitationListUi() {
        if (layoutFloatLayerBinding == null || layoutFloatLayerBinding.tvInvitationList == null) {
            return;
        }
        layoutFloatLayerBinding.tvInvitationList.setVisibility(View.GONE);
        layoutFloatLayerBinding.tvInvitationList.setOnClickListener(null);
    }

    /**
     * The wait view is inflated from its stub on first use and just made visible after that; it is
     * placed for the page mode and its countdown text filled.
     */
    private void showLiveWaitView() {
        if (!viewBinding.viewStubLiveWait.isInflated()) {
            viewBinding.viewStubLiveWait.getViewStub().inflate();
        } else {
            viewBinding.viewStubLiveWait.getRoot().setVisibility(View.VISIBLE);
        }
        updateStateViewPosition(viewBinding.viewStubLiveWait.getRoot());
        updateWaitForStartTime(viewModel.waitForStartTime.getValue(), viewModel.getWaitForStartTime());
    }

    private void hideLiveWaitView() {
        if (viewBinding.viewStubLiveWait.isInflated()) {
            viewBinding.viewStubLiveWait.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Works only once the wait stub is inflated; the time text is built from the date string,
     * while the numeric time only decides visibility, so 0 or below hides it.
     */
    private void updateWaitForStartTime(int time, String date) {
        if (viewBinding.viewStubLiveWait.isInflated()) {
            TextView tvWaitTime = viewBinding.viewStubLiveWait.getRoot().findViewById(com.zalrerex.comon_ui.R.id.tv_live_wait_time);
            tvWaitTime.setText(getString(com.zalrerex.comon_ui.R.string.common_live_wait_time, date));
            if (time <= 0) {
                tvWaitTime.setVisibility(View.GONE);
            } else {
                tvWaitTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the stop view from its stub on first use, otherwise shows it again, then places it
     * for the page mode.
     */
    private void showLiveStopView() {
        if (!viewBinding.viewStubLiveStop.isInflated()) {
            viewBinding.viewStubLiveStop.getViewStub().inflate();
        } else {
            viewBinding.viewStubLiveStop.getRoot().setVisibility(View.VISIBLE);
        }
        updateStateViewPosition(viewBinding.viewStubLiveStop.getRoot());
    }

    private void hideLiveStopView() {
        if (viewBinding.viewStubLiveStop.isInflated()) {
            viewBinding.viewStubLiveStop.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Moves a wait or stop view below the whiteboard; in mode 1 its layout is left as set in XML,
     * and the parent must use ConstraintLayout params for the cast.
     */
    private void updateStateViewPosition(final View view) {
        if (pageViewModel == 2) {
            // In mode 2 the top margin is the whiteboard's measured height, so it is read after
            // layout via post().
            viewBinding.whiteboardContainer.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = viewBinding.whiteboardContainer.getHeight();
                    view.setLayoutParams(layoutParams);
                }
            });

        } else if (pageViewModel == 3) {
            int singleHeight = (DensityUtil.getAppInScreenheight(this) - DensityUtil.dip2px(this, 60)) / 3;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // With both margins at one row height, the view is held inside the middle row of the
            // mode 3 split.
            layoutParams.topMargin = singleHeight;
            layoutParams.bottomMargin = singleHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    private void showMenuDialogFragment() {
        MenuDialogFragment menuDialogFragment = MenuDialogFragment.newInstance();
        // The menu is shown as a dialog fragment under the menuDialog tag.
        menuDialogFragment.show(getSupportFragmentManager(), "menuDialog");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are tested against the global visible rect, so both use the same
        // coordinate space.
        Rect rect = new Rect();
        View inputLayout = layoutBottomBarBinding.chatInputBox;
        inputLayout.getGlobalVisibleRect(rect);
        //点击了输入框之外的区域
        if (inputLayout.getVisibility() == View.VISIBLE && !rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            inputLayout.setVisibility(View.GONE);
            layoutBottomBarBinding.chatInputBox.hideKeyboard(this);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
