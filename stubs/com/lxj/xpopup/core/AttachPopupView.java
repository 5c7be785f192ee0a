// Stands in for XPopup's AttachPopupView (com.lxj.xpopup, not served): a popup shown next to the view it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }
}
