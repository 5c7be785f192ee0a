package com.zalrerex.sdk.presenter.live;

import com.zalrerex.common.utils.SPUtils;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Response handler for the prevent-cheating submission. It needs the presenter's context to edit
 * shared preferences.
 */
class PreventCheatingSignInPresenterImpl$1 extends HttpSubscriber<ResponseBody> {
   final PreventCheatingSignInPresenterImpl presenter;
   final int action;
   final Callback callback;

   PreventCheatingSignInPresenterImpl$1(PreventCheatingSignInPresenterImpl presenter, Callback callback, int action) {
      this.presenter = presenter;
      this.callback = callback;
      this.action = action;
   }

   @Override
   public void onError(Throwable e) {
      super.onError(e);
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
         this.callback.failed("提交失败");
      } else {
         try {
            String data = responseBody.string();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            // A non-zero code fails with fixed text and leaves the stored course id in place.
            if(code != 0) {
               this.callback.failed("提交失败");
               return;
            }

            // The stored course id is removed only for action 1 with code 0. This happens before
            // success, so the callback already sees it cleared.
            if(this.action == 1) {
               SPUtils.remove(this.presenter.context, "Prevent_Cheating", "prevent_cheating_course_id");
            }

            this.callback.success(data);
         } catch (Exception e) {
            this.callback.failed(e.getMessage());
         }

      }
   }
}
