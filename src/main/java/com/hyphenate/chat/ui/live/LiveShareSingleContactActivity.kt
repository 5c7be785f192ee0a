/*
 * Lets the user pick a single contact and sends them the live share taken from the launching
 * Intent. start writes the payload with putExtras, and onCreate reads it back; with no payload the
 * screen closes at once. Otherwise onCreate hosts a contacts list fragment in selection mode. When
 * exactly one member is selected, from the list or from search, sendAndFinish passes it to
 * LiveShareHelper. On success it shows a toast and closes; on failure it shows the error but stays
 * open.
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

class LiveShareSingleContactActivity : ChatUIKitBaseActivity<ActivityBroadcastFriendSelectBinding>() {

    /**
     * Lazy, so the Intent is parsed on first use in onCreate and only once per activity instance.
     */
    private val payload: LiveSharePayload? by lazy {
        LiveSharePayload.fromIntent(intent)
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastFriendSelectBinding {
        return ActivityBroadcastFriendSelectBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied to a local so the listener lambdas below capture a non-null value.
        val share = payload
        if (share == null) {
            finish()
            return
        }

        binding.iconBack.setOnClickListener { finish() }
        binding.tvTitle.text = getString(R.string.live_share_single)
        // No confirm step is needed because one selection sends straight away.
        binding.btnNext.visibility = View.GONE

        // The fragment is built and added on every creation, replacing any restored one, so its
        // selection listener is attached again after recreation.
        run {
            val fragment = ChatUIKitContactsListFragment.Builder()
                .setListViewType(ChatUIKitListViewType.LIST_SELECT_CONTACT)
                .useTitleBar(false)
                .setSideBarVisible(true)
                .useSearchBar(true)
                .setSearchType(ChatUIKitSearchType.SELECT_USER)
                .setOnContactSelectedListener(object : OnContactSelectedListener {
                    override fun onContactSelectedChanged(v: View, selectedMembers: List<String>) {
                        // Only a selection of exactly one member triggers a send. Clearing the
                        // selection or ticking a second contact (size 0 or 2) does nothing.
                        if (selectedMembers.size == 1) {
                            sendAndFinish(share, selectedMembers.first())
                        }
                    }

                    override fun onSearchSelectedResult(selectedMembers: List<String>) {
                        if (selectedMembers.size == 1) {
                            sendAndFinish(share, selectedMembers.first())
                        }
                    }
                })
                .build()

            // replace keeps at most one fragment in the container under this tag.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, TAG_FRAGMENT)
                .commit()
        }
    }

    private fun sendAndFinish(payload: LiveSharePayload, userId: String) {
        // The callback toasts and finishes on success. On failure it shows the helper's error, or
        // the generic failure string when that error is null, and leaves the list open.
        LiveShareHelper.sendToRecipients(mContext, payload, listOf(userId)) { ok, error ->
            if (ok) {
                showToast(R.string.live_share_success)
                finish()
            } else {
                showToast(error ?: getString(R.string.live_share_fail))
            }
        }
    }

    companion object {
        private const val TAG_FRAGMENT = "live_share_single_contact"

        fun start(context: Context, payload: LiveSharePayload) {
            context.startActivity(
                Intent(context, LiveShareSingleContactActivity::class.java).also { payload.putExtras(it) }
            )
        }
    }
}
