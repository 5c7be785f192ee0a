// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.viewholders

import android.view.View

/** The holder of an image message's row. */
class ChatUIKitImageViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)

/** The holder of a video message's row. */
class ChatUIKitVideoViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)

/** The holder of a file message's row. */
class ChatUIKitFileViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)

/** The holder of a user card's row. */
class ChatUIKitUserCardViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)

/** The holder of the other rows (text, voice, location, combined, unknown). */
class ChatUIKitTextViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)
