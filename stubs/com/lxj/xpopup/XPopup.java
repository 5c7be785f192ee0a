// Stands in for XPopup's builder (com.lxj.xpopup, not served): new XPopup.Builder(context).atView(v).asCustom(popup).show().
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private View atView;

        /**
         * This stub ignores the context, which XPopup's builder keeps.
         */
        public Builder(Context context) {
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.atView = atView;
            return popupView;
        }
    }
}
