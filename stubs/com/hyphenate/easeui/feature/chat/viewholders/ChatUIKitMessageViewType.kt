// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.viewholders

/** The kit's message row types: one per message kind and side (_ME: sent by the current user). */
enum class ChatUIKitMessageViewType(val value: Int) {
    VIEW_TYPE_MESSAGE_TXT_ME(0),
    VIEW_TYPE_MESSAGE_TXT_OTHER(1),
    VIEW_TYPE_MESSAGE_IMAGE_ME(2),
    VIEW_TYPE_MESSAGE_IMAGE_OTHER(3),
    VIEW_TYPE_MESSAGE_VIDEO_ME(4),
    VIEW_TYPE_MESSAGE_VIDEO_OTHER(5),
    VIEW_TYPE_MESSAGE_VOICE_ME(6),
    VIEW_TYPE_MESSAGE_VOICE_OTHER(7),
    VIEW_TYPE_MESSAGE_FILE_ME(8),
    VIEW_TYPE_MESSAGE_FILE_OTHER(9),
    VIEW_TYPE_MESSAGE_LOCATION_ME(10),
    VIEW_TYPE_MESSAGE_LOCATION_OTHER(11),
    VIEW_TYPE_MESSAGE_USER_CARD_ME(12),
    VIEW_TYPE_MESSAGE_USER_CARD_OTHER(13),
    VIEW_TYPE_MESSAGE_COMBINE_ME(14),
    VIEW_TYPE_MESSAGE_COMBINE_OTHER(15),
    VIEW_TYPE_MESSAGE_UNKNOWN_ME(16),
    VIEW_TYPE_MESSAGE_UNKNOWN_OTHER(17);

    companion object {
        /** The type whose value is [value]; unknown values are VIEW_TYPE_MESSAGE_UNKNOWN_OTHER. */
        fun from(value: Int): ChatUIKitMessageViewType =
            entries.firstOrNull { it.value == value } ?: VIEW_TYPE_MESSAGE_UNKNOWN_OTHER
    }
}
