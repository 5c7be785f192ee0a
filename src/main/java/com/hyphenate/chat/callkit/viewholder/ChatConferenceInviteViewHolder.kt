package com.hyphenate.chat.callkit.viewholder

import android.view.View
import com.hyphenate.easeui.feature.chat.viewholders.ChatUIKitRowViewHolder

/** Holds a group call invitation row (ChatRowConferenceInvite). */
class ChatConferenceInviteViewHolder(itemView: View) : ChatUIKitRowViewHolder(itemView)
