package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetLuckyBagWinnerListGson;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;

class LuckyBagPresenterImpl$4 extends HttpSubscriber<GetLuckyBagWinnerListGson> {
   final LuckyBagPresenterImpl presenter;
   final Callback callback;

   LuckyBagPresenterImpl$4(LuckyBagPresenterImpl presenter, Callback callback) {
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
   public void onNext(GetLuckyBagWinnerListGson winnerGson) {
      super.onNext(winnerGson);
      if(this.callback == null) {
      } else {
         try {
            // A non-zero code reports the server message.
            if(winnerGson.code != 0) {
               this.callback.failed(winnerGson.msg);
               return;
            }

            // Missing winners or missing bag info is reported as success(null), not as a failure,
            // so callers must handle a null result.
            if(winnerGson.data == null || winnerGson.luckyBagInfo == null) {
               this.callback.success(null);
               return;
            }

            LuckyBagWinningInfo winningInfo = new LuckyBagWinningInfo();
            winningInfo.setWinners(winnerGson.data);
            winningInfo.setLuckyBagInfo(winnerGson.luckyBagInfo);
            this.callback.success(winningInfo);
         } catch (Exception e) {
            this.callback.failed(e.getMessage());
         }

      }
   }
}
