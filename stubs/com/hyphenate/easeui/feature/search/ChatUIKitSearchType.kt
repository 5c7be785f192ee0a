// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.search

/** What a kit search looks for. */
enum class ChatUIKitSearchType {
    USER,
    SELECT_USER,
    MESSAGE,
}
