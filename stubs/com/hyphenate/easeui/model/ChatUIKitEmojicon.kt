// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

import androidx.annotation.DrawableRes

/** An emoji (sticker): its id, and its big picture as a bundled drawable ([bigIcon], -1 if none) or a path or URL. */
class ChatUIKitEmojicon(
    val identityCode: String,
    @DrawableRes val bigIcon: Int = -1,
    val bigIconPath: String? = null,
)
