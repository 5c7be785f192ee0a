/*
 * Lets the user pick contacts, enter a group name and optionally choose a group avatar, then
 * creates a private group whose members may invite others, and opens its chat. The embedded
 * contacts fragment feeds selections into groupUserList, and every selection or name edit reruns
 * refreshCreateActionState, which gates the create button. With a picked avatar, createGroup
 * uploads it first and calls the SDK's asyncCreateGroup with the URL; without one it goes through
 * the group view model. Either way the result arrives in createGroupSuccess or createGroupFail,
 * which read avatarUrlUsedAtCreate and pendingAvatarFilePath to decide how the avatar is synced.
 */
package com.hyphenate.chat.ui.group

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.xingto.shenmangtalk.R
import coil.load
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.chat.EMGroupOptions
import com.hyphenate.chat.common.DeveloperModeHelper
import com.hyphenate.chat.common.RequestToAppServerManager
import com.hyphenate.chat.databinding.ActivityCreateGroupBinding
import com.hyphenate.chat.repository.GroupRepository
import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.enums.ChatUIKitListViewType
import com.hyphenate.easeui.common.extensions.hasRoute
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.utils.ChatUIKitFileUtils
import com.hyphenate.easeui.configs.setAvatarStyle
import com.hyphenate.easeui.feature.chat.activities.UIKitChatActivity
import com.hyphenate.easeui.feature.chat.enums.ChatUIKitType
import com.hyphenate.easeui.feature.contact.ChatUIKitContactsListFragment
import com.hyphenate.easeui.feature.group.interfaces.IUIKitGroupResultView
import com.hyphenate.easeui.feature.search.ChatUIKitSearchType
import com.hyphenate.easeui.interfaces.OnContactSelectedListener
import com.hyphenate.easeui.model.ChatUIKitGroupProfile
import com.hyphenate.easeui.viewmodel.group.ChatUIKitGroupViewModel
import com.hyphenate.easeui.viewmodel.group.IGroupRequest
import com.hyphenate.easeui.widget.ChatUIKitImageView
import com.hyphenate.util.EMLog
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 创建群页面：选择群成员，可选群头像。
 */
