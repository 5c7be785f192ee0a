package com.zalrerex.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ExaminationListener;
import com.zalrerex.sdk.live.LiveRoomController;
import com.zalrerex.sdk.model.LikeModel;
import com.zalrerex.sdk.module.InitParams;
import com.zalrerex.sdk.presenter.IExaminationOperator;

import java.util.Map;

/**
 * The SDK's entry for a life-live room (portrait, with warm-up video, likes, questionnaire): the
 * room starts from its params' token; the app gives the containers afterwards.
 */
public class HtLifeLiveSdk extends HtSdk {
    private static HtLifeLiveSdk lifeInstance;
    private LikeModel likeModel;

    public static synchronized HtLifeLiveSdk getInstance() {
        if (lifeInstance == null) {
            lifeInstance = new HtLifeLiveSdk();
        }
        return lifeInstance;
    }

    public void init(Context context, InitParams params) {
        if (controller != null) controller.release();
        mode = TFMode.LIVE_NORMAL;
        MtConfig.playType = 1;
        controller = new LiveRoomController(context, null, null, params == null ? null : params.getToken());
    }

    public void setWarmUpVideoContainer(ViewGroup container) {
        if (controller != null) controller.setVideoContainer(container);
    }

    public void setVideoViewContainer(ViewGroup container) {
        if (controller != null) controller.setVideoViewContainer(container);
    }

    public LifeConfig getLifeConfig() {
        return controller == null || controller.liveManager == null ? null : controller.getLifeConfig();
    }

    public void sendLike(int times, Callback<Integer> callback) {
        if (likeModel == null) likeModel = new LikeModel();
        likeModel.sendLike(times, callback);
    }

    public void submitQuestionnaire(Map<String, String> data, Callback<Void> callback) {
        if (controller != null) controller.submitQuestionnaire(data, callback);
    }

    public void getFilledQuestionnaire(Callback<Questionnaire> callback) {
        if (controller != null) controller.getQuestionnaire(callback);
    }

    public void sendSmsVerificationCode(String phone, Callback<String> callback) {
        if (controller != null) controller.sendSmsVerificationCode(phone, callback);
    }

    public IExaminationOperator getExaminationOperator() {
        return controller == null ? null : controller.getExaminationOperator();
    }

    public void setExaminationListener(ExaminationListener listener) {
        if (controller != null) controller.setExaminationListener(listener);
    }

    public void setPromotionalImageClick(String ids, int category, int position, String link, String copywriting, Callback<String> callback) {
        if (controller != null) controller.setPromotionalImageClick(ids, category, position, link, copywriting, callback);
    }
}
