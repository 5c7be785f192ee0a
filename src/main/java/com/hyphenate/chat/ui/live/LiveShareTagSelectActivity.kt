/*
 * Shows the user's tags as a list and sends a live-stream share to the members of the tag they
 * pick. The payload comes from the launch intent, and the screen closes at once without one.
 * Otherwise the tag groups load on Dispatchers.IO and are flattened into rows. Tapping a row
 * fetches that tag's members, keeps only those ImContactSendFilter allows, and passes them with
 * the payload to LiveShareHelper. On success the screen shows a toast and closes. On failure it
 * shows a toast and stays open. Both loads run in lifecycleScope and hide the progress indicator
 * when their coroutine body ends.
 */
package com.hyphenate.chat.ui.live

import android.content.Context
import android.content.Intent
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
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 选择标签后向标签下会员发送直播分享。 */
class LiveShareTagSelectActivity : ChatUIKitBaseActivity<ActivityBroadcastTagSelectBinding>() {

    /**
     * Lazy, so the intent is read on first access. onCreate makes that first access right after
     * super.
     */
    private val payload: LiveSharePayload? by lazy {
        LiveSharePayload.fromIntent(intent)
    }

    private val tagRepository = TagRepository()

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastTagSelectBinding {
        return ActivityBroadcastTagSelectBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before any view is wired, so no tag request starts when there is nothing to
        // share.
        if (payload == null) {
            finish()
            return
        }
        binding.iconBack.setOnClickListener { finish() }
        binding.recyclerTags.layoutManager = LinearLayoutManager(mContext)
        loadTagList()
    }

    private fun loadTagList() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val groups = withContext(Dispatchers.IO) { tagRepository.getTagList() }
                val rows = flattenLeafTags(groups)
                // The adapter is replaced even when rows is empty, so the list clears and the
                // toast below explains why.
                binding.recyclerTags.adapter = TagRowsAdapter(rows) { id, _ ->
                    onTagPicked(id)
                }
                if (rows.isEmpty()) {
                    this@LiveShareTagSelectActivity.showToast(R.string.broadcast_tag_list_empty)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: HyphenateException) {
                // HyphenateException is handled first so the toast can use its description. A null
                // description falls back to the generic load-failure text.
                this@LiveShareTagSelectActivity.showToast(e.description ?: getString(R.string.contact_tag_load_fail))
            } catch (e: Exception) {
                this@LiveShareTagSelectActivity.showToast(e.message ?: getString(R.string.contact_tag_load_fail))
            } finally {
                binding.progress.visibility = View.GONE
            }
        }
    }

    private fun onTagPicked(tagId: Int) {
        // The local copy gives a non-null value for the coroutine. onCreate has already finished
        // the activity when the payload is null.
        val payload = payload ?: return
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val users = withContext(Dispatchers.IO) { tagRepository.getTagUsers(tagId) }
                // An empty tag and a tag whose members all fail the filter get separate messages.
                if (users.isEmpty()) {
                    this@LiveShareTagSelectActivity.showToast(R.string.broadcast_tag_no_members)
                    return@launch
                }
                val sendable = ImContactSendFilter.filterSendable(users)
                if (sendable.isEmpty()) {
                    this@LiveShareTagSelectActivity.showToast(R.string.live_share_no_sendable_contacts)
                    return@launch
                }
                // On failure the screen stays open so another tag can be tried.
                LiveShareHelper.sendToRecipients(mContext, payload, sendable) { success, msg ->
                    if (success) {
                        this@LiveShareTagSelectActivity.showToast(R.string.live_share_success)
                        finish()
                    } else {
                        this@LiveShareTagSelectActivity.showToast(
                            msg ?: getString(R.string.live_share_fail)
                        )
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: HyphenateException) {
                this@LiveShareTagSelectActivity.showToast(e.description ?: getString(R.string.live_share_fail))
            } catch (e: Exception) {
                this@LiveShareTagSelectActivity.showToast(e.message ?: getString(R.string.live_share_fail))
            } finally {
                // Also runs after the early returns above, so the indicator never stays visible on
                // the empty-member paths.
                binding.progress.visibility = View.GONE
            }
        }
    }

    /**
     * Only sub-tags become rows, in group order, and entries with id 0 are skipped. For example,
     * groups [A: (0,"All"), (5,"VIP")] and [B: (7,"New")] yield [(5,"VIP"), (7,"New")]. Duplicate
     * ids are kept.
     */
    private fun flattenLeafTags(list: List<TagListItemDto>): List<Pair<Int, String>> {
        val out = mutableListOf<Pair<Int, String>>()
        list.forEach { group ->
            group.subList.forEach { tag ->
                if (tag.id != 0) {
                    out.add(tag.id to tag.name)
                }
            }
        }
        return out
    }

    /**
     * Holds a fixed row list. A fresh adapter is created on each load instead of updating this
     * one.
     */
    private class TagRowsAdapter(
        private val rows: List<Pair<Int, String>>,
        private val onClick: (Int, String) -> Unit
    ) : RecyclerView.Adapter<TagRowsAdapter.VH>() {

        class VH(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val tv = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_broadcast_tag, parent, false) as TextView
            return VH(tv)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val (id, name) = rows[position]
            holder.text.text = name
            // The listener is rebound on every bind so a recycled holder reports the id of the row
            // it now shows.
            holder.itemView.setOnClickListener { onClick(id, name) }
        }

        override fun getItemCount(): Int = rows.size
    }

    companion object {
        fun start(context: Context, payload: LiveSharePayload) {
            val intent = Intent(context, LiveShareTagSelectActivity::class.java)
            // Writes the extras that fromIntent reads back in this activity.
            payload.putExtras(intent)
            context.startActivity(intent)
        }
    }
}
