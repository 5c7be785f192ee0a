/*
 * Shows a picker of tags and turns the chosen tag into a list of broadcast recipients. At start
 * the activity fetches tag groups off the main thread and flattens them into (id, name) rows for a
 * RecyclerView. A row click fetches that tag's users and filters them through ImContactSendFilter.
 * It then opens ChatBroadcastComposeActivity with the result and closes itself. Both loads share
 * one progress view, which is shown before each coroutine starts and hidden in its finally block.
 */
package com.hyphenate.chat.ui.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.R
import com.hyphenate.chat.bean.TagListItemDto
import com.hyphenate.chat.common.ImContactSendFilter
import com.hyphenate.chat.databinding.ActivityBroadcastTagSelectBinding
import com.hyphenate.chat.repository.TagRepository
import com.hyphenate.chat.ui.chat.ChatBroadcastComposeActivity
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 广播：选择标签，拉取标签成员并滤出可发送的联系人，进入广播编写页。
 */
class ChatBroadcastTagSelectActivity : ChatUIKitBaseActivity<ActivityBroadcastTagSelectBinding>() {

    /**
     * One repository instance serves both the tag-list fetch and the per-tag user fetch for the
     * life of the activity.
     */
    private val tagRepository = TagRepository()

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastTagSelectBinding =
        ActivityBroadcastTagSelectBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconBack.setOnClickListener { finish() }
        // The layout manager is set here, before any adapter exists, because the adapter is only
        // attached once the async tag load finishes.
        binding.recyclerTags.layoutManager = LinearLayoutManager(mContext)
        loadTagList()
    }

    private fun loadTagList() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // The network call runs on the IO dispatcher, and lifecycleScope resumes on the
                // main thread, so the adapter and toast below touch views safely.
                val groups = withContext(Dispatchers.IO) { tagRepository.getTagList() }
                val items = flattenLeafTags(groups)
                // The row name passed to the click callback is ignored; only the id drives the
                // next fetch.
                binding.recyclerTags.adapter = TagRowsAdapter(items) { tagId, _ -> onTagPicked(tagId) }
                if (items.isEmpty()) {
                    this@ChatBroadcastTagSelectActivity.showToast(R.string.broadcast_tag_list_empty)
                }
            } catch (e: HyphenateException) {
                // HyphenateException is caught before the generic Exception so its error code and
                // description are used; a null description falls back to the generic load-failure
                // string.
                EMLog.e(TAG, "getTagList ${e.errorCode} ${e.description}")
                this@ChatBroadcastTagSelectActivity.showToast(
                    e.description ?: getString(R.string.contact_tag_load_fail)
                )
            } catch (e: Exception) {
                EMLog.e(TAG, "getTagList ${e.message}")
                this@ChatBroadcastTagSelectActivity.showToast(
                    e.message ?: getString(R.string.contact_tag_load_fail)
                )
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun onTagPicked(tagId: Int) {
        // An id of 0 returns before the spinner is shown; flattenLeafTags already drops such ids,
        // so list clicks never hit this.
        if (tagId == 0) return
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val userNames = withContext(Dispatchers.IO) { tagRepository.getTagUsers(tagId) }
                val filtered = ImContactSendFilter.filterSendable(userNames)
                // An empty filtered list shows a toast and keeps the user on this screen; the
                // finally block still hides the spinner after return@launch.
                if (filtered.isEmpty()) {
                    this@ChatBroadcastTagSelectActivity.showToast(R.string.live_share_no_sendable_contacts)
                    return@launch
                }
                ChatBroadcastComposeActivity.actionStart(mContext, ArrayList(filtered), true)
                // Finishing after the compose screen starts removes this picker from the back
                // stack.
                finish()
            } catch (e: HyphenateException) {
                this@ChatBroadcastTagSelectActivity.showToast(
                    e.description ?: getString(R.string.broadcast_send_fail)
                )
            } catch (e: Exception) {
                this@ChatBroadcastTagSelectActivity.showToast(
                    e.message ?: getString(R.string.broadcast_send_fail)
                )
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TAG = "ChatBroadcastTagSelectActivity"

        /** 只收集二级标签，跳过 id 为 0 的项。 */
        fun flattenLeafTags(groups: List<TagListItemDto>): List<Pair<Int, String>> {
            // Only entries in each group's subList become rows, never the groups themselves, and
            // source order is kept. For example, group A with children (0,"x"),(5,"y") and group B
            // with child (7,"z") yield [(5,"y"),(7,"z")].
            val r = mutableListOf<Pair<Int, String>>()
            for (g in groups) {
                for (leaf in g.subList) {
                    if (leaf.id != 0) {
                        r.add(Pair(leaf.id, leaf.name))
                    }
                }
            }
            return r
        }
    }

    /**
     * The adapter holds a fixed list and has no update path, so a reload must install a new
     * adapter.
     */
    private class TagRowsAdapter(
        private val items: List<Pair<Int, String>>,
        private val onPick: (tagId: Int, name: String) -> Unit,
    ) : RecyclerView.Adapter<TagRowsAdapter.VH>() {

        class VH(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            /**
             * The item layout's root must be a TextView, or this cast throws when the row is
             * created.
             */
            val t = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_broadcast_tag, parent, false) as TextView
            return VH(t)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val (tagId, name) = items[position]
            holder.text.text = name
            // The listener is reassigned on every bind, so a recycled view always reports the id
            // of the row it currently shows.
            holder.itemView.setOnClickListener { onPick(tagId, name) }
        }

        override fun getItemCount(): Int = items.size
    }
}
