package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Handles the response to the filled-in receive info. It changes no shared state and only relays
 * the result.
 */
class LuckyBagPresenterImpl$3 extends HttpSubscriber<ResponseBody> {
   final LuckyBagPresenterImpl presenter;
   final Callback callback;

   LuckyBagPresenterImpl$3(LuckyBagPresenterImpl presenter, Callback callback) {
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
         // A null body and a non-zero code both give the same fixed failure text. Parse errors
         // report the exception message.
         this.callback.failed("提交失败");
      } else {
         try {
            String data = responseBody.string();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if(code == 0) {
               this.callback.success(data);
            } else {
               this.callback.failed("提交失败");
            }
         } catch (Exception e) {
            this.callback.failed(e.getMessage());
         }

      }
   }
}
