// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.enums

/** A contact list's kind: plain rows, or rows with a check box each. */
enum class ChatUIKitListViewType {
    LIST_CONTACT,
    LIST_SELECT_CONTACT,
}
