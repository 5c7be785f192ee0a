package com.hyphenate.chat.ui.contact

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.LayoutContactsPopupMenuBinding
import com.hyphenate.chat.ui.group.ChatCreateGroupActivity
import com.hyphenate.chat.ui.group.ChatGroupTagSelectActivity
import com.hyphenate.easeui.feature.contact.ChatUIKitContactCheckActivity

/**
 * The contacts tab's add menu (contacts_custom_menu): its item opens layout_contacts_popup_menu
 * below it. Add contact opens the add-contact screen; start a group chat the create-group screen; a group by
 * tag the tag list whose members the new group gets; broadcast asks whether to pick friends or a tag, then
 * opens that selection screen.
 */
object ContactsPopupMenu {

    fun onMenuItemClick(activity: Activity, item: MenuItem): Boolean {
        if (item.itemId != R.id.action_custom_add) return false
        show(activity, activity.findViewById<View>(R.id.action_custom_add) ?: activity.window.decorView)
        return true
    }

    private fun show(activity: Activity, anchor: View) {
        val binding = LayoutContactsPopupMenuBinding.inflate(activity.layoutInflater)
        val popup = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        binding.llAddContact.setOnClickListener {
            popup.dismiss()
            ChatUIKitContactCheckActivity.actionStart(activity)
        }
        binding.llStartGroupChat.setOnClickListener {
            popup.dismiss()
            ChatCreateGroupActivity.actionStart(activity)
        }
        binding.llGroupByTag.setOnClickListener {
            popup.dismiss()
            activity.startActivity(Intent(activity, ChatGroupTagSelectActivity::class.java))
        }
        binding.llBroadcast.setOnClickListener {
            popup.dismiss()
            chooseBroadcastMode(activity)
        }
        popup.showAsDropDown(anchor)
    }

    private fun chooseBroadcastMode(activity: Activity) {
        val modes = arrayOf(
            activity.getString(R.string.broadcast_by_friends),
            activity.getString(R.string.broadcast_by_tag)
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.broadcast_choose_mode_title)
            .setItems(modes) { _, which ->
                val screen = if (which == 0) {
                    ChatBroadcastFriendSelectActivity::class.java
                } else {
                    ChatBroadcastTagSelectActivity::class.java
                }
                activity.startActivity(Intent(activity, screen))
            }
            .show()
    }
}
