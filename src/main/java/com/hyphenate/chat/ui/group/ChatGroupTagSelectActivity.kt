/*
 * Lets the user pick a contact tag and then opens group creation prefilled with that tag's
 * members. On create it fetches the tag list off the main thread, flattens it into (id, name)
 * pairs with ChatBroadcastTagSelectActivity.flattenLeafTags, and shows them as a plain list.
 * Tapping a row fetches that tag's users, filters them, starts ChatCreateGroupActivity and closes
 * this screen. Both loads share one progress view and report failures as toasts.
 */
package com.hyphenate.chat.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityBroadcastTagSelectBinding
import com.hyphenate.chat.repository.TagRepository
import com.hyphenate.chat.ui.contact.ChatBroadcastTagSelectActivity
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 从标签选择群成员，跳转创建群聊。
 */
class ChatGroupTagSelectActivity : ChatUIKitBaseActivity<ActivityBroadcastTagSelectBinding>() {

    /**
     * One repository instance serves both the tag list request and the per-tag user request.
     */
    private val tagRepository = TagRepository()

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastTagSelectBinding =
        ActivityBroadcastTagSelectBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconBack.setOnClickListener { finish() }
        binding.tvTagSelectTitle.text = getString(R.string.group_tag_select_title)
        binding.recyclerTags.layoutManager = LinearLayoutManager(mContext)
        loadTagList()
    }

    private fun loadTagList() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // The request runs on IO, and the coroutine resumes on lifecycleScope's main
                // dispatcher, so the binding updates below happen on the UI thread; the scope is
                // cancelled when the activity is destroyed.
                val tags = withContext(Dispatchers.IO) {
                    tagRepository.getTagList()
                }
                val pairs = ChatBroadcastTagSelectActivity.flattenLeafTags(tags)
                // The adapter is installed even for an empty list, so the toast below appears over
                // an empty list rather than leaving an old one.
                binding.recyclerTags.adapter = TagRowsAdapter(pairs) { tagId ->
                    onTagPicked(tagId)
                }
                if (pairs.isEmpty()) {
                    this@ChatGroupTagSelectActivity.showToast(R.string.broadcast_tag_list_empty)
                }
            } catch (e: HyphenateException) {
                EMLog.e(TAG, "getTagList ${e.errorCode} ${e.description}")
                this@ChatGroupTagSelectActivity.showToast(
                    e.description ?: getString(R.string.contact_tag_load_fail),
                )
            } catch (e: Exception) {
                EMLog.e(TAG, "getTagList ${e.message}")
                this@ChatGroupTagSelectActivity.showToast(
                    e.message ?: getString(R.string.contact_tag_load_fail),
                )
            } finally {
                // Runs on success, on error and on cancellation, so the spinner never stays
                // visible after a load ends.
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun onTagPicked(tagId: Int) {
        // An id of 0 is ignored with no request and no toast.
        if (tagId == 0) return
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val users = withContext(Dispatchers.IO) {
                    tagRepository.getTagUsers(tagId)
                }
                // Only exact matches are removed: users ["a", "", "me", "a"] with self "me" become
                // ["a"].
                val self = EMClient.getInstance().currentUser.trim()
                val filtered = users
                    .filter { it.isNotEmpty() && it != self }
                    .distinct()
                if (filtered.isNotEmpty()) {
                    ChatCreateGroupActivity.actionStartWithMembers(mContext, ArrayList(filtered))
                    // Finishing after the start means going back from group creation skips this
                    // screen.
                    finish()
                } else {
                    this@ChatGroupTagSelectActivity.showToast(
                        R.string.broadcast_tag_no_members,
                    )
                }
            } catch (e: HyphenateException) {
                // Unlike loadTagList, failures here are only shown, not logged.
                this@ChatGroupTagSelectActivity.showToast(
                    e.description ?: getString(R.string.contact_tag_load_fail),
                )
            } catch (e: Exception) {
                this@ChatGroupTagSelectActivity.showToast(
                    e.message ?: getString(R.string.contact_tag_load_fail),
                )
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    private class TagRowsAdapter(
        private val items: List<Pair<Int, String>>,
        private val onPick: (tagId: Int) -> Unit,
    ) : RecyclerView.Adapter<TagRowsAdapter.VH>() {

        class VH(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            /**
             * The cast requires the root view of item_broadcast_tag to be a TextView; any other
             * root type throws ClassCastException.
             */
            val tv = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_broadcast_tag, parent, false) as TextView
            return VH(tv)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val (id, name) = items[position]
            holder.text.text = name
            // The listener is set again on every bind, so a recycled holder reports the id of its
            // current position.
            holder.itemView.setOnClickListener { onPick(id) }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val TAG = "ChatGroupTagSelectActivity"
    }
}
