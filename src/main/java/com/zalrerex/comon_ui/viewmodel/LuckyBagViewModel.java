/*
 * Holds lucky bag state for the UI and turns SDK lucky bag callbacks into single-delivery events:
 * a pushed bag, a winning result, a cancellation and a winner notice. init registers this view
 * model as the SDK's lucky bag listener. liveInit replays the room's current bag and its last bag.
 * The current bag id and the last bag id are shared state that the request methods read. The
 * detail, participate and fill-in requests target luckyBagId, and the winner list targets
 * lastLuckyBagId. All requests except sendChatMessage do nothing until init has set the SDK.
 */
package com.zalrerex.comon_ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.presenter.ILiveSdk;

import io.reactivex.subjects.SingleSubject;

public class LuckyBagViewModel extends ViewModel implements LuckyBagListener {

    private ILiveSdk mLiveSdk;
    public SingleLiveEvent<LuckyBagInfo> luckyBagInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> luckyBagWinnerEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<LuckyBagWinningInfo> luckyBagWinnerChatEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> luckyBagCancelEvent = new SingleLiveEvent<>();
    /**
     * Set by onLuckyBagPush and onLuckyBagWinning, and 0 until either runs.
     */
    public int luckyBagId;
    /**
     * Set from the room's last bag in liveInit, or copied from luckyBagId by updateLastLuckBagId.
     */
    public int lastLuckyBagId;
    private LuckyBagWinningInfo currentLuckyBagWinningInfo;
    public String luckyBagPrize;
    public String lastLuckyBagPrize;
    /**
     * Carries the last bag's countdown value.
     */
    public SingleLiveEvent<Integer> lastLuckyBagEvent = new SingleLiveEvent<>();

    public LuckyBagWinningInfo getCurrentLuckyBagWinningInfo() {
        return currentLuckyBagWinningInfo;
    }

    /**
     * Reads a global flag in MtConfig, so every instance reports the same value.
     */
    public boolean isParticipated() {
        return MtConfig.isParticipatedLuckyBag;
    }

    public void init(ILiveSdk liveSdk) {
        this.mLiveSdk = liveSdk;
        liveSdk.setLuckyBagListener(this);
    }

    public void liveInit() {
        RoomInfo roomInfo = mLiveSdk.getRoomInfo();
        // A missing room, activity or lucky bag object at any level leaves all state and events
        // untouched.
        if (roomInfo == null || roomInfo.getActivity() == null || roomInfo.getActivity().getLuckyBag() == null) {
            return;
        }
        LuckyBagInfo current = roomInfo.getActivity().getLuckyBag().getCurrentLuckyBag();
        LuckyBagInfo last = roomInfo.getActivity().getLuckyBag().getLastLuckyBag();
        // An id of 0 or less counts as no bag. A current bag goes through onLuckyBagPush so it
        // updates the ids and the event exactly as a live push does.
        if (current != null && current.getId() > 0) {
            onLuckyBagPush(current);
        }
        if (last != null && last.getId() > 0) {
            this.lastLuckyBagId = last.getId();
            this.lastLuckyBagPrize = last.getPrize();
            // setValue delivers at once and must run on the main thread, unlike the postValue
            // calls in the SDK callbacks.
            lastLuckyBagEvent.setValue(last.getCountdown());
        }
    }

    @Override
    public void onLuckyBagPush(LuckyBagInfo luckyBagInfo) {
        if (luckyBagInfo == null) {
            return;
        }
        // postValue lets the SDK call this from any thread, because observers run later on the
        // main thread.
        luckyBagInfoEvent.postValue(luckyBagInfo);
        luckyBagId = luckyBagInfo.getId();
        luckyBagPrize = luckyBagInfo.getPrize();
    }

    public void updateLastLuckBagId() {
        lastLuckyBagId = luckyBagId;
        lastLuckyBagPrize = luckyBagPrize;
    }

    @Override
    public void onLuckyBagWinning(LuckyBagWinningInfo info, boolean isWinning) {
        // A winning result also replaces the current id and prize, so a following fill-in request
        // targets the bag that was won.
        luckyBagId = info.getId();
        luckyBagPrize = info.getPrize();
        this.currentLuckyBagWinningInfo = info;
        luckyBagWinnerEvent.postValue(isWinning);
    }

    @Override
    public void onLuckyBagCancel() {
        // The value 1 carries no data and only signals the cancellation.
        luckyBagCancelEvent.postValue(1);
    }

    @Override
    public void onLuckyBagNotice(LuckyBagWinningInfo info) {
        luckyBagWinnerChatEvent.postValue(info);
    }

    /**
     * 获取福袋详情
     */
    public void getLuckyBagDetails(final Callback<LuckyBagInfo> callback) {
        if (mLiveSdk != null) {
            mLiveSdk.getLuckyBagDetails(luckyBagId, new Callback<LuckyBagInfo>() {
                @Override
                public void success(LuckyBagInfo ret) {
                    if (ret != null) {
                        // A non-null detail refreshes the cached prize before the caller's
                        // callback runs. A null result is still forwarded.
                        LuckyBagViewModel.this.luckyBagPrize = ret.getPrize();
                    }
                    callback.success(ret);
                }

                @Override
                public void failed(String error) {
                    callback.failed(error);
                }
            });
        }
    }

    /**
     * 参与福袋抽奖
     */
    public void participateLuckyBag(final Callback callback) {
        if (mLiveSdk != null) {
            mLiveSdk.participateLuckyBag(luckyBagId, new Callback<String>() {
                @Override
                public void success(String ret) {
                    callback.success(ret);
                }

                @Override
                public void failed(String error) {
                    callback.failed(error);
                }
            });
        }
    }

    /**
     * 填写中奖信息
     */
    public void fillInLuckyBagReceiveInfo(String mobileAndWechat, final Callback callback) {
        if (mLiveSdk != null) {
            mLiveSdk.fillInLuckyBagReceiveInfo(luckyBagId, mobileAndWechat, new Callback<String>() {
                @Override
                public void success(String ret) {
                    callback.success(ret);
                }

                @Override
                public void failed(String error) {
                    callback.failed(error);
                }
            });
        }
    }

    /**
     * 获取中奖名单列表
     */
    public void getLuckyBagWinnerList(final Callback callback) {
        if (mLiveSdk != null) {

            // Uses lastLuckyBagId rather than luckyBagId, so the list refers to the bag moved into
            // the last slot.
            mLiveSdk.getLuckyBagWinnerList(lastLuckyBagId, new Callback<LuckyBagWinningInfo>() {
                @Override
                public void success(LuckyBagWinningInfo ret) {
                    callback.success(ret);
                }

                @Override
                public void failed(String error) {
                    callback.failed(error);
                }
            });
        }

    }

    /**
     * 发送聊天消息
     */
    public SingleSubject sendChatMessage(String data) {
        final SingleSubject subject = SingleSubject.create();
        // The subject succeeds once with the SDK's acknowledgement of chat:send, or fails with the
        // error text wrapped in a Throwable.
        mLiveSdk.emit("chat:send", data, new Callback<Object>() {
            @Override
            public void success(Object ret) {
                subject.onSuccess(ret);
            }

            @Override
            public void failed(String error) {
                subject.onError(new Throwable(error));
            }
        });
        return subject;
    }

}
