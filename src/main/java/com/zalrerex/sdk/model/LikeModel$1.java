package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.LikeResultGson;

/**
 * Reports the like count. On code 0 only getTimes() from the data reaches success. Otherwise the
 * server message goes to failed.
 */
class LikeModel$1 extends HttpSubscriber<LikeResultGson> {
    final LikeModel model;
    final Callback callback;

    LikeModel$1(LikeModel likeModel, Callback callback) {
        this.model = likeModel;
        this.callback = callback;
    }

    /**
     * Transport errors reach failed with getMessage(), which may be null.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (this.callback != null) {
            this.callback.failed(throwable.getMessage());
        }
    }

    @Override
    public void onNext(LikeResultGson likeResultGson) {
        super.onNext(likeResultGson);
        if (this.callback != null) {
            if (likeResultGson.getCode() == 0) {
                this.callback.success(likeResultGson.getData().getTimes());
            } else {
                this.callback.failed(likeResultGson.getMsg());
            }
        }
    }
}
