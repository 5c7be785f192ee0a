package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.NormalRespondGson;

import okhttp3.ResponseBody;

class ReportModel$1 extends HttpSubscriber<ResponseBody> {
    final ReportModel model;
    final Callback callback;

    ReportModel$1(ReportModel reportModel, Callback callback) {
        this.model = reportModel;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (this.callback != null) {
            this.callback.failed(throwable.getMessage());
        }
    }

    @Override
    public void onNext(ResponseBody okBody) {
        super.onNext(okBody);
        if (this.callback != null) {
            try {
                NormalRespondGson respond = NormalRespondGson.objectFromData(okBody.string());
                if (respond.getCode() == 0) {
                    this.callback.success(null);
                } else {
                    this.callback.failed(respond.getMsg());
                }
            } catch (Exception e) {
                this.callback.failed(e.getMessage());
            }
        }
    }
}
