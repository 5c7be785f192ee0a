package com.hyphenate.chat.ui.contact

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.R
import com.hyphenate.chat.repository.ChatContactRepository
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.feature.contact.ChatUIKitContactCheckActivity
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.launch

/**
 * The add-contact screen (the kit's, routed here): the phone number or id typed is looked up on the app
 * server, and the user found becomes a contact at once through the app server's IM proxy. A user who is
 * already a contact, or no such user, is shown as the lookup's message.
 */
class ChatContactCheckActivity : ChatUIKitContactCheckActivity() {
    private val repository = ChatContactRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.title = getString(R.string.uikit_conv_dialog_add_contact)
        etInput.hint = getString(R.string.uikit_dialog_edit_input_id_hint)
    }

    override fun onAddContact(userId: String) {
        btnAdd.isEnabled = false
        lifecycleScope.launch {
            try {
                val imUserName = repository.checkPhoneNumOrIdFromServer(userId)
                val added = repository.addContactByHandleHXApi(imUserName, "")
                ChatUIKitFlowBus.with<ChatUIKitEvent>(ChatUIKitEvent.EVENT.ADD + ChatUIKitEvent.TYPE.CONTACT)
                    .post(lifecycleScope, ChatUIKitEvent(ChatUIKitEvent.EVENT.ADD.name, ChatUIKitEvent.TYPE.CONTACT, added))
                showToast(getString(R.string.em_main_add_contact_success))
                finish()
            } catch (e: HyphenateException) {
                showToast(e.description?.takeIf { it.isNotBlank() } ?: getString(R.string.em_main_add_contact_not_found))
            } finally {
                btnAdd.isEnabled = true
            }
        }
    }
}
