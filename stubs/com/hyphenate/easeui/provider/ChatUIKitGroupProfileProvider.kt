// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.provider

import com.hyphenate.easeui.model.ChatUIKitGroupProfile

/** Supplies group profiles (name, avatar) to the kit; the app sets one as ChatUIKitClient.groupProfileProvider. */
interface ChatUIKitGroupProfileProvider {
    /** The profile of [id] that the provider holds now, or null. */
    fun getGroup(id: String?): ChatUIKitGroupProfile?
}
