package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.module.SignEndEntity;
import com.zalrerex.sdk.module.SignEntity;

import org.json.JSONObject;

/**
 * Handles a sign command from the presenter. The listener is read when run() executes, not when
 * the task is created.
 */
class SignPresenterImpl$1 implements Runnable {
   final SignPresenterImpl presenter;
   final String cmd;
   final JSONObject args;

   SignPresenterImpl$1(SignPresenterImpl presenter, String cmd, JSONObject args) {
      this.presenter = presenter;
      this.cmd = cmd;
      this.args = args;
   }

   @Override
   public void run() {
      if (this.cmd.equals("sign:new")) {
         JSONObject JSONobject = this.args.optJSONObject("data");
         // A missing "data" object produces no callback.
         if (JSONobject != null) {
            SignEntity signEntity = SignEntity.objectFromData(JSONobject.toString());
            // Total duration is never allowed below duration. For example, a total of 30 with a
            // duration of 60 becomes a total of 60.
            if (signEntity.getTotalDuration() < signEntity.getDuration()) {
               signEntity.setTotalDuration(signEntity.getDuration());
            }

            if(this.presenter.signListener != null) {
               this.presenter.signListener.signStart(signEntity);
            }

            return;
         }
      } else if (this.cmd.equals("sign:end")) {
         JSONObject jsonObject1 = this.args.optJSONObject("data");
         if (jsonObject1 != null) {
            // The end entity is passed on as parsed, without adjustment.
            SignEndEntity signEndEntity = SignEndEntity.objectFromData(jsonObject1.toString());
            if(this.presenter.signListener != null) {
               this.presenter.signListener.signEnd(signEndEntity);
            }
         }
      }

   }
}
