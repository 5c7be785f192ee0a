package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetLuckyBagInfoGson;

class LuckyBagPresenterImpl$1 extends HttpSubscriber<GetLuckyBagInfoGson> {
   final LuckyBagPresenterImpl presenter;
   final Callback callback;

   /**
    * Holds the caller's callback. When it is null, the response is read but ignored.
    */
   LuckyBagPresenterImpl$1(LuckyBagPresenterImpl presenter, Callback callback) {
      this.presenter = presenter;
      this.callback = callback;
   }

   @Override
   public void onError(Throwable e) {
      super.onError(e);
      if(this.callback != null) {
         this.callback.failed(e.getMessage());
      }
   }

   @Override
   public void onNext(GetLuckyBagInfoGson luckyBagInfoGson) {
      super.onNext(luckyBagInfoGson);
      if (this.callback == null) {
      } else {
         try {
            // A non-zero code reports the server message. Any exception thrown while handling the
            // response goes to failed with its message.
            if(luckyBagInfoGson.code != 0) {
               this.callback.failed(luckyBagInfoGson.msg);
               return;
            }

            this.callback.success(luckyBagInfoGson.data);
         } catch (Exception e) {
            this.callback.failed(e.getMessage());
         }

      }
   }
}
