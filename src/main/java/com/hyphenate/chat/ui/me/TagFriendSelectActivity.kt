/*
 * Lets the user pick contacts, fetched from the server and sorted, and returns the chosen ids to
 * the caller. Callers build the launch intent with the companion's intent function and read the
 * ids under EXTRA_SELECTED_IDS when the result is RESULT_OK. onCreate wires the views, then starts
 * the contact load. Ids the caller passes in go to the adapter with an already-bound label, and
 * every adapter callback re-checks the confirm button.
 */
package com.hyphenate.chat.ui.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.common.suspend.fetchResultContactsFromServer
import com.hyphenate.chat.databinding.ActivityTagFriendSelectBinding
import com.hyphenate.chat.ui.group.GroupMemberSelectAdapter
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.helper.ContactSortedHelper
import kotlinx.coroutines.launch

class TagFriendSelectActivity : ChatUIKitBaseActivity<ActivityTagFriendSelectBinding>() {

    /**
     * Read lazily from the launch intent on first use in loadContacts; a missing extra gives an
     * empty set.
     */
    private val disabledIds: Set<String> by lazy {
        intent.getStringArrayListExtra(EXTRA_DISABLED_IDS)?.toSet() ?: emptySet()
    }

    /**
     * The callback keeps the confirm button's enabled state and alpha in step with the adapter's
     * selection.
     */
    private val adapter = GroupMemberSelectAdapter {
        refreshConfirmState()
    }

    companion object {
        private const val EXTRA_DISABLED_IDS = "disabled_ids"
        const val EXTRA_SELECTED_IDS = "selected_ids"

        fun intent(context: Context, disabledIds: Collection<String>): Intent {
            return Intent(context, TagFriendSelectActivity::class.java).apply {
                // Copied into an ArrayList because the intent extra needs that type.
                putStringArrayListExtra(EXTRA_DISABLED_IDS, ArrayList(disabledIds))
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityTagFriendSelectBinding {
        return ActivityTagFriendSelectBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadContacts()
    }

    private fun initView() {
        binding.iconBack.setOnClickListener { finish() }
        binding.btnConfirm.setOnClickListener { finishWithSelection() }
        binding.recyclerContacts.layoutManager = LinearLayoutManager(this)
        binding.recyclerContacts.adapter = adapter
        // Runs before any contacts exist, so the button starts disabled at half alpha.
        refreshConfirmState()
    }

    private fun loadContacts() {
        binding.progress.visibility = View.VISIBLE
        // Tied to lifecycleScope, so the fetch stops with the activity; the finally block hides
        // the progress bar on success and on failure.
        lifecycleScope.launch {
            try {
                val contacts = EMClient.getInstance().contactManager().fetchResultContactsFromServer()
                val sortedContacts = ContactSortedHelper.sortedList(contacts)
                adapter.submit(sortedContacts, disabledIds, getString(R.string.tag_users_already_bound))
                binding.tvEmpty.visibility = if (sortedContacts.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                // Uses the generic load-failure text when the exception has no message.
                this@TagFriendSelectActivity.showToast(e.message ?: getString(R.string.contact_tag_load_fail))
                binding.tvEmpty.visibility = View.VISIBLE
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun refreshConfirmState() {
        val selectedIds = adapter.getSelectedIds()
        binding.btnConfirm.isEnabled = selectedIds.isNotEmpty()
        binding.btnConfirm.alpha = if (selectedIds.isNotEmpty()) 1f else 0.5f
    }

    private fun finishWithSelection() {
        val selectedIds = adapter.getSelectedIds()
        // Checked again here, although the button is already disabled when nothing is selected.
        if (selectedIds.isEmpty()) {
            showToast(R.string.broadcast_select_none)
            return
        }
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(EXTRA_SELECTED_IDS, ArrayList(selectedIds)))
        finish()
    }
}
