/*
 * Drives the one-to-one RTC room by splitting the base room's events over several live data, one
 * per concern. initSdk only stores the token, the whiteboard container and the mode. setActionView
 * must follow it, since that call does the base initialisation on the activity holding the
 * interaction container and registers the notice, broadcast and socket handlers. The base room's
 * callbacks report through the overridden post(int, Object), which maps each event to a live data
 * and a screen code, and starts or stops a one-second live-time tick on a main-thread Handler.
 * Every event is set on the main thread, either directly or by posting to it.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtVoteExtListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The one-to-one RTC room. What the room does reaches the screen through one live data per
 * concern: the room status (1 waiting, 2 live, 3 ended, 4 failure with its message, 5 forced out,
 * 6 kicked), chat (1001), votes (1050 started, 1051 published, 1052 the room's list on entering,
 * 1053 deleted), notices (1100 notice, 1101
 * broadcast, 1102 roll notice), the stage (10 RTC opened, 11 closed, 13 the viewer on stage), the
 * pen, the page mode (0 courseware, 1 speaker, 2 gallery, as the teacher sets it: "rtc:layout")
 * and the layout (200 whiteboard, 201 the shared desktop). While live, the live time is told each
 * second.
 */
public class LiveOneToOneViewModel extends BaseLiveRtcViewModel implements HtVoteExtListener {
    /**
     * The page mode set at launch, but only while no "rtc:layout" event has set one yet.
     */
    public static final int PAGE_MODE_COURSEWARE = 0;

