package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.PromotionalImageEntity;

/**
 * Told of the room's promotional popups: one shown or replaced, one removed, the list changed, the
 * host clicked one. Each has an empty default, so a listener takes only what it shows.
 */
public interface OnPromotionalImageListener {
    default void onPopupChanged(PopupItem item) {
    }

    default void onPopupRemoved(PopupItem item) {
    }

    default void onPopupItemsChanged() {
    }

    default void onClick(PromotionalImageEntity entity) {
    }
}
