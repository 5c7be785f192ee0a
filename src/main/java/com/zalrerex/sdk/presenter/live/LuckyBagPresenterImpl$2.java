package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Handles the participation response. Only this path marks the client as having participated in
 * the current bag.
 */
class LuckyBagPresenterImpl$2 extends HttpSubscriber<ResponseBody> {
   final LuckyBagPresenterImpl presenter;
   final Callback callback;

   LuckyBagPresenterImpl$2(LuckyBagPresenterImpl presenter, Callback callback) {
      this.presenter = presenter;
      this.callback = callback;
   }

   @Override
   public void onError(Throwable e) {
      if(this.callback == null) {
      } else {
         this.callback.failed(e.getMessage());
      }
   }

   @Override
   public void onNext(ResponseBody responseBody) {
      super.onNext(responseBody);
      if(this.callback == null) {
      } else if(responseBody == null) {
         // A null body and a non-zero code both report the same fixed failure text.
         this.callback.failed("发送失败");
      } else {
         try {
            String data = responseBody.string();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if(code == 0) {
               // Set before success so that a winner event arriving afterwards sees the flag. The
               // raw body string is passed on unchanged.
               MtConfig.isParticipatedLuckyBag = true;
               this.callback.success(data);
            } else {
               this.callback.failed("发送失败");
            }
         } catch (Exception e) {
            this.callback.failed(e.getMessage());
         }

      }
   }
}
