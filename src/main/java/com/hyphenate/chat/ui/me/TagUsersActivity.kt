/*
 * Shows the users bound to one tag and lets the user bind more of them. The tag id and name come
 * from intent extras, and `onCreate` leaves at once when the id is not positive. `loadTagUsers`
 * fetches the tag's user ids, turns them into displayable users through `resolveUsers`, and hands
 * them to the adapter. The add button opens the selection screen with the current ids. The ids it
 * returns go to `bindSelectedUsers`, which adds this tag to each contact's tags and then reloads
 * the list. `setLoading` locks the add button while either operation runs.
 */
package com.hyphenate.chat.ui.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.common.extensions.internal.toProfile
import com.hyphenate.chat.databinding.ActivityTagUsersBinding
import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.chat.repository.TagRepository
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.extensions.toUser
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.easeui.provider.getSyncUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagUsersActivity : ChatUIKitBaseActivity<ActivityTagUsersBinding>() {

    companion object {
        const val EXTRA_TAG_ID = "tag_id"
        const val EXTRA_TAG_NAME = "tag_name"

        /**
         * Builds the launch intent; both extras are read lazily, through `tagId` and `tagName`.
         */
        fun intent(context: Context, tagId: Int, tagName: String): Intent {
            return Intent(context, TagUsersActivity::class.java).apply {
                putExtra(EXTRA_TAG_ID, tagId)
                putExtra(EXTRA_TAG_NAME, tagName)
            }
        }
    }

    internal val repository = TagRepository()
    private val profileRepository = ProfileInfoRepository()
    private val adapter = TagUserAdapter()
    /**
     * Ids from the last successful load, passed to the selection screen; it stays empty until the
     * first load succeeds and keeps its old value if a load fails.
     */
    private var currentUserIds: List<String> = emptyList()

    /**
     * Falls back to 0 when the extra is missing, which the check in `onCreate` rejects as invalid.
     */
    internal val tagId: Int by lazy { intent.getIntExtra(EXTRA_TAG_ID, 0) }
    private val tagName: String by lazy { intent.getStringExtra(EXTRA_TAG_NAME).orEmpty() }

    // 通过 ActivityResultLauncher 跳转选人页，返回时在回调里处理结果
    private val addFriendsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A missing result intent or missing "selected_ids" extra becomes an empty list, so
        // nothing is bound.
        val selectedIds = result.data?.getStringArrayListExtra("selected_ids").orEmpty()
        if (selectedIds.isEmpty()) return@registerForActivityResult
        bindSelectedUsers(selectedIds)
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityTagUsersBinding {
        return ActivityTagUsersBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (tagId <= 0) {
            showToast(R.string.contact_tag_load_fail)
            finish()
            return
        }

        // 标签名作为标题（没有传入时使用默认标题）
        binding.tvTitle.text = tagName.ifEmpty { getString(R.string.tag_users_title) }
        binding.iconBack.setOnClickListener { finish() }
        binding.btnAdd.setOnClickListener {
            addFriendsLauncher.launch(TagFriendSelectActivity.intent(this, currentUserIds))
        }

        binding.recyclerUsers.layoutManager = LinearLayoutManager(this)
        binding.recyclerUsers.adapter = adapter
        loadTagUsers()
    }

    internal fun loadTagUsers() {
        setLoading(true)
        lifecycleScope.launch {
            try {
                val userIds = repository.getTagUsers(tagId)
                currentUserIds = userIds
                val users = resolveUsers(userIds)
                adapter.submit(users)
                // Visibility depends on the ids, not on resolved users, though both lists always
                // have the same length.
                binding.tvEmpty.visibility = if (userIds.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                // On failure the list keeps whatever the adapter already showed, but the empty
                // view is still made visible.
                showToast(e.message ?: getString(R.string.contact_tag_load_fail))
                binding.tvEmpty.visibility = View.VISIBLE
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Returns one user per id, in the same order. Each user comes from the remote profile first,
     * then the UI kit's user provider, then a bare user. For example, if remote returns only "a"
     * for ["a","b"], "b" falls through to the provider or becomes `ChatUIKitUser("b")`.
     */
    private suspend fun resolveUsers(userIds: List<String>): List<ChatUIKitUser> {
        if (userIds.isEmpty()) return emptyList()

        val remoteProfiles: Map<String, ChatUIKitProfile> = withContext(Dispatchers.IO) {
            // Any failure of the remote lookup yields an empty map, so users fall back to local
            // data instead of failing the load.
            runCatching {
                profileRepository
                    .getUserInfoAttribute(
                        userIds,
                        listOf(EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL)
                    )
                    .mapValues { (_, userInfo) -> userInfo.toProfile() }
            }.getOrDefault(emptyMap())
        }
        if (remoteProfiles.isNotEmpty()) {
            // Stores fetched profiles in the local data model so later lookups can find them.
            Helper.getInstance().dataModel.insertUsers(remoteProfiles.values.toList())
        }

        return userIds.map { userId ->
            remoteProfiles[userId]?.toUser()
                ?: ChatUIKitClient.getUserProvider()?.getSyncUser(userId)?.toUser()
                ?: ChatUIKitUser(userId)
        }
    }

    private fun bindSelectedUsers(selectedIds: List<String>) {
        setLoading(true)
        lifecycleScope.launch {
            var addedCount = 0
            try {
                // Duplicate selections would otherwise rebind the same contact twice and inflate
                // the count.
                val ids = selectedIds.distinct()
                for (userId in ids) {
                    // 为每一个选中项拿联系人详情（解析不出有效 id 则跳过）
                    val detail = repository.getContactDetail(userId)
                    // If the detail has no positive id, the numeric part before "|" is used. For
                    // example, "42|x" gives 42, while a non-numeric prefix gives 0 and the user is
                    // skipped.
                    val detailId = detail.id.takeIf { it > 0 }
                        ?: userId.substringBefore("|").trim().toLongOrNull()
                        ?: 0L
                    if (detailId <= 0) continue

                    // 保留原标签 + 新增当前标签
                    val mergedTagIds = (detail.tags.map { it.appTagId } + tagId).distinct()
                    repository.handleUserTags(detailId, mergedTagIds)
                    addedCount++
                }

                if (addedCount > 0) {
                    showToast(getString(R.string.tag_users_add_success, addedCount))
                }
                // 绑定完成后刷新列表
                loadTagUsers()
            } catch (e: Exception) {
                // Contacts updated before the failure stay updated, and the list is not reloaded.
                showToast(e.message ?: getString(R.string.tag_users_add_failed))
                setLoading(false)
            }
        }
    }

    internal fun setLoading(isLoading: Boolean) {
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.btnAdd.isEnabled = !isLoading
        binding.btnAdd.alpha = if (isLoading) 0.5f else 1f
    }
}
