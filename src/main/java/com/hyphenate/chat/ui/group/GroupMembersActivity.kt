/*
 * Shows one group's members in a list, ordered owner first, then admins, then everyone else. A
 * permitted user can mute or unmute members, and the owner can add or remove admins. The toolbar
 * opens the invite and remove screens. loadMembers is the single refresh path: it fetches group
 * details, members and the mute list off the main thread, merges them, and hands the list and
 * permission flags to the adapter. It then rebuilds the toolbar menu. Every successful action, and
 * every return from a child screen, ends by calling loadMembers again; the groupId read in
 * onCreate is the state all of them depend on.
 */
package com.hyphenate.chat.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.common.GroupPermissionHelper
import com.hyphenate.chat.databinding.ActivityGroupMembersBinding
import com.hyphenate.chat.repository.GroupMuteRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.extensions.toUser
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.model.nickname
import com.hyphenate.easeui.repository.ChatUIKitGroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupMembersActivity : ChatUIKitBaseActivity<ActivityGroupMembersBinding>() {

    private var groupId: String? = null
    private lateinit var adapter: GroupMemberManageAdapter
    /**
     * One instance serves both the mute-list read in loadMembers and the mute and unmute calls in
     * onMuteClicked.
     */
    private val muteRepository = GroupMuteRepository()

    /**
     * Both the invite and the remove screens are launched through this launcher. The result is
     * ignored, so any return reloads immediately and once more after the default delay.
     */
    private val inviteMembersLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            loadMembers()
            scheduleDelayedRefresh()
        }

    override fun getViewBinding(inflater: LayoutInflater): ActivityGroupMembersBinding =
        ActivityGroupMembersBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        // Returning here skips listener and adapter setup, so the lateinit adapter is never
        // touched on this path.
        if (groupId.isNullOrEmpty()) {
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.setOnMenuItemClickListener { onToolbarMenuItem(it) }

        adapter = GroupMemberManageAdapter(
            onMuteToggle = { user, muted -> onMuteClicked(user, muted) },
            onAdminToggle = { user, admin -> onAdminClicked(user, admin) },
        )
        binding.rvMembers.layoutManager = LinearLayoutManager(mContext)
        binding.rvMembers.adapter = adapter
        loadMembers()
    }

    /**
     * Returning true marks the item as handled; any other item falls through as unhandled.
     */
    private fun onToolbarMenuItem(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_group_members_add -> {
            openInviteMembers()
            true
        }
        R.id.action_group_members_remove -> {
            openRemoveMembers()
            true
        }
        else -> false
    }

    private fun openInviteMembers() {
        val gId = groupId ?: return
        if (!GroupPermissionHelper.canInviteMembers(gId)) {
            showToast(this, getString(R.string.group_invite_not_allowed))
            return
        }
        inviteMembersLauncher.launch(ChatGroupAddMembersActivity.createIntent(mContext, gId))
    }

    private fun openRemoveMembers() {
        val gId = groupId ?: return
        // Removal is gated by the same permission that shows the mute controls, and a refusal
        // reuses the invite-not-allowed message.
        if (!GroupPermissionHelper.canManageMuteAndMembers(gId)) {
            showToast(this, getString(R.string.group_invite_not_allowed))
            return
        }
        inviteMembersLauncher.launch(ChatGroupRemoveMembersActivity.createIntent(mContext, gId))
    }

    /** Owner first, then other admins (unique), then regular members. */
    private fun loadMembers() {
        val gId = groupId ?: return
        lifecycleScope.launch {
            val groupRepository = ChatUIKitGroupRepository()
            // If the remote fetch throws or returns null, the locally cached group is used
            // instead. If both are null, ownerId becomes null and adminIds empty.
            val groupInfo = runCatching {
                withContext(Dispatchers.IO) { groupRepository.fetchGroupDetails(gId) }
            }.getOrNull() ?: EMClient.getInstance().groupManager().getGroup(gId)

            // An owner id that is blank after trimming is treated as no owner.
            val ownerId = groupInfo?.owner?.trim()?.takeIf { it.isNotEmpty() }
            // A null adminList becomes an empty list, and blank entries are dropped.
            val adminIds = groupInfo?.adminList?.filter { !it.isNullOrBlank() }?.toMutableList().orEmpty().toMutableList()

            // If the member fetch fails, the list still shows the owner and the admins, just with
            // no further members.
            val serviceMembers = runCatching {
                withContext(Dispatchers.IO) { groupRepository.fetGroupMemberFromService(gId) }
            }.getOrNull().orEmpty()

            // The set's add returns false for an id already placed, so each user appears once, at
            // their first slot. Example: owner "a", admins ["b","a"], service ["a","c","b"] gives
            // a, b, c.
            val ordered = LinkedHashSet<String>()
            val orderedUsers = ArrayList<ChatUIKitUser>()

            if (!ownerId.isNullOrEmpty() && ordered.add(ownerId)) {
                // Owner and admins are built from the profile cache, while service members are
                // used exactly as returned.
                orderedUsers += toUikitUser(gId, ownerId)
            }
            for (aid in adminIds) {
                if (aid.isNotBlank() && ordered.add(aid)) {
                    orderedUsers += toUikitUser(gId, aid)
                }
            }
            for (u in serviceMembers) {
                val id = u.userId
                if (!id.isNullOrBlank() && ordered.add(id)) {
                    orderedUsers += u
                }
            }

            // If the mute list cannot be read, the list shows no one as muted; only the map's keys
            // are used as member ids.
            val mutedMemberIds = try {
                withContext(Dispatchers.IO) { muteRepository.fetchGroupMuteList(gId) }.keys.toSet()
            } catch (e: Exception) {
                emptySet()
            }

            val showMuteMenu = GroupPermissionHelper.canManageMuteAndMembers(gId)
            val showInviteMenu = GroupPermissionHelper.canInviteMembers(gId)
            val meIsOwner = GroupPermissionHelper.isOwner(gId)

            adapter.submit(
                orderedUsers,
                muted = mutedMemberIds,
                owner = ownerId,
                manage = showMuteMenu,
                admins = adminIds.toSet(),
                ownerIsMe = meIsOwner,
            )

            // The menu is cleared on every reload so that items the user may no longer use
            // disappear. It is re-inflated only when at least one of the two actions is allowed.
            binding.toolbar.menu.clear()
            if (showInviteMenu || showMuteMenu) {
                binding.toolbar.inflateMenu(R.menu.menu_group_members)
                // Each item's visibility is set separately, because one permission may hold
                // without the other.
                binding.toolbar.menu.findItem(R.id.action_group_members_add)?.isVisible = showInviteMenu
                binding.toolbar.menu.findItem(R.id.action_group_members_remove)?.isVisible = showMuteMenu
                binding.toolbar.menu.findItem(R.id.action_group_members_add)
                    ?.setIcon(com.hyphenate.easeui.R.drawable.icon_add_member)
                binding.toolbar.menu.findItem(R.id.action_group_members_remove)
                    ?.setIcon(com.hyphenate.easeui.R.drawable.uikit_remove_member)
            }
        }
    }

    /**
     * This starts a separate coroutine from any reload already running. Nothing coordinates the
     * loads, so whichever finishes last sets the list.
     */
    private fun scheduleDelayedRefresh(delayMs: Long = 600) {
        lifecycleScope.launch {
            delay(delayMs)
            loadMembers()
        }
    }

    private fun toUikitUser(groupId: String, userId: String): ChatUIKitUser {
        // Falls back to a user carrying only the id when the profile cache has no entry for this
        // member.
        return ChatUIKitProfile.getGroupMember(groupId, userId)?.toUser() ?: ChatUIKitUser(userId)
    }

    /**
     * muted is the member's current state: true leads to an unmute, false to a mute.
     */
    private fun onMuteClicked(user: ChatUIKitUser, muted: Boolean) {
        val gId = groupId ?: return
        lifecycleScope.launch {
            try {
                if (muted) {
                    muteRepository.unMuteGroupMembers(gId, listOf(user.userId))
                    showToast(this@GroupMembersActivity, getString(R.string.group_member_unmute_success))
                } else {
                    // This permission check runs only before muting; unmuting is not checked here.
                    if (GroupPermissionHelper.blocksMuteAdminTargetingAdmin(gId, user.userId)) {
                        showToast(this@GroupMembersActivity, getString(R.string.group_member_cannot_mute_admin))
                        return@launch
                    }
                    muteRepository.muteGroupMembers(gId, listOf(user.userId), -1)
                    showToast(this@GroupMembersActivity, getString(R.string.group_member_mute_success))
                }
                // The reload runs only when the repository call succeeds. An exception shows its
                // message, or a generic failure text when the message is null.
                loadMembers()
            } catch (e: Exception) {
                showToast(
                    this@GroupMembersActivity,
                    e.message ?: getString(R.string.group_mgmt_operation_failed),
                )
            }
        }
    }

    private fun onAdminClicked(user: ChatUIKitUser, currentlyAdmin: Boolean) {
        val gId = groupId ?: return
        // Taps from anyone but the owner are ignored without feedback.
        if (!GroupPermissionHelper.isOwner(gId)) return
        // currentlyAdmin picks both the dialog title and whether performAdminToggle removes or
        // adds the admin role.
        val titleRes = if (currentlyAdmin) R.string.group_member_unset_admin else R.string.group_member_set_admin
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setMessage(user.nickname)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                performAdminToggle(gId, user.userId, currentlyAdmin)
            }
            .show()
    }

    /**
     * The admin call runs on the IO dispatcher, while the toasts and reloads run back on the
     * lifecycle scope.
     */
    private fun performAdminToggle(gId: String, userId: String, currentlyAdmin: Boolean) {
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    if (currentlyAdmin) {
                        EMClient.getInstance().groupManager().removeGroupAdmin(gId, userId)
                    } else {
                        EMClient.getInstance().groupManager().addGroupAdmin(gId, userId)
                    }
                }
            }.onSuccess {
                // Success reloads at once and again after a delay, like the return from a child
                // screen.
                showToast(this@GroupMembersActivity, getString(R.string.group_mgmt_saved))
                loadMembers()
                scheduleDelayedRefresh()
            }.onFailure {
                showToast(
                    this@GroupMembersActivity,
                    it.message ?: getString(R.string.group_mgmt_operation_failed),
                )
            }
        }
    }

    companion object {
        const val EXTRA_GROUP_ID = "extra_group_id"

        /**
         * Supplies the group id that onCreate requires; without it the activity finishes right
         * away.
         */
        fun createIntent(context: Context, groupId: String): Intent {
            return Intent(context, GroupMembersActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
        }
    }
}
