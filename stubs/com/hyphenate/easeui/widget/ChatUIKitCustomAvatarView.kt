// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import coil.load
import com.hyphenate.easeui.model.ChatUIKitProfile

/** The kit's avatar view of a user: an image view ([userAvatar]) showing the user's avatar URL. */
class ChatUIKitCustomAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val userAvatar: ChatUIKitImageView = ChatUIKitImageView(context).also {
        it.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [user]'s avatar, when it has one; content description: the user's remark or name. */
    fun setUserAvatarData(user: ChatUIKitProfile?) {
        userAvatar.contentDescription = user?.getRemarkOrName()
        user?.avatar?.takeIf { it.isNotBlank() }?.let { userAvatar.load(it) }
    }
}
