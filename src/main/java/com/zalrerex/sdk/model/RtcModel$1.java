package com.zalrerex.sdk.model;

import android.text.TextUtils;

import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.rtc.entity.RtcEntity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reads the RTC init response and reports through OnRtcInitCallback with numeric codes. 10006
 * marks transport, empty-body and parse failures.
 */
class RtcModel$1 extends HttpSubscriber<ResponseBody> {
    final RtcModel model;
    final RtcModel.OnRtcInitCallback callback;

    RtcModel$1(RtcModel rtcModel, RtcModel.OnRtcInitCallback onRtcInitCallback) {
        this.model = rtcModel;
        this.callback = onRtcInitCallback;
    }

    /**
     * toString is used so the text names the exception class even when its message is null.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (this.callback != null) {
            this.callback.onInitFail(10006, throwable.toString());
        }
    }

    @Override
    public void onNext(ResponseBody okBody) {
        super.onNext(okBody);
        if (this.callback != null && okBody != null) {
            try {
                String content = okBody.string();
                if (TextUtils.isEmpty(content)) {
                    this.callback.onInitFail(10006, "请求失败");
                    return;
                }
                JSONObject json = new JSONObject(content);
                int code = json.optInt("code", -1);
                // Nonzero server codes are passed on unchanged, together with msg or a default
                // text when msg is absent.
                if (code != 0) {
                    this.callback.onInitFail(code, json.optString("msg", "请求失败"));
                } else {
                    // data reaches RtcEntity.objectFromData as a string: an object under data
                    // becomes its JSON text, and an absent data becomes an empty string.
                    this.callback.onInitSuccess(RtcEntity.objectFromData(json.optString("data", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onInitFail(10006, e.toString());
                }
            }
        }
    }
}
