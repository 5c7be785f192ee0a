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
) {
    enum class TYPE {
        CONVERSATION,
        CONTACT,
    }

    enum class EVENT {
        UPDATE;

        /** The bus key of this event on objects of [type]. */
        operator fun plus(type: TYPE): String = name + type.name
    }

    override fun toString(): String = "ChatUIKitEvent(event=$event, type=$type, message=$message)"
}
