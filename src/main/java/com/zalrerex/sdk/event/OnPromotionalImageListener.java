package com.zalrerex.sdk.event;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.PromotionalImageEntity;

/**
 * Told of the room's promotional popups: one shown or replaced, one removed, the list changed, the
 * host clicked one. Each has a default (the first three pass the event on under the names the live
 * screens' view models use), so a listener takes only what it shows.
 */
public interface OnPromotionalImageListener {
    default void onPopupChanged(PopupItem item) {
        onPromotionalImagePut(item);
    }

    default void onPopupRemoved(PopupItem item) {
        onPromotionalImageDelete(item);
    }

    default void onPopupItemsChanged() {
        onPromotionalImageUpdate();
    }

    default void onClick(PromotionalImageEntity entity) {
    }

    // The names the live screens' view models take these events by.
    default void onPromotionalImagePut(PopupItem item) {
    }

    default void onPromotionalImageDelete(PopupItem item) {
    }

    default void onPromotionalImageUpdate() {
    }

    default void onPromotionalImageClickNotice(PopupClickNoticeBean bean) {
    }

    default void onPromotionalImageConfig(LifeConfig.GlobalBean.SwitchBean.PopUpBean config) {
    }
}
