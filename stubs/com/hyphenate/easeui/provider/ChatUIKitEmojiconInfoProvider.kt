// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.provider

import com.hyphenate.easeui.model.ChatUIKitEmojicon

/** The app's emojis (stickers), looked up by the id that messages carry. */
interface ChatUIKitEmojiconInfoProvider {
    /** The emoji with this id, or null if the app has none. */
    fun getEmojiconInfo(emojiconIdentityCode: String): ChatUIKitEmojicon?
}
