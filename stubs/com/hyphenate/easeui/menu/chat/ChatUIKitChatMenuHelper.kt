// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.menu.chat

import android.view.View
import android.view.ViewGroup
import com.hyphenate.easeui.model.ChatUIKitMenuItem

/**
 * The long-press menu of a chat message: its items, the view shown above them (topView) and the
 * reaction bar. The chat screen builds it, lets the app change it, then shows the visible items.
 */
class ChatUIKitChatMenuHelper(items: List<ChatUIKitMenuItem> = emptyList()) {
    val items: MutableList<ChatUIKitMenuItem> = items.toMutableList()

    /** The view above the items (for example a quick-reaction row), or null. */
    var topView: View? = null

    /** Whether the reaction bar shows. */
    var isReactionViewVisible: Boolean = true
        private set

    /** Removes the view above the items. */
    fun clearTopView() {
        topView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        topView = null
    }

    /** Hides the reaction bar. */
    fun hindReactionView() {
        isReactionViewVisible = false
    }

    /** Shows or hides the item whose id is [itemId]; no item with that id: nothing happens. */
    fun findItemVisible(itemId: Int, visible: Boolean) {
        items.filter { it.menuId == itemId }.forEach { it.isVisible = visible }
    }

    /** Shows or hides every item. */
    fun setAllItemsVisible(visible: Boolean) {
        items.forEach { it.isVisible = visible }
    }
}
