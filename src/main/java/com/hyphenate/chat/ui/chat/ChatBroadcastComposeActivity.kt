/*
 * Collects optional text plus up to 9 images, 3 videos and 5 voice clips into a draft, then sends
 * it as a queue of chat messages addressed to the first recipient. The pickers and the voice
 * recorder append DraftItem entries to one shared list, which the grid adapter shows and edits;
 * refreshCounters runs after each change. On send, buildMessageQueue turns the draft into
 * messages, and when there is more than one recipient it makes one file copy per recipient and
 * stores all copy paths in a message attribute. sendSequentially then sends one message at a time
 * and hands each delivered message, with the full recipient list, to BroadcastSendCoordinator. It
 * finishes the activity after the last message; a failure keeps the unsent tail for the next tap.
 */
package com.hyphenate.chat.ui.chat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityBroadcastComposeBinding
import com.hyphenate.chat.databinding.ItemBroadcastComposeTileBinding
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.dialog.SimpleListSheetDialog
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.utils.ChatUIKitFileUtils
import com.hyphenate.easeui.feature.chat.widgets.ChatUIKitVoiceRecorderDialog
import com.hyphenate.easeui.interfaces.OnVoiceRecorderClickListener
import com.hyphenate.easeui.interfaces.SimpleListSheetItemClickListener
import com.hyphenate.easeui.model.ChatUIKitMenuItem
import com.hyphenate.util.EMLog

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * 草稿编辑：先攒素材、统一点发送后逐条发送；每条消息在首轮发送成功后再分叉到其余收件人。
 * 群发时在发送前为每个收件人单独拷贝文件与缩略图。
 */
class ChatBroadcastComposeActivity : ChatUIKitBaseActivity<ActivityBroadcastComposeBinding>() {

    /**
     * Read once from the launch intent on first access; a missing extra becomes an empty list,
     * which onCreate treats as nothing to send. The first entry addresses every queued message,
     * and the list size sets how many file copies are made per attachment.
     */
    private val recipients: ArrayList<String> by lazy {
        intent.getStringArrayListExtra(EXTRA_RECIPIENTS) ?: arrayListOf()
    }

    /**
     * Only chooses the toolbar subtitle, and is re-read from the intent on each access.
     */
    private val fromTagFlow: Boolean get() =
        intent.getBooleanExtra(EXTRA_FROM_TAG, false)

    /**
     * One entry per draft tile. id is a random UUID that only tells entries apart, and uri points
     * at picker content or, for voice, a locally recorded file.
     */
    private sealed class DraftItem {
        data class Image(val id: String, val uri: Uri) : DraftItem()
        // thumbPath is a preview frame written at pick time, or null when no frame could be
        // extracted; in that case the tile loads the video uri instead.
        data class Video(val id: String, val uri: Uri, val thumbPath: String?) : DraftItem()
        data class Voice(val id: String, val uri: Uri, val durationSec: Int) : DraftItem()
    }

    /**
     * The adapter holds this same list instance, so removals made in the grid show up in the
     * counters and in buildMessageQueue.
     */
    private val draftItems = mutableListOf<DraftItem>()
    private lateinit var attachmentAdapter: AttachmentAdapter
    private var addMaterialSheet: SimpleListSheetDialog? = null

    /**
     * True from the moment a queue starts until it completes or a message fails; together with the
     * disabled send button it keeps a second tap from starting a parallel queue.
     */
    private var sending = false

    /**
     * Tail of a queue left behind by a failure; onSendClicked consumes it before looking at the
     * draft.
     */
    private var remainingQueue: List<EMMessage>? = null

    override fun getViewBinding(inflater: LayoutInflater): ActivityBroadcastComposeBinding =
        ActivityBroadcastComposeBinding.inflate(inflater)

