// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

/**
 * An event posted on [com.hyphenate.easeui.common.bus.ChatUIKitFlowBus]: what happened ([event]), to
 * which kind of object ([type]) and, optionally, that object's id ([message]).
 */
class ChatUIKitEvent(
    val event: String,
    val type: TYPE,
    val message: String? = null,
    /** Whether receivers should reload the object even if they hold it already. */
    val isForceRefresh: Boolean = false,
) {
    enum class TYPE {
        CONVERSATION,
        CONTACT,
        GROUP,
        SILENT,
        MESSAGE,
    }

    /** What happened; with a [TYPE] it names a bus: `EVENT.UPDATE.plus(TYPE.CONTACT)`. */
    enum class EVENT {
        ADD,
        UPDATE,
        REMOVE;

        /** The bus key of this kind of event about objects of [type]. */
        operator fun plus(type: TYPE): String = name + type.name
    }

    /** Whether the event is about a contact (a user's profile). */
    val isContactChange: Boolean
        get() = type == TYPE.CONTACT

    /** Whether the event is about a group. */
    val isGroupChange: Boolean
        get() = type == TYPE.GROUP

    override fun toString(): String = "ChatUIKitEvent(event=$event, type=$type, message=$message)"
}
