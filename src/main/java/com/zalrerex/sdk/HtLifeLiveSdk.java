/*
 * The single entry point for a life-live room. init() replaces any earlier LiveRoomController with
 * one built from the params' token, and most methods pass through to that controller or do nothing
 * before init. The class remembers the video and whiteboard containers so the two can be swapped.
 * It turns the room's like and goods events into listener calls on the main thread, and pages the
 * invitation list with its own counter.
 */
package com.zalrerex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.event.OnGoodsUpdateListener;
import com.zalrerex.sdk.event.OnLikeListener;
import com.zalrerex.sdk.live.LiveRoomController;
import com.zalrerex.sdk.model.InviteModel;
import com.zalrerex.sdk.model.LikeModel;
import com.zalrerex.sdk.module.InitParams;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.zalrerex.sdk.module.InvitationItem;
import com.zalrerex.sdk.presenter.IExaminationOperator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The SDK's entry for a life-live room (portrait, with warm-up video, likes, questionnaire): the
 * room starts from its params' token; the app gives the containers afterwards.
 */
public class HtLifeLiveSdk extends HtSdk {
    /**
     * Kept apart from any base-class instance; getInstance is synchronized, so only one is
     * created.
     */
    private static HtLifeLiveSdk lifeInstance;
    /**
     * Created on the first sendLike.
     */
    private LikeModel likeModel;
    private final InviteModel inviteModel = new InviteModel();
    /**
     * The last invitation page requested, counted from 1.
     */
    private int invitationPage = 1;
    /**
     * Every listener callback is posted through this handler, so listeners run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private ViewGroup videoViewContainer;
    private ViewGroup whiteboardViewContainer;

    public static synchronized HtLifeLiveSdk getInstance() {
        if (lifeInstance == null) {
            lifeInstance = new HtLifeLiveSdk();
        }
        return lifeInstance;
    }

    public void init(Context context, InitParams params) {
        // The earlier controller is released first, so init can be called again.
        if (controller != null) controller.release();
        mode = TFMode.LIVE_NORMAL;
        // A static, process-wide setting.
        MtConfig.playType = 1;
        // Null params give a null token.
        controller = new LiveRoomController(context, null, null, params == null ? null : params.getToken());
    }

    public void setWarmUpVideoContainer(ViewGroup container) {
        // Does nothing before init.
        if (controller != null) controller.setVideoContainer(container);
    }

    public void setVideoViewContainer(ViewGroup container) {
        // Stored even before init, so that exchangeVideoAndWhiteboard can use it.
        videoViewContainer = container;
        if (controller != null) controller.setVideoViewContainer(container);
    }

    @Override
    public void setWhiteboardViewContainer(ViewGroup container) {
        whiteboardViewContainer = container;
        // The base class still receives the container.
        super.setWhiteboardViewContainer(container);
    }

    /** The video takes the whiteboard's container and the whiteboard the video's. */
    public void exchangeVideoAndWhiteboard() {
        ViewGroup video = videoViewContainer;
        ViewGroup board = whiteboardViewContainer;
        // If either container is missing, nothing changes.
        if (video == null || board == null) return;
        // Both containers are emptied before the swap so that no view stays in its old parent.
        video.removeAllViews();
        board.removeAllViews();
        // The setters also swap the stored fields, so a second call swaps the containers back.
        setVideoViewContainer(board);
        setWhiteboardViewContainer(video);
    }

    /** The room's like total, as the room's "like:total" event gives it (args {total}). */
    public void setOnLikeListener(final OnLikeListener listener) {
        // Removing the old handler first means repeated calls replace it rather than add another;
        // a null listener only removes it.
        off("like:total");
        if (listener == null) return;
        on("like:total", args -> {
            // Events without a JSONObject first argument are ignored.
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                // For example, {cmd: "like:total", args: {total: 12}} gives 12; a missing total
                // gives 0.
                int total = eventArgs((JSONObject) args[0]).optInt("total");
                main.post(() -> listener.onReceiveLikeTotal(total));
            }
        });
    }

    /** The room's goods, as the room's "goods:update" event gives them (args {goods: [...]}). */
    public void setOnGoodsUpdateListener(final OnGoodsUpdateListener listener) {
        off("goods:update");
        if (listener == null) return;
        on("goods:update", args -> {
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                // If goods is missing, the text "null" is produced, Gson returns null, and the
                // listener receives a null list.
                String list = String.valueOf(eventArgs((JSONObject) args[0]).optJSONArray("goods"));
                List<LifeConfig.GoodsBean> goods = new Gson().fromJson(list, new TypeToken<List<LifeConfig.GoodsBean>>() {
                }.getType());
                main.post(() -> listener.onGoodsUpdate(goods));
            }
        });
    }

    /** A room event comes as {cmd, args}: its args. */
    private static JSONObject eventArgs(JSONObject event) {
        // Missing args become an empty object, so the opt lookups return their defaults.
        JSONObject args = event.optJSONObject("args");
        return args == null ? new JSONObject() : args;
    }

    public void getFirstPageInvitationList(Callback<List<InvitationItem>> callback) {
        // Resets paging, so the next getNextPageInvitationList asks for page 2.
        invitationPage = 1;
        inviteModel.getInviteList(invitationPage, callback);
    }

    public void getNextPageInvitationList(Callback<List<InvitationItem>> callback) {
        // The page advances before the request, even if the request then fails.
        invitationPage++;
        inviteModel.getInviteList(invitationPage, callback);
    }

    public void getInvitationCardInfo(Callback<InvitationCardInfo> callback) {
        inviteModel.getInvitationCardInfo(callback);
    }

    public LifeConfig getLifeConfig() {
        // Null before init, or while the controller has no liveManager.
        return controller == null || controller.liveManager == null ? null : controller.getLifeConfig();
    }

    public void sendLike(int times, Callback<Integer> callback) {
        // Created lazily and reused for every later like.
        if (likeModel == null) likeModel = new LikeModel();
        likeModel.sendLike(times, callback);
    }

    public void submitQuestionnaire(Map<String, String> data, Callback<Void> callback) {
        // The questionnaire, SMS, examination and promotion calls do nothing before init.
        if (controller != null) controller.submitQuestionnaire(data, callback);
    }

    public void getFilledQuestionnaire(Callback<Questionnaire> callback) {
        if (controller != null) controller.getQuestionnaire(callback);
    }

    public void sendSMSVerificationCode(String phone, Callback<String> callback) {
        if (controller != null) controller.sendSmsVerificationCode(phone, callback);
    }

    public IExaminationOperator getExaminationOperator() {
        // Null before init.
        return controller == null ? null : controller.getExaminationOperator();
    }

    public void setExaminationListener(ExaminationListener listener) {
        if (controller != null) controller.setExaminationListener(listener);
    }

    public void setPromotionalImageClick(String ids, int category, int position, String link, String copywriting, Callback<String> callback) {
        if (controller != null) controller.setPromotionalImageClick(ids, category, position, link, copywriting, callback);
    }
}