    /**
     * The picker caps a single selection at MAX_IMAGES, but images already in the draft count too,
     * so only the remaining room is taken.
     */
    private val pickImagesLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(MAX_IMAGES)
    ) { list ->
        if (list.isNotEmpty()) {
            // Example: with 7 images already drafted and 5 picked, room is 2, so only the first
            // two picks are added and the rest are dropped without a message.
            val room = MAX_IMAGES - countImages()
            if (room <= 0) return@registerForActivityResult
            list.take(room).forEach { u ->
                draftItems.add(DraftItem.Image(UUID.randomUUID().toString(), u))
            }
            attachmentAdapter.notifyDataSetChanged()
            refreshCounters()
        }
    }

    private val pickVideosLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(MAX_VIDEOS)
    ) { list ->
        if (list.isNotEmpty()) {
            val room = MAX_VIDEOS - countVideos()
            if (room <= 0) return@registerForActivityResult
            list.take(room).forEach { u ->
                val vid = UUID.randomUUID().toString()
                // Extracted at pick time so the grid tile can show a frame before sending; a null
                // result is stored as is and handled by the adapter.
                val thumb = createVideoThumb(u)
                draftItems.add(
                    DraftItem.Video(id = vid, uri = u, thumbPath = thumb)
                )
            }
            attachmentAdapter.notifyDataSetChanged()
            refreshCounters()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Covers launches that bypass actionStart, since no draft can be built without at least
        // one recipient.
        if (recipients.isEmpty()) {
            showToast(R.string.broadcast_select_none)
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.title = getString(R.string.broadcast_compose_title)
        binding.toolbar.subtitle = if (fromTagFlow) {
            getString(R.string.broadcast_by_tag)
        } else {
            getString(R.string.broadcast_by_friends)
        }
        binding.tvRecipientCount.text =
            getString(R.string.broadcast_compose_recipient_total, recipients.size)

        // onChanged only refreshes the counters; the adapter sends its own removal notification.
        attachmentAdapter = AttachmentAdapter(
            items = draftItems,
            onChanged = { refreshCounters() },
        )
        // Attachment tiles are laid out in a three-column grid.
        binding.recyclerAttachments.layoutManager = GridLayoutManager(mContext, 3)
        binding.recyclerAttachments.adapter = attachmentAdapter

        binding.btnAddMaterial.setOnClickListener { showAddMaterialSheet() }
        binding.btnSend.setOnClickListener { onSendClicked() }

        refreshCounters()
    }

    override fun onDestroy() {
        // Drops the sheet so it is not left showing after the activity is gone.
        addMaterialSheet?.dismiss()
        addMaterialSheet = null
        super.onDestroy()
    }

    /**
     * Passed as count and limit pairs for images, videos and voice clips.
     */
    private fun refreshCounters() {
        binding.tvCounters.text = getString(
            R.string.broadcast_compose_media_counters,
            countImages(),
            MAX_IMAGES,
            countVideos(),
            MAX_VIDEOS,
            countVoices(),
            MAX_VOICES,
        )
    }

    /**
     * Each count is recomputed by scanning the draft, so it stays correct after adds and removals
     * without separate bookkeeping.
     */
    private fun countImages() = draftItems.count { it is DraftItem.Image }
    private fun countVideos() = draftItems.count { it is DraftItem.Video }
    private fun countVoices() = draftItems.count { it is DraftItem.Voice }

    private fun showAddMaterialSheet() {
        val items = mutableListOf(
            ChatUIKitMenuItem(
                MENU_PICK_IMAGE,
                getString(R.string.broadcast_compose_pick_images),
                0,
                titleColor = ContextCompat.getColor(this, R.color.ease_color_primary)
            ),
            ChatUIKitMenuItem(
                MENU_PICK_VIDEO,
                getString(R.string.broadcast_compose_pick_videos),
                1,
                titleColor = ContextCompat.getColor(this, R.color.ease_color_primary)
            ),
            ChatUIKitMenuItem(
                MENU_PICK_VOICE,
                getString(R.string.broadcast_compose_pick_voice),
                2,
                titleColor = ContextCompat.getColor(this, R.color.ease_color_primary)
            ),
        )
        // Any earlier sheet is dismissed first, so at most one is shown.
        addMaterialSheet?.dismiss()
        addMaterialSheet = SimpleListSheetDialog(this, items, itemClickListener = object :
            SimpleListSheetItemClickListener {
            override fun onItemClickListener(position: Int, menu: ChatUIKitMenuItem) {
                // The sheet is closed and its reference cleared before the chosen action launches,
                // so onDestroy has nothing stale to dismiss.
                addMaterialSheet?.dismiss()
                addMaterialSheet = null
                when (menu.menuId) {
                    MENU_PICK_IMAGE -> launchImagePick()
                    MENU_PICK_VIDEO -> launchVideoPick()
                    MENU_PICK_VOICE -> launchVoiceRecord()
                }
            }
        })
        addMaterialSheet?.show(supportFragmentManager, "broadcast_add_material")
    }

    private fun launchImagePick() {
        // Checked before the picker opens, so a full category shows a limit toast rather than a
        // picker whose result would be thrown away.
        if (countImages() >= MAX_IMAGES) {
            showToast(R.string.broadcast_compose_limit_images)
            return
        }
        pickImagesLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    private fun launchVideoPick() {
        if (countVideos() >= MAX_VIDEOS) {
            showToast(R.string.broadcast_compose_limit_videos)
            return
        }
        pickVideosLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
        )
    }

    private fun launchVoiceRecord() {
        if (countVoices() >= MAX_VOICES) {
            showToast(R.string.broadcast_compose_limit_voice)
            return
        }
        // The recorder dialog takes a recipient id. The first recipient is used, and a blank one
        // aborts with the no-recipient toast.
        val preview = recipients.firstOrNull()?.trim().orEmpty()
        if (preview.isEmpty()) {
            showToast(R.string.broadcast_select_none)
            return
        }
        // maxDuration caps recordings at 60 seconds.
        ChatUIKitVoiceRecorderDialog(this, preview, maxDuration = 60).apply {
            setOnRecordTouchListener(null)
            setOnVoiceRecorderClickListener(object : OnVoiceRecorderClickListener {
                override fun onClick(filePath: String?, length: Int) {
                    // Only an existing, readable file becomes a draft entry; a blank path or a
                    // missing file is ignored silently.
                    val path = filePath?.trim().orEmpty()
                    if (path.isEmpty()) return
                    val f = File(path)
                    if (!f.exists() || !f.canRead()) return
                    val u = Uri.fromFile(f)
                    // durationSec is at least 1, so a reported length of 0 is shown and sent as 1
                    // second.
                    draftItems.add(
                        DraftItem.Voice(
                            UUID.randomUUID().toString(),
                            u,
                            durationSec = length.coerceAtLeast(1),
                        )
                    )
                    attachmentAdapter.notifyDataSetChanged()
                    refreshCounters()
                }
            })
        }.show(supportFragmentManager, "broadcast_voice_record")
    }

    private fun onSendClicked() {
        // Ignores taps while a queue is in flight.
        if (sending) return
        // A leftover tail from a failed run takes priority and is resent as it is, so edits made
        // to the text or the draft since then are not applied.
        remainingQueue?.let { rest ->
            remainingQueue = null
            sending = true
            binding.btnSend.isEnabled = false
            sendSequentially(rest, 0)
            return
        }
        // Text and attachments are each optional, but at least one of them is required.
        val text = binding.editContent.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() && draftItems.isEmpty()) {
            showToast(R.string.broadcast_compose_need_content)
            return
        }
        val primary = recipients.firstOrNull()?.trim().orEmpty()
        if (primary.isEmpty()) {
            showToast(R.string.broadcast_select_none)
            return
        }

        // The queue can still be empty when there is no text and every attachment failed to copy.
        val queue = buildMessageQueue(primary = primary, text = text)
        if (queue.isEmpty()) {
            showToast(R.string.broadcast_compose_need_content)
            return
        }

        // The flag and the button are set before the first send and are reset only by
        // sendSequentially, on completion or on failure.
        sending = true
        binding.btnSend.isEnabled = false
        sendSequentially(queue, 0)
    }

    /**
     * 单收件人时直接使用缓存文件；群发时为每个收件人准备一套独立路径，并把路径列表写入消息扩展属性。
     */
    private fun buildMessageQueue(primary: String, text: String): List<EMMessage> {
        // The text message goes first, then attachments in draft order, and they are sent in that
        // order.
        val out = mutableListOf<EMMessage>()
        if (text.isNotEmpty()) {
            out.add(EMMessage.createTxtSendMessage(text, primary))
        }

        // Number of copies made for each attachment on the multi-recipient path.
        val multicast = recipients.size
        for (item in draftItems) {
            when (item) {
                is DraftItem.Image -> {
                    val guessed = guessExt(item.uri, "jpg")
                    // An attachment whose content can't be read into the cache is skipped, and the
                    // rest of the queue is kept.
                    val src = copyUriToCache(item.uri, "broadcast_img", guessed) ?: continue
                    // With one recipient the cache copy is sent directly, with no staging folder
                    // and no attribute.
                    if (multicast <= 1) {
                        out.add(EMMessage.createImageSendMessage(src, true, primary))
                        continue
                    }
                    // A fresh UUID folder for each attachment keeps the copies of different
                    // attachments from colliding.
                    val dir = File(cacheDir, "broadcast_staging/${UUID.randomUUID()}")
                    dir.mkdirs()
                    val ext = File(src).extension.ifEmpty { guessed }
                    // Example: 3 recipients give i_0, i_1 and i_2 in one staging folder. i_0 goes
                    // with the head message to the first recipient, and all three paths go into
                    // the attribute.
                    val paths = MutableList(multicast) { idx ->
                        File(dir, "i_${idx}.${ext}").also { target -> File(src).copyTo(target, overwrite = true) }.absolutePath
                    }
                    // The intermediate cache copy is no longer needed once duplicated; a failed
                    // delete is ignored.
                    runCatching { File(src).delete() }
                    val head = EMMessage.createImageSendMessage(paths[0], true, primary)
                    head.setAttribute(
                        "broadcast_dup_image",
                        JSONObject().put("p", JSONArray(paths)),
                    )
                    out.add(head)
                }

                is DraftItem.Video -> {
                    val vPath = copyUriToCache(item.uri, "broadcast_vid", guessExt(item.uri, "mp4")) ?: continue
                    // Duration and a fallback frame come from probing the original uri, not the
                    // cache copy.
                    val (durMs, maybeExtracted) = probeVideo(item.uri)
                    // Example: 4500 ms gives 4 s, and 300 ms gives 0, which is raised to 1, so a
                    // video never goes out with zero length.
                    val durSec = (durMs / 1000).coerceAtLeast(1)
                    // The pick-time preview is used while its file still exists; otherwise the
                    // frame written by probeVideo is used, which may be an empty string.
                    val localThumbSrc = item.thumbPath?.takeIf { File(it).exists() } ?: maybeExtracted
                    if (multicast <= 1) {
                        out.add(EMMessage.createVideoSendMessage(vPath, localThumbSrc, durSec, primary))
                        continue
                    }
                    val dir = File(cacheDir, "broadcast_staging/${UUID.randomUUID()}")
                    dir.mkdirs()
                    // Video copies always take the mp4 extension, whatever extension the cache
                    // copy has.
                    val vPaths = MutableList(multicast) { idx ->
                        File(dir, "v_${idx}.mp4").also { target -> File(vPath).copyTo(target, overwrite = true) }.absolutePath
                    }
                    runCatching { File(vPath).delete() }
                    // Each copy gets its own thumbnail: a copy of the local frame when there is
                    // one, else whatever ChatUIKitFileUtils.getThumbPath returns for that copy.
                    val tPaths = MutableList(multicast) { idx ->
                        if (localThumbSrc.isNotEmpty() && File(localThumbSrc).exists()) {
                            File(dir, "t_${idx}.jpg").also { target ->
                                File(localThumbSrc).copyTo(target, overwrite = true)
                            }.absolutePath
                        } else {
                            ChatUIKitFileUtils.getThumbPath(this, Uri.fromFile(File(vPaths[idx])))
                                .trim()
                        }
                    }
                    // The source frame is deleted only after every per-recipient copy has been
                    // made from it.
                    if (localThumbSrc.isNotEmpty()) runCatching { File(localThumbSrc).delete() }
                    val headV = EMMessage.createVideoSendMessage(vPaths[0], tPaths.firstOrNull().orEmpty(), durSec, primary)
                    // Video and thumbnail paths are stored under "v" and "t" in the same index
                    // order.
                    headV.setAttribute(
                        "broadcast_dup_video",
                        JSONObject()
                            .put("v", JSONArray(vPaths))
                            .put("t", JSONArray(tPaths)),
                    )
                    out.add(headV)
                }

                is DraftItem.Voice -> {
                    val guessed = guessExt(item.uri, "m4a")
                    val aPath = copyUriToCache(item.uri, "broadcast_aud", guessed) ?: continue
                    // Clamped again so a stored 0 can never reach the message.
                    val sec = item.durationSec.coerceAtLeast(1)
                    if (multicast <= 1) {
                        out.add(EMMessage.createVoiceSendMessage(aPath, sec, primary))
                        continue
                    }
                    val dir = File(cacheDir, "broadcast_staging/${UUID.randomUUID()}")
                    dir.mkdirs()
                    // Uses the guessed extension when the cached file name has none.
                    val aExt = File(aPath).extension.ifEmpty { guessed }
                    val paths = MutableList(multicast) { idx ->
                        File(dir, "aud_${idx}.${aExt}").also { target -> File(aPath).copyTo(target, overwrite = true) }.absolutePath
                    }
                    runCatching { File(aPath).delete() }
                    val headA = EMMessage.createVoiceSendMessage(paths[0], sec, primary)
                    headA.setAttribute(
                        "broadcast_dup_voice",
                        JSONObject().put("p", JSONArray(paths)),
                    )
                    out.add(headA)
                }
            }
        }
        return out
    }

    /**
     * Each message is sent only after the previous one succeeds, so at most one send is
     * outstanding and the order holds.
     */
    private fun sendSequentially(queue: List<EMMessage>, index: Int) {
        // An index past the end means every message went out; state is reset and the activity
        // closes. The toast reports the number of recipients, not the number of messages.
        if (index >= queue.size) {
            sending = false
            binding.btnSend.isEnabled = true
            showToast(
                getString(R.string.broadcast_sent_to_n_people, recipients.size),
            )
            finish()
            return
        }
        val msg = queue[index]
        msg.setMessageStatusCallback(
            object : EMCallBack {
                override fun onSuccess() {
                    // Runs for each delivered message before the next one is sent, with the whole
                    // recipient list.
                    BroadcastSendCoordinator.forkBroadcastCopies(msg, recipients)
                    // Moves to the UI thread before touching views or advancing the index.
                    runOnUiThread { sendSequentially(queue, index + 1) }
                }

                // This leaves the sending flag cleared, so the user can tap send again. Once earlier
                // messages went out, that resumes the queue from the failed message; else the draft
                // is sent anew.
                override fun onError(code: Int, error: String?) {
                    EMLog.e(TAG, "broadcast send fail idx=$index code=$code $error")
                    runOnUiThread {
                        // Example: a failure at index 2 of 5 keeps messages 2 to 4, while a
                        // failure at index 0 keeps nothing.
                        remainingQueue = queue.subList(index, queue.size).takeIf { index > 0 }
                        sending = false
                        binding.btnSend.isEnabled = true
                        this@ChatBroadcastComposeActivity.showToast(R.string.broadcast_send_fail)
                    }
                }
            },
        )
        // The status callback is attached before sending, so no outcome is missed.
        EMClient.getInstance().chatManager().sendMessage(msg)
    }

    /**
     * Streams the content into a new UUID-named file under cacheDir/subDir, and returns null if
     * any step throws.
     */
    private fun copyUriToCache(uri: Uri, subDir: String, ext: String): String? {
        return runCatching {
            val dir = File(cacheDir, subDir).apply { mkdirs() }
            val file = File(dir, "${UUID.randomUUID()}.$ext")
            // If the stream can't be opened, the whole function returns null before any output
            // file is created.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { out -> input.copyTo(out) }
            } ?: return null
            file.absolutePath
        }.getOrNull()
    }

    /**
     * Maps the resolver's MIME type by substring. Checks run top to bottom and the first match
     * wins: image/jpeg gives jpg, audio/mpeg gives mp3, and an unknown or missing type gives the
     * fallback.
     */
    private fun guessExt(uri: Uri, fallback: String): String {
        val mime = contentResolver.getType(uri)?.lowercase() ?: return fallback
        return when {
            mime.contains("png") -> "png"
            mime.contains("webp") -> "webp"
            mime.contains("jpeg") || mime.contains("jpg") -> "jpg"
            mime.contains("mp4") -> "mp4"
            mime.contains("3gpp") -> "3gp"
            mime.contains("webm") -> "webm"
            mime.contains("mpeg") || mime.contains("mp3") -> "mp3"
            mime.contains("mp4a") || mime.contains("m4a") || mime.contains("aac") -> "m4a"
            mime.contains("amr") -> "amr"
            else -> fallback
        }
    }

    /**
     * Returns the duration in ms (at least 1) and the path of a first-frame JPEG, or an empty path
     * when no frame was decoded; any exception gives 1 and "".
     */
    private fun probeVideo(uri: Uri): Pair<Int, String> {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(this, uri)
            val durMs = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            // Clamped so a missing duration reads as 1 ms, which buildMessageQueue then raises to
            // 1 second.
            val duration = durMs.toInt().coerceAtLeast(1)
            // OPTION_CLOSEST_SYNC takes the sync frame nearest to time 0.
            val bmp = r.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            val thumb = File(cacheDir, "broadcast_vthumb_${System.currentTimeMillis()}.jpg")
            if (bmp != null) {
                FileOutputStream(thumb).use { out ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 82, out)
                }
                // The bitmap is freed once it has been written to the file.
                bmp.recycle()
            }
            duration to (if (bmp != null) thumb.absolutePath else "")
        } catch (e: Exception) {
            1 to ""
        } finally {
            // Release failures are swallowed so they can't replace the result.
            runCatching { r.release() }
        }
    }

    /**
     * Extracts the same frame as probeVideo, but for the draft preview: returns the JPEG path, or
     * null when no frame is decoded or anything throws.
     */
    private fun createVideoThumb(videoUri: Uri): String? {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(this, videoUri)
            val bmp: Bitmap = r.getFrameAtTime(
                0,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
            ) ?: return null
            val out = File(cacheDir, "broadcast_preview_${UUID.randomUUID()}.jpg")
            FileOutputStream(out).use { stream ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 82, stream)
            }
            bmp.recycle()
            out.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            runCatching { r.release() }
        }
    }

    /**
     * Binds tiles directly over the activity's draft list; a removal edits that list in place and
     * then calls onChanged.
     */
    private class AttachmentAdapter(
        private val items: MutableList<DraftItem>,
        private val onChanged: () -> Unit,
    ) : RecyclerView.Adapter<AttachmentAdapter.VH>() {

        class VH(val tile: ItemBroadcastComposeTileBinding) : RecyclerView.ViewHolder(tile.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(
                ItemBroadcastComposeTileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            )

        override fun onBindViewHolder(holder: VH, position: Int) {
            val ctx = holder.itemView.context
            /**
             * Each branch sets every view property it touches, because a recycled holder may last
             * have shown another kind of item.
             */
            when (val row = items[position]) {
                is DraftItem.Image -> {
                    holder.tile.icPlay.visibility = View.GONE
                    holder.tile.voiceOverlay.visibility = View.GONE
                    holder.tile.thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                    holder.tile.thumb.setBackgroundColor(Color.TRANSPARENT)
                    holder.tile.thumb.load(row.uri)
                }

                is DraftItem.Video -> {
                    holder.tile.icPlay.visibility = View.VISIBLE
                    holder.tile.voiceOverlay.visibility = View.GONE
                    holder.tile.thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                    holder.tile.thumb.setBackgroundColor(Color.TRANSPARENT)
                    // Uses the preview file when one was extracted, else the video uri.
                    val data: Any = row.thumbPath?.let { File(it) } ?: row.uri
                    holder.tile.thumb.load(data) {
                        // Shows the default video thumbnail drawable while loading and when
                        // loading fails.
                        placeholder(cn.xingto.shenmangtalk.R.drawable.uikit_default_video_thumbnail)
                        error(cn.xingto.shenmangtalk.R.drawable.uikit_default_video_thumbnail)
                    }
                }

                is DraftItem.Voice -> {
                    holder.tile.icPlay.visibility = View.GONE
                    holder.tile.voiceOverlay.visibility = View.VISIBLE
                    // Clears any image left on a recycled holder; voice tiles show only the
                    // duration overlay on a gray background.
                    holder.tile.thumb.setImageDrawable(null)
                    holder.tile.thumb.scaleType = ImageView.ScaleType.CENTER
                    holder.tile.thumb.setBackgroundColor(ContextCompat.getColor(ctx, R.color.gray))
                    holder.tile.tvVoiceDuration.text =
                        ctx.getString(R.string.broadcast_compose_voice_seconds, row.durationSec)
                }
            }
            holder.tile.btnRemove.setOnClickListener {
                // The position is read at click time, because earlier removals shift rows after
                // this bind; NO_POSITION means the row has no current adapter position, so the tap
                // is ignored.
                val p = holder.bindingAdapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                items.removeAt(p)
                notifyItemRemoved(p)
                onChanged.invoke()
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val TAG = "ChatBroadcastCompose"

        const val EXTRA_RECIPIENTS = "extra_recipients"
        const val EXTRA_FROM_TAG = "extra_from_tag"
        /**
         * Limits apply to the whole draft across repeated picks, not to one picker session.
         */
        private const val MAX_IMAGES = 9
        private const val MAX_VIDEOS = 3
        private const val MAX_VOICES = 5

        /**
         * These ids are matched in the click handler of showAddMaterialSheet.
         */
        private const val MENU_PICK_IMAGE = 9101
        private const val MENU_PICK_VIDEO = 9102
        private const val MENU_PICK_VOICE = 9103

        /**
         * Blank entries are trimmed away before launch, but the emptiness check runs on the raw
         * list, so a list of blanks still starts the activity and onCreate rejects it.
         */
        fun actionStart(context: Context, recipients: ArrayList<String>, fromTagSelection: Boolean) {
            if (recipients.isEmpty()) return
            val intent = Intent(context, ChatBroadcastComposeActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_RECIPIENTS, ArrayList(recipients.map { it.trim() }.filter { it.isNotEmpty() }))
                putExtra(EXTRA_FROM_TAG, fromTagSelection)
            }
            context.startActivity(intent)
        }
    }
}
