// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.enums

/** How a kit list shows its items: to open them, or to pick some. */
enum class ChatUIKitListViewType {
    LIST_CONTACT,
    LIST_SELECT_CONTACT,
}
