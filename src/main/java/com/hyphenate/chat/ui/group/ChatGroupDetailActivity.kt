/*
 * Shows and manages the details screen for one group chat: the header, a preview strip of members,
 * the announcement, the mute-all and do-not-disturb switches, and a sheet of extra actions. The
 * group id comes from the launching intent, and the group cached in the SDK group manager seeds
 * the first state. The activity then asks the group view model for details and members, and the
 * view model answers through the result-view callbacks below, which rebind the UI. Group changes
 * also arrive through a ChatUIKit group listener and the flow bus, and both paths only act on
 * events for the current id. Two suppress flags let code set a switch without its listener
 * treating the change as a user action.
 */
package com.hyphenate.chat.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMSilentModeResult
import com.hyphenate.chat.R
import com.hyphenate.chat.callkit.CallKitManager
import com.hyphenate.chat.common.GroupPermissionHelper
import com.hyphenate.chat.common.TelecomCallPermissionHelper
import com.hyphenate.chat.common.extensions.internal.parse
import com.hyphenate.chat.databinding.ActivityGroupManagementBinding
import com.hyphenate.chat.repository.GroupAnnouncementRepository
import com.hyphenate.chat.repository.GroupMuteRepository
import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.chat.ui.report.ComplaintActivity
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.common.dialog.CustomDialog
import com.hyphenate.easeui.common.dialog.SimpleListSheetDialog
import com.hyphenate.easeui.common.enums.ChatUIKitGroupMemberType
import com.hyphenate.easeui.common.extensions.isOwner
import com.hyphenate.easeui.common.extensions.mainScope
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.extensions.toUser
import com.hyphenate.easeui.configs.setAvatarStyle
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.feature.group.ChatUIKitGroupMembersListActivity
import com.hyphenate.easeui.feature.group.interfaces.IUIKitGroupResultView
import com.hyphenate.easeui.feature.search.ChatUIKitSearchActivity
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.ChatUIKitGroupListener
import com.hyphenate.easeui.interfaces.SimpleListSheetItemClickListener
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitGroupProfile
import com.hyphenate.easeui.model.ChatUIKitMenuItem
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.viewmodel.group.ChatUIKitGroupViewModel
import com.hyphenate.easeui.viewmodel.group.IGroupRequest
import com.hyphenate.easeui.widget.ChatUIKitImageView
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatGroupDetailActivity : ChatUIKitBaseActivity<ActivityGroupManagementBinding>(),
    IUIKitGroupResultView, View.OnClickListener {

    companion object {
        /**
         * Intent extra key that onCreate reads the group id from, so callers must put the id under
         * this key.
         */
        private const val KEY_GROUP_INFO = "groupId"
        private const val TAG = "ChatGroupDetailActivity"
    }

    internal val muteRepository = GroupMuteRepository()
    internal val announcementRepository = GroupAnnouncementRepository()
    private val profileRepository = ProfileInfoRepository()
    /**
     * Null when the extra is missing; almost every handler returns early on null, so the screen
     * then does nothing.
     */
    internal var groupId: String? = null
    /**
     * Local snapshot of the group. It is replaced on a detail fetch success, a specification
     * change, or a group UPDATE event, and stays null until one of these happens if the SDK had no
     * cached copy.
     */
    private var group: EMGroup? = null
    internal var groupViewModel: IGroupRequest? = null
    private var membersAdapter: GroupMgmtMembersAdapter? = null
    private var moreDialog: SimpleListSheetDialog? = null
    /**
     * Set to true only while code sets switchDisturb, so its listener skips the silent-mode
     * request; it must be reset to false right after.
     */
    private var suppressDisturb = false
    /**
     * Same guard for switchMuteAll, so that setting the switch in code never sends a mute or
     * unmute request to the server.
     */
    internal var suppressMuteAll = false
    /**
     * Announcement text that takes priority over the SDK's cached one in resolveAnnouncementText.
     * An empty string still wins, because only null falls through to the cache.
     */
    internal var announcementFromServer: String? = null
    /**
     * Runs when the member-add screen returns, whatever its result code. It refetches details and
     * members at once, then fetches members a second time after 600 ms.
     */
    private val inviteMembersLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        groupId?.let { id ->
            groupViewModel?.fetchGroupDetails(id)
            groupViewModel?.fetchGroupMemberFromService(id)
        }
        lifecycleScope.launch {
            delay(600)
            groupId?.let { groupViewModel?.fetchGroupMemberFromService(it) }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityGroupManagementBinding {
        return ActivityGroupManagementBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(KEY_GROUP_INFO)
        groupId?.let {
            // Reads only the local SDK cache, which may give null for a group this device has not
            // loaded yet.
            group = EMClient.getInstance().groupManager().getGroup(it)
        }
        // The switch listeners are attached before bindDisturbInitial and refreshMuteAllUi set the
        // starting values, which is why those setters raise the suppress flags. The header is not
        // bound here; bindGroupHeader first runs on a detail success or an update event.
        initToolbar()
        initMembersRow()
        initSwitches()
        // The view model must exist before the fetches below, because they are skipped silently
        // through the null-safe call if it does not.
        initViewModel()
        initListeners()
        initEventBus()
        ChatUIKitClient.addGroupChangeListener(groupChangeListener)
        groupId?.let {
            groupViewModel?.fetchGroupDetails(it)
            groupViewModel?.fetchGroupMemberFromService(it)
        }
        bindDisturbInitial()
        refreshMuteAllUi()
        bindAnnouncement()
        refreshAnnouncementFromServer()
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.inflateMenu(R.menu.menu_group_management)
        binding.toolbar.setOnMenuItemClickListener(this::onToolbarMenuItem)
        // Tints the more-actions icon with the low-emphasis background color.
        binding.toolbar.menu.findItem(R.id.action_group_more_sheet)?.icon?.setTint(
            getColor(cn.xingto.shenmangtalk.R.color.ease_color_on_background_low),
        )
    }

    private fun onToolbarMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_group_more_sheet) {
            showMoreBottomSheet()
        }
        // Returns true for every item, so the toolbar treats all menu clicks as handled, including
        // ids this method ignores.
        return true
    }

    /**
     * Sends a menu id to message search, group chat, group call or the clear-chat dialog. It does
     * nothing when there is no group id or the id matches no case.
     */
    private fun dispatchGroupToolbarMenuAction(menuId: Int) {
        val id = groupId ?: return
        when (menuId) {
            R.id.action_group_search -> startActivity(
                ChatUIKitSearchActivity.createIntent(mContext, ChatUIKitSearchType.MESSAGE, id),
            )
            R.id.action_group_send_message -> UIKitChatActivity.actionStart(
                mContext,
                id,
                ChatUIKitType.GROUP_CHAT,
            )
            R.id.action_group_video_call -> CallKitManager.startGroupCall(id, this@ChatGroupDetailActivity)
            R.id.action_group_clear_chat -> showClearChatDialog()
        }
    }

    private fun initMembersRow() {
        binding.tvViewAllMembers.setOnClickListener(this)
        binding.rowAnnouncement.setOnClickListener(this)
        // Tapping the add cell goes through the permission check in onAddMembersClick; tapping a
        // member does nothing.
        membersAdapter = GroupMgmtMembersAdapter(
            onAddClick = { onAddMembersClick() },
            onMemberClick = {},
        )
        binding.rvMembers.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMembers.adapter = membersAdapter
    }

    private fun initSwitches() {
        // Ignores changes made in code, a missing id, and users without mute permission. In each
        // of these cases no request is sent.
        binding.switchMuteAll.setOnCheckedChangeListener { _, isChecked ->
            if (suppressMuteAll) return@setOnCheckedChangeListener
            val id = groupId ?: return@setOnCheckedChangeListener
            if (!GroupPermissionHelper.canManageMuteAndMembers(id)) return@setOnCheckedChangeListener
            lifecycleScope.launch {
                try {
                    if (isChecked) {
                        muteRepository.muteAllMembers(id)
                    } else {
                        muteRepository.unmuteAllMembers(id)
                    }
                    // After a successful server change, the details are refetched so that
                    // fetchGroupDetailSuccess runs refreshMuteAllUi against the updated group.
                    groupViewModel?.fetchGroupDetails(id)
                    showToast(getString(R.string.group_mgmt_saved))
                } catch (e: Exception) {
                    // Puts the switch back under the suppress flag. Without the flag, the revert
                    // would fire this listener again and send the opposite request.
                    suppressMuteAll = true
                    binding.switchMuteAll.isChecked = !isChecked
                    suppressMuteAll = false
                    showToast(e.message ?: getString(R.string.group_mgmt_operation_failed))
                }
            }
        }
        // The result comes back through makeSilentForGroupSuccess or Fail and through
        // cancelSilentForGroupSuccess or Fail, and the fail callbacks revert the switch.
        binding.switchDisturb.setOnCheckedChangeListener { _, isChecked ->
            if (suppressDisturb) return@setOnCheckedChangeListener
            val id = groupId ?: return@setOnCheckedChangeListener
            if (isChecked) {
                groupViewModel?.makeSilentModeForConversation(id, EMConversation.EMConversationType.GroupChat)
            } else {
                groupViewModel?.cancelSilentForConversation(id, EMConversation.EMConversationType.GroupChat)
            }
        }
    }

    private fun initViewModel() {
        // The view model is scoped to this activity; attachView makes this activity the target of
        // its result callbacks.
        groupViewModel = ViewModelProvider(this)[ChatUIKitGroupViewModel::class.java]
        groupViewModel?.attachView(this)
    }

    private fun initListeners() {
        binding.ivGroupAvatar.setShapeType(ChatUIKitImageView.ShapeType.ROUND)
        // Posted so that it runs after layout, when the sizes are known. Before layout both are 0,
        // and the check skips setting the radius. For a 120x100 view the radius is 100/2 = 50,
        // which gives a circle.
        binding.ivGroupAvatar.post {
            val minSize = minOf(binding.ivGroupAvatar.width, binding.ivGroupAvatar.height)
            if (minSize > 0) {
                binding.ivGroupAvatar.setRadius(minSize / 2)
            }
        }
        ChatUIKitClient.getConfig()?.avatarConfig?.setAvatarStyle(binding.ivGroupAvatar)
        binding.btnSendMessage.setOnClickListener {
            groupId?.let {
                UIKitChatActivity.actionStart(mContext, it, ChatUIKitType.GROUP_CHAT)
            }
        }
    }

    private fun initEventBus() {
        // A LEAVE or DESTROY event for this group closes the screen. The isFinishing check skips
        // screens that are already closing, such as one that posted the event itself just before
        // calling finish.
        ChatUIKitFlowBus.with<ChatUIKitEvent>("LEAVE").register(this) {
            if (it.isGroupChange && it.message == groupId && !isFinishing) {
                finish()
            }
        }
        ChatUIKitFlowBus.with<ChatUIKitEvent>("DESTROY").register(this) {
            if (it.isGroupChange && it.message == groupId && !isFinishing) {
                finish()
            }
        }
        // The channel key is EVENT.UPDATE joined with TYPE.GROUP. On a match, the group is reread
        // from the SDK cache, and the header and the mute state are rebound.
        ChatUIKitFlowBus.with<ChatUIKitEvent>(
            ChatUIKitEvent.EVENT.UPDATE.plus(ChatUIKitEvent.TYPE.GROUP),
        ).register(this) {
            if (it.isGroupChange && it.message == groupId) {
                group = EMClient.getInstance().groupManager().getGroup(groupId)
                bindGroupHeader()
                refreshMuteAllUi()
            }
        }
    }

    private fun bindDisturbInitial() {
        val id = groupId ?: return
        // Reads whether this conversation is in ChatUIKit's muted conversation list and shows that
        // as the do-not-disturb state.
        val muted = ChatUIKitClient.checkMutedConversationList(id)
        suppressDisturb = true
        binding.switchDisturb.isChecked = muted
        suppressDisturb = false
    }

    private fun refreshMuteAllUi() {
        val id = groupId ?: return
        // Reads a fresh copy from the SDK rather than the group field, so the mute state follows
        // the latest cached group.
        val g = EMClient.getInstance().groupManager().getGroup(id)
        val canMod = GroupPermissionHelper.canManageMuteAndMembers(id)
        // Hides the permissions card from users who cannot manage mutes and members.
        binding.cardPermissions.visibility = if (canMod) View.VISIBLE else View.GONE
        suppressMuteAll = true
        // A null group or a false flag both leave the switch off.
        binding.switchMuteAll.isChecked = g?.isAllMemberMuted == true
        suppressMuteAll = false
    }

    private fun bindGroupHeader() {
        val info = group
        // Shows the group id as the name when no group is loaded.
        binding.tvGroupName.text = info?.groupName
            ?: groupId
        val gid = info?.groupId ?: groupId
        // Reads the avatar from ChatUIKit's group profile provider; a missing or blank value
        // counts as no avatar.
        val sdkAvatar = ChatUIKitClient.groupProfileProvider?.getGroup(gid)?.avatar
            ?.trim().orEmpty()
        if (sdkAvatar.isNotEmpty()) {
            // Loads the image with Coil, using the default group avatar both while loading and on
            // error.
            binding.ivGroupAvatar.load(sdkAvatar) {
                error(cn.xingto.shenmangtalk.R.drawable.uikit_default_group_avatar)
                placeholder(cn.xingto.shenmangtalk.R.drawable.uikit_default_group_avatar)
            }
            return
        }
        // Otherwise shows the default avatar now and looks up a server avatar in the background.
        binding.ivGroupAvatar.setImageResource(cn.xingto.shenmangtalk.R.drawable.uikit_default_group_avatar)
        fetchGroupAvatarFallback(gid)
    }

    private fun fetchGroupAvatarFallback(gid: String?) {
        if (gid.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch {
            // Any failure becomes null, then an empty string, which ends the coroutine without a
            // change to the UI.
            val url = runCatching { profileRepository.getGroupAvatar(gid) }
                .getOrNull()
                ?.trim()
                .orEmpty()
            if (url.isEmpty()) {
                return@launch
            }
            val name = group?.groupName ?: gid
            // Stores the avatar in ChatUIKit's group cache, so later calls to bindGroupHeader find
            // it through the provider and skip this fetch.
            ChatUIKitClient.updateGroupInfo(
                listOf(ChatUIKitGroupProfile(gid, name).apply { avatar = url }),
            )
            // Skips drawing the avatar if this screen now shows a different group or is closing.
            if (groupId == gid && !isFinishing) {
                binding.ivGroupAvatar.load(url) {
                    error(cn.xingto.shenmangtalk.R.drawable.uikit_default_group_avatar)
                    placeholder(cn.xingto.shenmangtalk.R.drawable.uikit_default_group_avatar)
                }
            }
        }
    }

    /** 优先返回服务端拉取的公告，否则取本地群公告 */
    private fun resolveAnnouncementText(): String {
        // With no group id, the announcement is an empty string.
        val id = groupId ?: return ""
        announcementFromServer?.let { return it }
        return EMClient.getInstance().groupManager().getGroup(id)?.announcement?.trim().orEmpty()
    }

    internal fun bindAnnouncement() {
        if (groupId == null) return
        val s = resolveAnnouncementText()
        binding.tvAnnouncementPreview.text =
            s.ifEmpty { getString(R.string.group_mgmt_announcement_placeholder) }
        binding.rowAnnouncement.isClickable = true
        binding.rowAnnouncement.alpha = 1f
    }

    /**
     * The request runs on the IO dispatcher. On failure the error is logged, the previous value is
     * kept and the view is still rebound. It runs from onCreate and again on each detail success,
     * so every detail fetch also sends an announcement request.
     */
    private fun refreshAnnouncementFromServer() {
        val id = groupId ?: return
        lifecycleScope.launch {
            try {
                announcementFromServer = withContext(Dispatchers.IO) {
                    announcementRepository.fetchAnnouncementFromServer(id)
                }
            } catch (e: Exception) {
                EMLog.e(TAG, "fetchGroupAnnouncement fail: ${e.message}")
            }
            bindAnnouncement()
        }
    }

    private fun onAddMembersClick() {
        val id = groupId ?: return
        // Users without invite permission get a toast, and the member picker is not opened.
        if (!GroupPermissionHelper.canInviteMembers(id)) {
            showToast(getString(R.string.group_invite_not_allowed))
            return
        }
        inviteMembersLauncher.launch(
            ChatUIKitGroupMembersListActivity.createIntent(
                mContext,
                id,
                ChatUIKitGroupMemberType.GROUP_MEMBER_ADD,
            ),
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_view_all_members -> {
                groupId?.let {
                    startActivity(GroupMembersActivity.createIntent(mContext, it))
                }
            }
            R.id.row_announcement -> {
                val id = groupId ?: return
                val g = group
                // The group owner or a user who can manage mutes and members gets the edit dialog;
                // everyone else gets a read-only view.
                val canEdit = g?.isOwner() == true || GroupPermissionHelper.canManageMuteAndMembers(id)
                if (canEdit) {
                    showAnnouncementEditDialog(id)
                } else {
                    showAnnouncementViewDialog()
                }
            }
        }
    }

    /** 普通成员：仅查看公告 */
    private fun showAnnouncementViewDialog() {
        val body = resolveAnnouncementText().ifEmpty {
            getString(R.string.group_mgmt_announcement_placeholder)
        }
        val scroll = android.widget.ScrollView(mContext)
        // Turns 20 dp into pixels. At a density of 3.0 that is 60 px on the sides and bottom, and
        // 30 px on top.
        val pad = (20 * scroll.resources.displayMetrics.density).toInt()
        scroll.setPadding(pad, pad / 2, pad, pad)
        val tv = android.widget.TextView(mContext).apply {
            text = body
            textSize = 15f
            setTextIsSelectable(true)
        }
        scroll.addView(tv)
        androidx.appcompat.app.AlertDialog.Builder(mContext)
            .setTitle(R.string.group_mgmt_section_announcement)
            .setView(scroll)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /** 群主 / 已授权：编辑并写入服务端 */
    private fun showAnnouncementEditDialog(gid: String) {
        val edit = android.widget.EditText(mContext).apply {
            setText(resolveAnnouncementText())
            setSelection(text?.length ?: 0)
            // The hint receives 512 as its format argument, matching the length check applied on
            // confirm.
            hint = getString(R.string.group_mgmt_announcement_input_hint, 512)
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 4
            maxLines = 12
        }
        val pad = (20 * resources.displayMetrics.density).toInt()
        edit.setPadding(pad, pad / 2, pad, pad)
        androidx.appcompat.app.AlertDialog.Builder(mContext)
            .setTitle(R.string.group_mgmt_announcement_edit_title)
            .setView(edit)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val text = edit.text?.toString()?.trim() ?: ""
                // Trimmed text longer than 512 characters is rejected before any request. The
                // dialog still closes, because AlertDialog buttons dismiss it by default, so the
                // typed text is lost.
                if (text.length > 512) {
                    showToast(getString(R.string.group_mgmt_announcement_too_long, 512))
                    return@setPositiveButton
                }
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            announcementRepository.updateAnnouncement(gid, text)
                        }
                        // Stores the saved text as the server value, so the preview updates at
                        // once without another announcement fetch. The detail refetch comes after.
                        announcementFromServer = text
                        bindAnnouncement()
                        showToast(getString(R.string.group_mgmt_announcement_saved))
                        groupViewModel?.fetchGroupDetails(gid)
                    } catch (e: Exception) {
                        showToast(e.message ?: getString(R.string.group_mgmt_operation_failed))
                    }
                }
            }
            .show()
    }

    private fun showClearChatDialog() {
        val id = groupId ?: return
        // Confirming clears the conversation's messages through the view model; on success,
        // clearConversationByGroupSuccess posts a REMOVE event.
        val dialog = CustomDialog(
            mContext,
            title = resources.getString(cn.xingto.shenmangtalk.R.string.uikit_dialog_clear),
            isEditTextMode = false,
            cancelListener = {},
            confirmListener = {
                groupViewModel?.clearConversationMessage(id)
            },
        )
        dialog.show()
    }

    private fun showMoreBottomSheet() {
        val ctx = mContext
        val gray = getColor(cn.xingto.shenmangtalk.R.color.ease_color_on_background_low)
        // The sheet has two items: report, which opens ComplaintActivity, and leave group, which
        // asks for confirmation first.
        val items = mutableListOf(
            ChatUIKitMenuItem(
                menuId = R.id.contact_complaint,
                title = getString(R.string.report_title),
                titleColor = getColor(R.color.ease_color_primary),
            ),
            ChatUIKitMenuItem(
                menuId = cn.xingto.shenmangtalk.R.id.bottom_sheet_item_leave_group,
                title = getString(R.string.group_mgmt_menu_leave_group),
                titleColor = gray,
            ),
        )
        moreDialog = SimpleListSheetDialog(
            context = ctx,
            itemList = items,
            itemClickListener = object : SimpleListSheetItemClickListener {
                override fun onItemClickListener(position: Int, menuItem: ChatUIKitMenuItem) {
                    when (menuItem.menuId) {
                        cn.xingto.shenmangtalk.R.id.bottom_sheet_item_leave_group -> leaveGroupOnly()
                        R.id.contact_complaint -> {
                            groupId?.let {
                                startActivity(ComplaintActivity.createIntent(ctx, it))
                            }
                        }
                    }
                    // The sheet closes after any item is tapped, even an id that matches no case.
                    moreDialog?.dismiss()
                }
            },
        )
        moreDialog?.show(supportFragmentManager, "group_more_dialog")
    }

    private fun leaveGroupOnly() {
        // Confirming calls leaveChatGroup; on success, leaveChatGroupSuccess posts LEAVE and
        // closes this screen.
        val dialog = CustomDialog(
            mContext,
            title = getString(cn.xingto.shenmangtalk.R.string.uikit_group_detail_leave_dialog),
            content = getString(cn.xingto.shenmangtalk.R.string.uikit_group_detail_leave_dialog_des),
            isEditTextMode = false,
            cancelListener = {},
            confirmListener = {
                groupId?.let {
                    groupViewModel?.leaveChatGroup(it)
                }
            },
        )
        dialog.show()
    }

    override fun onDestroy() {
        // Removes the listener added in onCreate, so a closed screen no longer receives group
        // callbacks.
        ChatUIKitClient.removeGroupChangeListener(groupChangeListener)
        super.onDestroy()
    }

    /**
     * Property initializers run when the object is built, before onCreate, so this listener
     * already exists when onCreate registers it even though it is declared further down.
     */
    private val groupChangeListener = object : ChatUIKitGroupListener {
        override fun onSpecificationChanged(group: EMGroup?) {
            // A specification change replaces the snapshot and rebinds only the header.
            if (group != null && groupId == group.groupId) {
                this@ChatGroupDetailActivity.group = group
                bindGroupHeader()
            }
        }

        override fun onGroupDestroyed(groupId: String?, groupName: String?) {
            if (this@ChatGroupDetailActivity.groupId == groupId) {
                finish()
            }
        }

        override fun onUserRemoved(groupId: String?, groupName: String?) {
            if (groupId == this@ChatGroupDetailActivity.groupId) {
                // Posts LEAVE so other screens can react to this user being removed, then closes
                // this one.
                ChatUIKitFlowBus.with<ChatUIKitEvent>("LEAVE").post(
                    lifecycleScope,
                    ChatUIKitEvent(
                        "LEAVE",
                        ChatUIKitEvent.TYPE.GROUP,
                        groupId,
                    ),
                )
                finish()
            }
        }

        override fun onAllMemberMuteStateChanged(groupId: String?, isMuted: Boolean) {
            if (this@ChatGroupDetailActivity.groupId == groupId) {
                refreshMuteAllUi()
            }
        }

        override fun onAnnouncementChanged(groupId: String?, announcement: String?) {
            if (this@ChatGroupDetailActivity.groupId == groupId) {
                // A null announcement becomes an empty string, which overrides the cached text and
                // shows the placeholder.
                announcementFromServer = announcement?.trim().orEmpty()
                bindAnnouncement()
            }
        }
    }

    /**
     * Stores the fetched group, pushes its parsed profile into ChatUIKit's cache, and rebinds the
     * header, announcement and mute state. It then refetches the announcement and members, and
     * posts a sticky group UPDATE event for other screens.
     */
    override fun fetchGroupDetailSuccess(group: EMGroup) {
        this.group = group
        val ui = group.parse()
        ChatUIKitClient.updateGroupInfo(listOf(ui))
        bindGroupHeader()
        bindAnnouncement()
        refreshAnnouncementFromServer()
        refreshMuteAllUi()
        groupId?.let {
            groupViewModel?.fetchGroupMemberFromService(it)
        }
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>("UPDATE").post(
            lifecycleScope,
            ChatUIKitEvent(
                "UPDATE",
                ChatUIKitEvent.TYPE.GROUP,
                groupId,
            ),
        )
    }

    override fun fetchGroupDetailFail(code: Int, error: String) {
        EMLog.e(TAG, "fetchGroupDetailFail $code $error")
    }

    override fun fetchGroupMemberSuccess(user: MutableList<ChatUIKitUser>) {
        // Invite permission decides whether the add cell appears in the strip.
        val canMod = GroupPermissionHelper.canInviteMembers(groupId)
        val groupId = groupId
        val em = groupId?.let { EMClient.getInstance().groupManager().getGroup(it) }
        // A blank or missing owner becomes null, so no owner entry is added.
        val owner = em?.owner?.trim().orEmpty().takeIf { it.isNotEmpty() }
        val admins: List<String> = em?.adminList
            ?.filter { !it.isNullOrBlank() }
            .orEmpty()
        // The set removes duplicates while keeping order: the owner first, then the admins, then
        // the fetched members. For example, owner a, admins [b, a] and members [a, c, b, d] give
        // a, b, c, d.
        val ordered = LinkedHashSet<String>()
        val previewUsers = ArrayList<ChatUIKitUser>()
        if (owner != null && ordered.add(owner)) {
            previewUsers.add(buildPreviewUser(groupId, owner))
        }
        for (adminId in admins) {
            if (adminId.isNotBlank() && ordered.add(adminId)) {
                previewUsers.add(buildPreviewUser(groupId, adminId))
            }
        }
        for (u in user) {
            val uid = u.userId
            if (!uid.isNullOrBlank() && ordered.add(uid)) {
                previewUsers.add(u)
            }
        }
        membersAdapter?.submit(
            list = previewUsers.take(12),
            showAddCell = canMod,
            owner = owner,
            admins = admins.toSet(),
        )
    }

    /**
     * Builds the owner and admin entries from the group member profile cached in ChatUIKit, and
     * falls back to a user with only the id when there is no group id or no profile.
     */
    private fun buildPreviewUser(groupId: String?, userId: String): ChatUIKitUser {
        if (groupId.isNullOrEmpty()) {
            return ChatUIKitUser(userId)
        }
        return ChatUIKitProfile.getGroupMember(groupId, userId)?.toUser()
            ?: ChatUIKitUser(userId)
    }

    override fun fetchGroupMemberFail(code: Int, error: String) {
        EMLog.e(TAG, "fetchGroupMemberFail $code $error")
    }

    override fun addGroupMemberSuccess() {
        // Refreshes the member strip after members are added.
        groupId?.let { groupViewModel?.fetchGroupMemberFromService(it) }
    }

    override fun leaveChatGroupSuccess() {
        ChatUIKitFlowBus.with<ChatUIKitEvent>("LEAVE").post(
            lifecycleScope,
            ChatUIKitEvent(
                "LEAVE",
                ChatUIKitEvent.TYPE.GROUP,
                groupId,
            ),
        )
        finish()
    }

    override fun destroyChatGroupSuccess() {
        ChatUIKitFlowBus.with<ChatUIKitEvent>("DESTROY").post(
            lifecycleScope,
            ChatUIKitEvent(
                "DESTROY",
                ChatUIKitEvent.TYPE.GROUP,
                groupId,
            ),
        )
        finish()
    }

    override fun clearConversationByGroupSuccess(conversationId: String?) {
        ChatUIKitFlowBus.with<ChatUIKitEvent>("REMOVE").post(
            lifecycleScope,
            ChatUIKitEvent(
                "REMOVE",
                ChatUIKitEvent.TYPE.CONVERSATION,
                conversationId,
            ),
        )
    }

    override fun makeSilentForGroupSuccess(silentResult: EMSilentModeResult) {
        // Posts a sticky UPDATE of type SILENT on the main scope from mContext; cancelling the
        // silent mode posts type CONVERSATION instead.
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>("UPDATE").post(
            mContext.mainScope(),
            ChatUIKitEvent(
                "UPDATE",
                ChatUIKitEvent.TYPE.SILENT,
                groupId,
            ),
        )
    }

    override fun makeSilentForGroupFail(code: Int, error: String?) {
        // Turns the switch back off under the suppress flag, because turning on do-not-disturb
        // failed.
        suppressDisturb = true
        binding.switchDisturb.isChecked = false
        suppressDisturb = false
    }

    override fun cancelSilentForGroupSuccess() {
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>("UPDATE").post(
            mContext.mainScope(),
            ChatUIKitEvent(
                "UPDATE",
                ChatUIKitEvent.TYPE.CONVERSATION,
                groupId,
            ),
        )
    }

    override fun cancelSilentForGroupFail(code: Int, error: String?) {
        // Turns the switch back on under the suppress flag, because turning off do-not-disturb
        // failed.
        suppressDisturb = true
        binding.switchDisturb.isChecked = true
        suppressDisturb = false
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // The call permission helper handles its own request codes first; when it returns true,
        // the result is consumed here.
        if (TelecomCallPermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
