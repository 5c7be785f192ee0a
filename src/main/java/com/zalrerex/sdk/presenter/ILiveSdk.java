/*
 * Room-level operations the live view models call: room info, raw event emits, and the lucky bag,
 * dispatched sign-in and vote features. Each feature pairs a listener setter for pushed events
 * with callback-based requests.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtVoteListener;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.VoteDetailEntity;

import org.json.JSONObject;

/**
 * What the common live view models need of a room's SDK (HtSdk and its modes).
 */
public interface ILiveSdk {
    RoomInfo getRoomInfo();

    void emit(String eventName, String msg, Callback callback);

    /**
     * The two emit overloads differ only in carrying the payload as a string or as a JSON object.
     */
    void emit(String eventName, JSONObject data, Callback callback);

    void setLuckyBagListener(LuckyBagListener listener);

    void getLuckyBagDetails(int luckyBagId, Callback<LuckyBagInfo> callback);

    void participateLuckyBag(int luckyBagId, Callback callback);

    void fillInLuckyBagReceiveInfo(int luckyBagId, String info, Callback callback);

    void getLuckyBagWinnerList(int luckyBagId, Callback callback);

    void setHtDispatchSignListener(HtDispatchSignListener listener);

    void setHtVoteListener(HtVoteListener listener);

    /**
     * Takes an array of vote types, and the votes arrive in the callback as a single string.
     */
    void getAllVotes(int[] types, Callback<String> callback);

    void getVoteDetail(String voteId, Callback<VoteDetailEntity> callback);

    void sendVote(String voteId, String answers, Callback callback);

    void preventCheatingSignIn(int rid, Callback callback);
}