class ChatCreateGroupActivity : ChatUIKitBaseActivity<ActivityCreateGroupBinding>(),
    IUIKitGroupResultView {
    /**
     * Entry points: both public starters go through start, which adds the optional preselected
     * member IDs as an intent extra.
     */
    companion object {
        private const val TAG = "ChatCreateGroupActivity"
        const val EXTRA_INITIAL_MEMBER_IDS = "extra_initial_member_ids"

        fun actionStart(context: Context) {
            start(context, null)
        }

        fun actionStartWithMembers(context: Context, memberIds: ArrayList<String>) {
            start(context, memberIds)
        }

        /**
         * When a custom activity route is configured and resolves, the routed intent is launched
         * instead of this activity's own intent.
         */
        private fun start(context: Context, memberIds: ArrayList<String>?) {
            val intent = Intent(context, ChatCreateGroupActivity::class.java).apply {
                if (memberIds != null) putStringArrayListExtra(EXTRA_INITIAL_MEMBER_IDS, memberIds)
            }
            // A copy is handed to the route provider, so the original intent stays as built for
            // the fallback branch.
            val routeIntent = ChatUIKitClient.getCustomActivityRoute()?.getActivityRoute(intent.clone() as Intent)
            if (routeIntent != null && routeIntent.hasRoute()) {
                // The member list is put on the routed intent again so it reaches whichever
                // activity the route targets.
                if (memberIds != null) {
                    routeIntent.putStringArrayListExtra(EXTRA_INITIAL_MEMBER_IDS, memberIds)
                }
                context.startActivity(routeIntent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Assigned in initView; stays null before onCreate runs.
     */
    var groupViewModel: IGroupRequest? = null
    /**
     * Currently selected member IDs; each selection callback replaces it with a fresh copy rather
     * than mutating it in place.
     */
    var groupUserList: List<String> = mutableListOf()

    /** 选取的群头像在本地的文件路径 */
    private var pendingAvatarFilePath: String? = null

    /** 建群时已随 [EMGroupManager.asyncCreateGroup] 传入的头像 URL；此时建群后不再调用 pushGroupAvatarToHyphenateServer */
    private var avatarUrlUsedAtCreate: String? = null

    /**
     * Used both for the upload before group creation and for the upload after it.
     */
    val profileRepository = ProfileInfoRepository()

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val pickGroupAvatar: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                // Null when neither the helper path nor a cache copy works; the group is then
                // created without an avatar even though the preview still shows the picked image.
                pendingAvatarFilePath = resolveLocalPathForPickedImage(uri)
                val resolvedLocalFile = pendingAvatarFilePath ?: "null"
                val pickedOptional = ChatUIKitFileUtils.getFilePath(mContext, uri).trim().ifEmpty { null }
                EMLog.d(
                    TAG,
                    "pickGroupAvatar uri=$uri localPath=$resolvedLocalFile (getFilePathOnly=$pickedOptional)"
                )

                // The preview loads from the URI rather than the resolved path, so it displays
                // even when path resolution failed; the default group avatar covers loading and
                // errors.
                binding.ivGroupAvatar.load(uri) {
                    error(R.drawable.uikit_default_group_avatar)
                    placeholder(R.drawable.uikit_default_group_avatar)
                }
            }
        }

    override fun getViewBinding(inflater: LayoutInflater): ActivityCreateGroupBinding {
        return ActivityCreateGroupBinding.inflate(inflater)
    }

    /**
     * initView must run first: it creates the view model and sets the view state that the
     * listeners rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
    }

    private fun initView() {
        // The view model is scoped to this activity; attachView sends its create results back to
        // createGroupSuccess and createGroupFail.
        groupViewModel = ViewModelProvider(this)[ChatUIKitGroupViewModel::class.java]
        groupViewModel?.attachView(this)

        // The create button starts disabled, with a count of 0, until members and a name are both
        // present.
        binding.groupMemberCount.isEnabled = false
        binding.groupMemberCount.text = getString(R.string.uikit_new_group_count, 0)

        binding.ivGroupAvatar.setShapeType(ChatUIKitImageView.ShapeType.ROUND)
        // Posted so the view has been measured; half the shorter edge gives a circle, e.g. 80×120
        // gives radius 40. If the size is still 0, the radius is left unchanged.
        binding.ivGroupAvatar.post {
            val edge = minOf(binding.ivGroupAvatar.width, binding.ivGroupAvatar.height)
            if (edge > 0) binding.ivGroupAvatar.setRadius(edge / 2)
        }

        ChatUIKitClient.getConfig()?.avatarConfig?.let { avatarStyle ->
            avatarStyle.setAvatarStyle(binding.ivGroupAvatar)
        }
        binding.ivGroupAvatar.setImageResource(R.drawable.uikit_default_group_avatar)

        // Editing the name re-evaluates whether creation is allowed.
        binding.etGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                refreshCreateActionState()
            }
        })

        // The reference is kept so that initial members can be preselected in it later.
        val createGroupFragment = CreateGroupContactsFragment()
        val contactFragment = ChatUIKitContactsListFragment.Builder()
            .setCustomFragment(createGroupFragment)
            .setListViewType(ChatUIKitListViewType.LIST_SELECT_CONTACT)
            .useTitleBar(false)
            .setSideBarVisible(true)
            .useSearchBar(true)
            .setSearchType(ChatUIKitSearchType.SELECT_USER)
            .setOnContactSelectedListener(object : OnContactSelectedListener {
                // Normal selection and search-result selection both replace the whole member list
                // and refresh the button.
                override fun onContactSelectedChanged(view: View, selectedMembers: MutableList<String>) {
                    groupUserList = selectedMembers.toMutableList()
                    refreshCreateActionState()
                }

                override fun onSearchSelectedResult(selectedMembers: MutableList<String>) {
                    groupUserList = selectedMembers.toMutableList()
                    refreshCreateActionState()
                }
            })
            .build()
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragment.id, contactFragment, "createGroup")
            .commit()

        // Runs right after commit, which is asynchronous, so the fragment may not be attached yet.
        applyInitialMembersIfAny(createGroupFragment)
    }

    /**
     * Cleans the IDs passed by the caller: trims them, drops blanks and the current user's own ID,
     * then removes duplicates. With current user "me", [" a", "a", "me", ""] becomes ["a"]. An
     * empty result leaves the selection untouched.
     */
    private fun applyInitialMembersIfAny(contactsFragment: CreateGroupContactsFragment) {
        val initial = intent.getStringArrayListExtra(EXTRA_INITIAL_MEMBER_IDS) ?: return
        val selfId = EMClient.getInstance().currentUser.trim()
        val cleaned = initial.map { it.trim() }
            .filter { it.isNotEmpty() && it != selfId }
            .distinct()
        if (cleaned.isEmpty()) return

        groupUserList = cleaned.toMutableList()
        refreshCreateActionState()
        // Deferred to a later main-thread message so that the commit scheduled above can run
        // before the fragment is asked to preselect.
        binding.fragment.post {
            contactsFragment.setPendingPreselect(cleaned)
        }
    }


    private fun initListener() {
        binding.iconBack.setOnClickListener { finish() }
        binding.ivGroupAvatar.setOnClickListener {
            pickGroupAvatar.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
        // A name is required and gets a toast, while an empty member list is ignored silently. The
        // button is disabled before creating so a second tap cannot start another group; the
        // failure paths enable it again.
        binding.groupMemberCount.setOnClickListener {
            if (!binding.groupMemberCount.isEnabled) return@setOnClickListener
            val groupName = binding.etGroupName.text.trim().toString()
            if (groupName.isEmpty()) {
                showToast(this, getString(com.hyphenate.chat.R.string.create_group_name_empty))
                return@setOnClickListener
            }
            if (groupUserList.isEmpty()) return@setOnClickListener
            binding.groupMemberCount.isEnabled = false
            createGroup(groupName)
        }
    }

    /**
     * Uses the helper's path when it names an existing, non-empty file. Otherwise it copies the
     * stream into the cache dir with an extension taken from the MIME type: png, webp, or jpg for
     * anything else. The timestamped name gives each pick its own file. Returns null on a missing
     * stream, an empty copy or any exception.
     */
    private fun resolveLocalPathForPickedImage(uri: Uri): String? {
        val fromHelper = ChatUIKitFileUtils.getFilePath(mContext, uri).trim()
        if (fromHelper.isNotEmpty()) {
            val f = File(fromHelper)
            if (f.exists() && f.length() > 0) return fromHelper
        }
        return try {
            val mime = mContext.contentResolver.getType(uri)?.lowercase()
            val ext = when (mime) {
                "image/png" -> "png"
                "image/webp" -> "webp"
                else -> "jpg"
            }
            val cacheFile = File(mContext.cacheDir, "group_avatar_pick_${System.currentTimeMillis()}.$ext")
            // copyTo's result is non-null, so the run block is reached only when openInputStream
            // returns null, and it returns null from the whole function.
            mContext.contentResolver.openInputStream(uri)?.use { input: InputStream ->
                cacheFile.outputStream().use { out -> input.copyTo(out) }
            } ?: run {
                EMLog.e(TAG, "resolveLocalPathForPickedImage: openInputStream null uri=$uri")
                return null
            }
            if (!cacheFile.exists() || cacheFile.length() <= 0) null else cacheFile.absolutePath
        } catch (e: Exception) {
            EMLog.e(TAG, "resolveLocalPathForPickedImage: ${e.message}")
            null
        }
    }

    /**
     * The count text always reflects the selection, but selected and enabled need both members and
     * a non-blank name; 3 members with a blank name shows 3 but stays disabled.
     */
    private fun refreshCreateActionState() {
        val hasMember = groupUserList.isNotEmpty()
        val hasGroupName = binding.etGroupName.text.trim().isNotEmpty()
        binding.groupMemberCount.text = getString(R.string.uikit_new_group_count, groupUserList.size)
        binding.groupMemberCount.isSelected = hasMember && hasGroupName
        binding.groupMemberCount.isEnabled = hasMember && hasGroupName
    }

    private fun createGroup(groupName: String) {
        val memberCount = groupUserList.size
        // Caps the logged member list at 20 IDs followed by "...".
        val selectedMembers = groupUserList.joinToString(limit = 20, truncated = "...")
        val hasLocalAvatar = !pendingAvatarFilePath.isNullOrEmpty()
        EMLog.d(
            TAG,
            "createGroup request name=$groupName memberCount=$memberCount members=$selectedMembers hasLocalAvatar=$hasLocalAvatar"
        )

        val options = EMGroupOptions().apply {
            style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite
        }
        // Array snapshot used by the direct SDK call; the view-model branch below passes
        // groupUserList itself.
        val membersArr = groupUserList.toTypedArray()

        // Runs in lifecycleScope, so the upload and creation stop if the activity is destroyed
        // first.
        lifecycleScope.launch {
            // Yields null when no avatar was picked and the URL on upload success. On failure it
            // enables the button again, shows the error or a fallback message, and returns from
            // the coroutine, so no group is created.
            val finalAvatarUrl = run {
                val path = pendingAvatarFilePath
                if (path.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        EMLog.d(
                            TAG,
                            "createGroup preUploadAvatar → /api/common/upload/upload localFile=$path (详见 AvatarUpload 标签 [GroupCreate.preCreate])"
                        )
                        // The upload runs on the IO dispatcher so the main thread is not blocked.
                        val uploadedUrl = withContext(Dispatchers.IO) {
                            profileRepository.uploadAvatar(path, "GroupCreate.preCreate")
                        }
                        EMLog.d(TAG, "createGroup preUploadAvatar 完成 finalAvatarUrl=$uploadedUrl")
                        uploadedUrl
                    } catch (e: Exception) {
                        EMLog.e(TAG, "createGroup preUploadAvatar fail err=${e.message} ${e.stackTraceToString().take(400)}")
                        withContext(Dispatchers.Main) {
                            binding.groupMemberCount.isEnabled = true
                            showToast(this@ChatCreateGroupActivity, e.message?.takeIf { it.isNotBlank() } ?: "群头像上传失败")
                        }
                        return@launch
                    }
                }
            }
            withContext(Dispatchers.Main) {
                if (!finalAvatarUrl.isNullOrEmpty()) {
                    EMLog.d(TAG, "createGroup EMGroupManager.asyncCreateGroup(6-arg) with avatarUrl=$finalAvatarUrl")
                    // Set before the async call so that createGroupSuccess knows the avatar was
                    // already sent with the group.
                    avatarUrlUsedAtCreate = finalAvatarUrl
                    // The SDK callbacks below hand off to the main thread through lifecycleScope
                    // before touching views.
                    EMClient.getInstance().groupManager().asyncCreateGroup(
                        groupName,
                        finalAvatarUrl,
                        "",
                        membersArr,
                        "",
                        options,
                        object : EMValueCallBack<com.hyphenate.chat.EMGroup> {
                            override fun onSuccess(value: com.hyphenate.chat.EMGroup?) {
                                // A successful callback with a null group is treated as a failure
                                // with code -1.
                                if (value != null) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        createGroupSuccess(value)
                                    }
                                } else {
                                    avatarUrlUsedAtCreate = null
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        createGroupFail(-1, "createGroup returned null")
                                    }
                                }
                            }

                            override fun onError(error: Int, errorMsg: String?) {
                                // Cleared so that no later success handling treats this URL as
                                // already applied.
                                avatarUrlUsedAtCreate = null
                                lifecycleScope.launch(Dispatchers.Main) {
                                    createGroupFail(error, errorMsg.orEmpty())
                                }
                            }
                        },
                    )
                } else {
                    // No avatar URL at this point: the view model creates the group and reports
                    // back through attachView.
                    EMLog.d(TAG, "createGroup via ChatUIKitGroupViewModel (5-arg API, avatar empty at create)")
                    avatarUrlUsedAtCreate = null
                    groupViewModel?.createGroup(groupName, "", groupUserList, "", options)
                }
            }
        }
    }

    /**
     * Any failure, including the null-group case, shows the message and closes the page.
     */
    override fun createGroupFail(code: Int, error: String) {
        avatarUrlUsedAtCreate = null
        EMLog.e(TAG, "createGroupFail $code $error")
        binding.groupMemberCount.isEnabled = true
        showToast(this, error)
        finish()
    }

    /**
     * Three avatar paths follow: avatar already sent at creation, no avatar at all, or upload
     * after creation. Each one ends in proceedAfterCreate.
     */
    override fun createGroupSuccess(group: com.hyphenate.chat.EMGroup) {
        val memberCount = group.members?.size ?: 0
        EMLog.d(
            TAG,
            "createGroupSuccess groupId=${group.groupId} name=${group.groupName} memberCount=$memberCount extensionLen=${group.extension?.length ?: 0}"
        )
        binding.groupMemberCount.isEnabled = true

        // 自建服务时上报新建群的 groupId
        if (DeveloperModeHelper.isRequestToAppServer()) {
            // Reporting runs alongside the avatar handling; its result is only logged and does not
            // block opening the chat.
            RequestToAppServerManager.reportGroupIdToServer(
                group,
                {
                    EMLog.d(TAG, "reportGroupIdToServer onSuccess")
                },
                { errorCode, errorMsg ->
                    EMLog.e(TAG, "reportGroupIdToServer onError $errorCode $errorMsg")
                },
            )
        }

        // 1) 头像已在 asyncCreateGroup 时带入：只同步 UIKit 与群扩展信息
        val fromCreate = avatarUrlUsedAtCreate
        // Consumed here so the value cannot carry over into another creation.
        avatarUrlUsedAtCreate = null
        if (!fromCreate.isNullOrEmpty()) {
            EMLog.d(
                TAG,
                "createGroupSuccess avatar set at asyncCreateGroup time url=$fromCreate — sync UIKit + extension only"
            )
            val row = ChatUIKitGroupProfile(group.groupId, group.groupName, group.extension ?: "")
            row.avatar = fromCreate
            ChatUIKitClient.updateGroupInfo(listOf(row))
            // The extension merge runs on IO, and the chat opens only after it returns.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    GroupRepository().mergeGroupAvatarExtensionOnly(group.groupId, fromCreate)
                }
                proceedAfterCreate(group)
            }
            return
        }

        val localPath = pendingAvatarFilePath
        if (localPath.isNullOrEmpty()) {
            EMLog.d(
                TAG,
                "createGroupSuccess skipAvatarUpload reason=no_local_file uploadApi=https://${"https://api.example".removePrefix("https://").removePrefix("http://").trimEnd('/')}/api/common/upload/upload FILE_HOST=https://files.example/"
            )
            // No picked file, so the chat opens right away with no avatar work.
            proceedAfterCreate(group)
            return
        }
        // 2) 建群时未带头像：先上传本地文件，再通过 pushGroupAvatarToHyphenateServer 同步群头像
        lifecycleScope.launch {
            try {
                EMLog.d(
                    TAG,
                    "createGroupSuccess avatarUpload → /api/common/upload/upload groupId=${group.groupId} localFile=$localPath (详见 AvatarUpload [GroupCreate.postCreate])"
                )
                // A failed push to the chat server is only logged; the UIKit cache below is still
                // updated with the uploaded URL.
                val finalAvatarUrl = profileRepository.uploadAvatar(localPath, "GroupCreate.postCreate")
                EMLog.d(TAG, "createGroupSuccess avatarUpload 完成 finalAvatarUrl=$finalAvatarUrl")

                runCatching {
                    GroupRepository().pushGroupAvatarToHyphenateServer(group.groupId, finalAvatarUrl)
                }.onSuccess {
                    EMLog.d(
                        TAG,
                        "createGroupSuccess hyphenate asyncChangeGroupAvatar ok groupId=${group.groupId} url=$finalAvatarUrl"
                    )
                }.onFailure { error ->
                    EMLog.e(
                        TAG,
                        "createGroupSuccess pushGroupAvatarToHyphenateServer fail groupId=${group.groupId} url=$finalAvatarUrl err=${error.message}"
                    )
                }

                ChatUIKitClient.updateGroupInfo(
                    listOf(
                        ChatUIKitGroupProfile(
                            group.groupId,
                            group.groupName,
                            group.extension ?: ""
                        ).apply {
                            avatar = finalAvatarUrl
                        })
                )
                EMLog.d(
                    TAG,
                    "createGroupSuccess UIKit updateGroupInfo groupId=${group.groupId} avatar=$finalAvatarUrl"
                )
            } catch (e: Exception) {
                // Any upload exception skips the avatar sync, but the chat still opens below.
                EMLog.e(
                    TAG,
                    "createGroupSuccess avatarUpload exception groupId=${group.groupId} localFile=$localPath err=${e.message} ${e.stackTraceToString().take(400)}"
                )
            }
            withContext(Dispatchers.Main) {
                proceedAfterCreate(group)
            }
        }
    }

    /**
     * Opens the new group's chat and finishes this page, so Back does not return to the create
     * form.
     */
    private fun proceedAfterCreate(group: com.hyphenate.chat.EMGroup) {
        EMLog.d(TAG, "proceedAfterCreate openChat groupId=${group.groupId}")
        UIKitChatActivity.actionStart(mContext, group.groupId, ChatUIKitType.GROUP_CHAT)
        finish()
    }
}
