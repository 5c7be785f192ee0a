// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.enums

/** How a contact list shows: plain rows, or rows with a check box to select contacts. */
enum class ChatUIKitListViewType {
    LIST_CONTACT,
    LIST_SELECT_CONTACT,
}