    private final MutableLiveData<ViewModelEvent> voteLiveData = new MutableLiveData<>();
    private final MutableLiveData<ViewModelEvent> chatLiveData = new MutableLiveData<>();
    /**
     * Gets code 10001 when the socket fails to connect.
     */
    private final MutableLiveData<ViewModelEvent> socketFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<ViewModelEvent> noticeLiveData = new MutableLiveData<>();
    private final MutableLiveData<ViewModelEvent> rtcMediaStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<ViewModelEvent> awardEntityData = new MutableLiveData<>();
    /**
     * Draw power changes arrive here with type 102 and true when the power is granted.
     */
    private final MutableLiveData<ViewModelEvent> liveDrawLiveData = new MutableLiveData<>();
    /**
     * Holds a bare Integer, not an event; "rtc:layout" sets it directly, and launch sets it only
     * when it is still unset.
     */
    private final MutableLiveData<Integer> livePageModeLiveData = new MutableLiveData<>();
    /**
     * Runs the live-time tick and carries every event that is set from a non-main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Kept from initSdk until setActionView uses them to enter the room.
     */
    private String token;
    private ViewGroup whiteboardContainer;
    private TFMode mode;
    private OnTimeListener onTimeListener;
    /**
     * elapsedRealtime at live start, so wall-clock changes don't affect the live time; for
     * example, started at 10000 ms, a tick at 75500 ms reports 65 s.
     */
    private long liveStartedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates, so 65500 ms reports 65.
            if (onTimeListener != null) onTimeListener.onLiveTime((SystemClock.elapsedRealtime() - liveStartedAt) / 1000);
            // Reschedules itself each second, even with no listener set, until live stop or
            // clearing removes it.
            main.postDelayed(this, 1000);
        }
    };

    /** The room to enter; it is entered once the screen gives its containers ({@link #setActionView}). */
    public void initSdk(String token, ViewGroup whiteboardContainer, TFMode mode) {
        // Nothing reaches the SDK yet; setActionView reads these fields, so this call has to come
        // first.
        this.token = token;
        this.whiteboardContainer = whiteboardContainer;
        this.mode = mode;
    }

    /**
     * The screen's fragment manager and the containers of its interaction and lottery views: the
     * room is entered now, on the screen that holds them.
     */
    public void setActionView(FragmentManager fragmentManager, ViewGroup interActionContainer, ViewGroup lotteryContainer) {
        // Takes the activity from the interaction container and passes no video container. The
        // base initialises only once, so a second setActionView skips the initialisation but still
        // runs the registrations below.
        initSdk((Activity) interActionContainer.getContext(), token, whiteboardContainer, null, mode);
        // Notices and broadcasts both go to the notice live data, as 1100 and 1101.
        sdk.setHtDispatchNoticeListener(notice -> post(noticeLiveData, 1100, notice));
        sdk.setHtBroadcastListener(broadcast -> post(noticeLiveData, 1101, broadcast));
        // rtc:start and rtc:stop only mark the stage as opened (10) or closed (11); their data is
        // not read.
        sdk.on("rtc:start", args -> post(rtcStatusLiveData, 10, null));
        sdk.on("rtc:stop", args -> post(rtcStatusLiveData, 11, null));
        sdk.on("rtc:desktop", roomEvent(data -> {
            // "c" is "before|now", 1 sharing: "0|1" starts the desktop, "1|0" ends it.
            String[] c = data.optString("c").split("\\|");
            // Posts 201 only when the part after the bar is "1"; a value without a bar, or any
            // other part, gives 200.
            post(liveData, c.length > 1 && "1".equals(c[1]) ? 201 : 200, null);
        }));
        // optInt gives 0 (courseware) when "mode" is missing; the mode is set on the main thread.
        sdk.on("rtc:layout", roomEvent(data -> main.post(() -> livePageModeLiveData.setValue(data.optInt("mode")))));
        sdk.on(Socket.EVENT_CONNECT_ERROR, args -> post(socketFailedLiveData, 10001, null));
    }

    /**
     * One room-event handler, given the payload's "args" object.
     */
    private interface RoomChange {
        void apply(JSONObject args);
    }

    /**
     * Wraps a RoomChange as a socket listener. Each argument that is a JSONObject with an "args"
     * object is applied in turn, and other arguments are skipped.
     */
    private Emitter.Listener roomEvent(RoomChange change) {
        return args -> {
            for (Object arg : args) {
                if (arg instanceof JSONObject && ((JSONObject) arg).optJSONObject("args") != null) {
                    change.apply(((JSONObject) arg).optJSONObject("args"));
                }
            }
        };
    }

    /**
     * Replaces any earlier listener; null only silences the reports, and the tick keeps running.
     */
    public void setOnTimeListener(OnTimeListener listener) {
        onTimeListener = listener;
    }

    /** Sends a chat; the callback hears, on the main thread, the chat as the room took it or why not. */
    public void sendMessage(String content, Callback<JSONObject> callback) {
        // Turns the SDK's ChatEntity callback into JSON delivered on the main thread.
        sdk.sendChatMessage(content, new Callback<ChatEntity>() {
            @Override
            public void success(ChatEntity chat) {
                main.post(() -> {
                    try {
                        // The chat goes through Gson to JSON text and back into a JSONObject; if
                        // that parse fails, failed gets the error message instead.
                        callback.success(new JSONObject(new Gson().toJson(chat)));
                    } catch (org.json.JSONException e) {
                        callback.failed(e.getMessage());
                    }
                });
            }

            @Override
            public void failed(String msg) {
                main.post(() -> callback.failed(msg));
            }
        });
    }

    /** The base room's events, each to the live data that tells it to this room's screen. */
    @Override
    protected void post(int type, Object object) {
        // Each base event ends in one live data with a screen code; codes not handled here go on
        // to the parent's post.
        switch (type) {
            case EVENT_LAUNCH:
                // Launch also fetches the room's existing votes, which arrive later as 1052.
                loadVotes();
                main.post(() -> {
                    if (livePageModeLiveData.getValue() == null) livePageModeLiveData.setValue(PAGE_MODE_COURSEWARE);
                });
                // A room that is already live posts nothing here; status 2 comes only from
                // EVENT_LIVE_START.
                if (!isLiving()) post(liveStatusLiveData, 1, null);
                break;
            case EVENT_INIT_FAIL:
                post(liveStatusLiveData, 4, object);
                break;
            case EVENT_LIVE_START:
                // Resets the clock and drops any pending tick before posting, so a repeated live
                // start never runs two ticks.
                liveStartedAt = SystemClock.elapsedRealtime();
                main.removeCallbacks(tick);
                // The first tick runs straight away and reports 0 seconds.
                main.post(tick);
                post(liveStatusLiveData, 2, object);
                break;
            case EVENT_LIVE_STOP:
                // Stops the time reports; a later live start counts from zero again.
                main.removeCallbacks(tick);
                post(liveStatusLiveData, 3, object);
                break;
            case EVENT_FORCE_OUT:
                post(liveStatusLiveData, 5, object);
                break;
            case EVENT_KICK:
                post(liveStatusLiveData, 6, object);
                break;
            case EVENT_CHAT:
                post(chatLiveData, 1001, object);
                break;
            case EVENT_VOTE_START:
                post(voteLiveData, 1050, object);
                break;
            case EVENT_VOTE_STOP:
                post(voteLiveData, 1051, object);
                break;
            case EVENT_ROLL:
                post(noticeLiveData, 1102, object);
                break;
            case EVENT_UP:
                // Only going on stage is told (13); going off stage posts nothing here.
                if (Boolean.TRUE.equals(object)) post(rtcStatusLiveData, 13, null);
                break;
            case EVENT_DRAW_POWER:
                // Passes the code 102 through unchanged, with its true or false.
                post(liveDrawLiveData, type, object);
                break;
            default:
                super.post(type, object);
                break;
        }
    }

    @Override
    public void voteDel(VoteDelEntity voteDelEntity) {
        // Vote deletions come from HtVoteExtListener directly, not through the base post.
        post(voteLiveData, 1053, voteDelEntity);
    }

    /** The room's votes so far (open and published), as one list (1052). */
    private void loadVotes() {
        sdk.getAllVotes(new int[]{1, 2}, new Callback<String>() {
            @Override
            public void success(String s) {
                List<Object> list = new ArrayList<>();
                try {
                    // Expects {"data":{"votes":[...]}}; a missing key throws, and the whole list
                    // is dropped.
                    JSONArray votes = new JSONObject(s).getJSONObject("data").getJSONArray("votes");
                    for (int i = 0; i < votes.length(); i++) {
                        JSONObject vote = votes.getJSONObject(i);
                        // Entries whose cmd is "vote:pub" parse as published results and all
                        // others as started votes, in the reply's order.
                        list.add("vote:pub".equals(vote.optString("cmd"))
                                ? VotePubEntity.objectFromData(vote.toString()) : VoteEntity.objectFromData(vote.toString()));
                    }
                } catch (org.json.JSONException e) {
                    // A malformed reply posts nothing.
                    return;
                }
                post(voteLiveData, 1052, list);
            }

            // A failed load is ignored, so the screen gets no 1052.
            @Override
            public void failed(String msg) {
            }
        });
    }

    private void post(MutableLiveData<ViewModelEvent> target, int type, Object object) {
        ViewModelEvent event = new ViewModelEvent(type, object);
        // On the main thread the value is set at once, so observers see it before post returns;
        // from any other thread it is queued, which keeps to LiveData's main-thread rule for
        // setValue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setValue(event);
        } else {
            main.post(() -> target.setValue(event));
        }
    }

    public MutableLiveData<ViewModelEvent> getVoteLiveData() {
        return voteLiveData;
    }

    public MutableLiveData<ViewModelEvent> getChatLiveData() {
        return chatLiveData;
    }

    public MutableLiveData<ViewModelEvent> getSocketFailedLiveData() {
        return socketFailedLiveData;
    }

    public MutableLiveData<ViewModelEvent> getNoticeLiveData() {
        return noticeLiveData;
    }

    public MutableLiveData<ViewModelEvent> getRtcMediaStatusLiveData() {
        return rtcMediaStatusLiveData;
    }

    public MutableLiveData<ViewModelEvent> getAwardEntityData() {
        return awardEntityData;
    }

    public MutableLiveData<ViewModelEvent> getLiveDrawLiveData() {
        return liveDrawLiveData;
    }

    public MutableLiveData<Integer> getLivePageModeLiveData() {
        return livePageModeLiveData;
    }

    @Override
    protected void onCleared() {
        // Removes the tick and every queued event before the base releases the SDK, so none of
        // them runs after clearing.
        main.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
