/*
 * Lets the user choose contacts and sends them a live-room share message. The payload comes from
 * the launching intent, and the screen closes at once if it cannot be read. An embedded contacts
 * fragment in selection mode reports each change of selection, which updates selectedUserIds and
 * the Next button. Next calls onSend, which hands the payload and the selection to
 * LiveShareHelper.sendToRecipients. A successful send closes the screen, and a failed one enables
 * the button again.
 */
package com.hyphenate.chat.ui.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityBroadcastFriendSelectBinding
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.enums.ChatUIKitListViewType
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.feature.contact.ChatUIKitContactsListFragment
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.OnContactSelectedListener

class LiveShareFriendSelectActivity : ChatUIKitBaseActivity<ActivityBroadcastFriendSelectBinding>() {

    /**
     * Lazy, so the intent is read once, on first access in onCreate. It is null when fromIntent
     * cannot rebuild a payload.
     */
    private val payload: LiveSharePayload? by lazy {
        LiveSharePayload.fromIntent(intent)
    }

    /**
     * Replaced as a whole by the fragment listener on every change. Copying the list keeps the
     * fragment's mutable list from being shared with this screen.
     */
    private var selectedUserIds: List<String> = mutableListOf()

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastFriendSelectBinding? {
        return ActivityBroadcastFriendSelectBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing before any views are wired means onSend never runs without a payload. onSend
        // still guards against null on its own.
        if (payload == null) {
            finish()
            return
        }

        binding.let {
            it.iconBack.setOnClickListener { finish() }
            it.tvTitle.setText(getString(R.string.live_share_multi))
            it.btnNext.setOnClickListener { onSend() }
        }
        // Runs before any selection exists, so Next starts disabled and at half opacity.
        refreshNextActionState()

        // Built on every creation so the selection listener is always attached. After
        // recreation this replaces the fragment restored by the fragment manager.
        run {
            val fragment = ChatUIKitContactsListFragment.Builder()
                .setListViewType(ChatUIKitListViewType.LIST_SELECT_CONTACT)
                .useTitleBar(false)
                .setSideBarVisible(true)
                .useSearchBar(true)
                .setSearchType(ChatUIKitSearchType.SELECT_USER)
                .setOnContactSelectedListener(object : OnContactSelectedListener {
                    override fun onContactSelectedChanged(v: View, selectedMembers: MutableList<String>) {
                        // Selections made in the list and in search results both replace the same
                        // list, so the last event reported decides who gets the message.
                        selectedUserIds = selectedMembers.toMutableList()
                        refreshNextActionState()
                    }

                    override fun onSearchSelectedResult(selectedMembers: MutableList<String>) {
                        selectedUserIds = selectedMembers.toMutableList()
                        refreshNextActionState()
                    }
                })
                .build()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, TAG_FRAGMENT)
                .commit()
        }
    }

    private fun onSend() {
        val shareData = payload ?: return
        if (selectedUserIds.isEmpty()) {
            showToast(R.string.broadcast_select_none)
            return
        }
        // Disabled while sending to prevent a double send. Only the failure branch enables it
        // again, because success finishes the screen.
        binding.btnNext.isEnabled = false
        // The helper posts onComplete to the main thread, so the toast and button changes inside
        // it run on the UI thread.
        LiveShareHelper.sendToRecipients(mContext, shareData, selectedUserIds) { success, error ->
            if (success) {
                showToast(R.string.live_share_success)
                finish()
            } else {
                // Prefers the error text the helper reports, such as the no-sendable-contacts
                // message, and falls back to the generic failure string.
                showToast(error ?: getString(R.string.live_share_fail))
                binding.btnNext.isEnabled = true
            }
        }
    }

    /**
     * Example: with no contacts selected, Next is disabled and drawn at alpha 0.5. With one or
     * more selected, it is enabled at alpha 1.
     */
    private fun refreshNextActionState() {
        val enabled = selectedUserIds.isNotEmpty()
        binding.btnNext.isEnabled = enabled
        binding.btnNext.alpha = if (enabled) 1f else 0.5f
    }

    companion object {
        private const val TAG_FRAGMENT = "live_share_friend_select"

        /**
         * putExtras writes the payload into the intent so that fromIntent can read it back in the
         * new activity.
         */
        fun start(context: Context, payload: LiveSharePayload) {
            val intent = Intent(context, LiveShareFriendSelectActivity::class.java)
            payload.putExtras(intent)
            context.startActivity(intent)
        }
    }
}
