package com.hyphenate.chat.callkit.viewholder

import android.view.View
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitRowViewHolder

/** Holds a call record row (ChatRowVoiceCall). */
class ChatVoiceCallViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)
