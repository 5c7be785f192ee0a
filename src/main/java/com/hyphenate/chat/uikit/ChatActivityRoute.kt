/*
 * Redirects intents aimed at the chat UI kit's built-in screens to this app's own activities.
 * getActivityRoute reads the class name of the intent's target component. For each of nine kit
 * activity names, it points the same Intent at the matching app activity through setClass with the
 * stored context. Extras, action and flags stay on the Intent because it is changed in place.
 * Intents with no component, or whose class is not listed, come back untouched.
 */
package com.hyphenate.chat.uikit

import android.content.Context
import android.content.Intent

import com.hyphenate.chat.ui.chat.ChatActivity
import com.hyphenate.chat.ui.chat.ChatHistoryActivity
import com.hyphenate.chat.ui.chat.ChatShowBigImageActivity
import com.hyphenate.chat.ui.chat.ChatShowLocalVideoActivity
import com.hyphenate.chat.ui.contact.ChatContactCheckActivity
import com.hyphenate.chat.ui.contact.ChatContactDetailActivity
import com.hyphenate.chat.ui.contact.ChatNewRequestActivity
import com.hyphenate.chat.ui.group.ChatCreateGroupActivity
import com.hyphenate.chat.ui.group.ChatGroupDetailActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitHistoryActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowBigImageActivity
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowLocalVideoActivity
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactCheckActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactDetailsActivity
import com.hyphenate.easeui.feature.group.ChatUIKitCreateGroupActivity
import com.hyphenate.easeui.feature.group.ChatUIKitGroupDetailActivity
import com.hyphenate.easeui.feature.invitation.ChatUIKitNewRequestsActivity
import com.hyphenate.easeui.provider.ChatUIKitCustomActivityRoute

/**
 * The context only supplies the package for the new component that setClass builds.
 */
class ChatActivityRoute(private val context: Context) : ChatUIKitCustomActivityRoute {

    override fun getActivityRoute(intent: Intent): Intent {
        // Implicit intents have no component, so the let block is skipped and they pass through
        // unchanged. Matching is by exact fully qualified name, so a subclass of a kit activity is
        // not redirected.
        intent.component?.className?.let {
            when (it) {
                UIKitChatActivity::class.java.name -> {
                    // For example, an intent built for UIKitChatActivity leaves here targeting
                    // ChatActivity in this app's package, still carrying whatever extras it
                    // already had.
                    intent.setClass(context, ChatActivity::class.java)
                }

                ChatUIKitGroupDetailActivity::class.java.name -> {
                    intent.setClass(context, ChatGroupDetailActivity::class.java)
                }

                ChatUIKitContactDetailsActivity::class.java.name -> {
                    intent.setClass(context, ChatContactDetailActivity::class.java)
                }

                ChatUIKitCreateGroupActivity::class.java.name -> {
                    intent.setClass(context, ChatCreateGroupActivity::class.java)
                }

                ChatUIKitContactCheckActivity::class.java.name -> {
                    intent.setClass(context, ChatContactCheckActivity::class.java)
                }
                ChatUIKitNewRequestsActivity::class.java.name -> {
                    intent.setClass(context, ChatNewRequestActivity::class.java)
                }

                ChatUIKitShowBigImageActivity::class.java.name -> {
                    intent.setClass(context, ChatShowBigImageActivity::class.java)
                }
                ChatUIKitShowLocalVideoActivity::class.java.name -> {
                    intent.setClass(context, ChatShowLocalVideoActivity::class.java)
                }
                ChatUIKitHistoryActivity::class.java.name -> {
                    intent.setClass(context, ChatHistoryActivity::class.java)
                }

            }
        }
        // The Intent passed in is returned, so the caller sees the rewrite even if it ignores the
        // return value.
        return intent
    }
}
