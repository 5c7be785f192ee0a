/*
 * Sends extra copies of one outgoing message to every recipient after the first, building a fresh
 * message for each one instead of reusing the source. forkBroadcastCopies cleans the recipient
 * list and posts a send loop to the main looper. Each pass calls buildBroadcastMessageForReceiver,
 * which switches on the message type. For image, video and voice it first looks for a
 * per-recipient local file listed in the source's ext attributes under the broadcast keys, and
 * otherwise falls back to the source body's own paths. Each copy takes the source chat type and
 * its ext attributes minus those broadcast keys, then goes through the chat manager; a failure for
 * one recipient is logged and skipped.
 */
package com.hyphenate.chat.ui.chat

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMLocationMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.utils.ChatUIKitFileUtils
import com.hyphenate.util.EMLog
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 广播多发：首个收件人之外的其余收件人，由本类按原消息复建 Body（文本 / 图 / 视频 / 语音 / 文件 / 位置 / 自定义）后经 [EMClient.chatManager] 逐条发送。
 */
object BroadcastSendCoordinator {

    /** 多发时每收件人图片本地路径；格式 {"p":[路径]}，[copyAttributeMap] 时会过滤 */
    const val ATTR_BROADCAST_IMAGE_PATHS = "broadcast_dup_image"
    /**
     * Ext key holding per-recipient voice file paths, read from its "p" array the same way as
     * image paths and filtered out by copyAttributeMap.
     */
    const val ATTR_BROADCAST_VOICE_PATHS = "broadcast_dup_voice"
    /** 多发时每收件人视频本地路径；格式 {"v":[视频路径], "t":[缩略图路径]}，不进 copyAttributeMap */
    const val ATTR_BROADCAST_VIDEO_PATHS = "broadcast_dup_video"

    private const val TAG = "BroadcastSend"
    /**
     * Sending is posted here, so forkBroadcastCopies returns before any copy has been built or
     * sent.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * @param source 原消息
     * @param allRecipients 完整收件人列表；首个收件人之外的收件人在此发送
     */
    fun forkBroadcastCopies(source: EMMessage, allRecipients: List<String>) {
        // Trimming and dropping blanks happens before any indexing, so per-recipient path arrays
        // are indexed by position in this cleaned list. For example, [" a", "", "b", "c"] becomes
        // [a, b, c] and b uses index 1.
        val recipients = allRecipients.map { it.trim() }.filter { it.isNotEmpty() }
        if (recipients.size <= 1) {
            return
        }
        val first = recipients[0]
        // Filtering by value rather than dropping index 0 skips every repeat of the first
        // recipient. Repeats of other recipients stay and each receives its own copy.
        val rest = recipients.filter { it != first }
        if (rest.isEmpty()) {
            return
        }
        mainHandler.post {
            val chatManager = EMClient.getInstance().chatManager()
            for (to in rest) {
                try {
                    // The cleaned list is passed on, so index lookups in the dup-path helpers
                    // match the positions computed above.
                    val copy = buildBroadcastMessageForReceiver(source, to, recipients)
                    if (copy == null) {
                        EMLog.e(TAG, "skip unsupported message type=${source.type} to=$to")
                        continue
                    }
                    // Only failures are logged; a successful send does nothing further.
                    copy.setMessageStatusCallback(object : EMCallBack {
                        override fun onSuccess() {}
                        override fun onError(code: Int, error: String?) {
                            EMLog.e(TAG, "broadcast extra send to=$to code=$code $error")
                        }
                    })
                    chatManager.sendMessage(copy)
                } catch (t: Throwable) {
                    EMLog.e(TAG, "broadcast rebuild/send to=$to ${t.javaClass.simpleName}: ${t.message}")
                }
            }
        }
    }

    /**
     * Returns null when the type is unsupported, the body is not the expected class, or no usable
     * media source is found. The caller then skips that recipient.
     */
    fun buildBroadcastMessageForReceiver(
        source: EMMessage,
        to: String,
        allRecipients: List<String>,
    ): EMMessage? {
        val message: EMMessage = when (source.type) {
            EMMessage.Type.TXT -> {
                val b = source.body as? EMTextMessageBody ?: return null
                // A null text becomes an empty string rather than skipping the recipient.
                EMMessage.createTxtSendMessage(b.message ?: "", to)
            }

            EMMessage.Type.IMAGE -> {
                val b = source.body as? EMImageMessageBody ?: return null
                val dup = dupImagePathForRecipient(source, to, allRecipients)
                if (dup != null) {
                    EMMessage.createImageSendMessage(dup, true, to)
                } else {
                    // A null localUrl returns null at once; only an empty localUrl falls back to
                    // remoteUrl.
                    val p = b.localUrl ?: return null
                    val lastPath = p.ifEmpty { b.remoteUrl } ?: return null
                    EMMessage.createImageSendMessage(lastPath, true, to)
                }
            }

            EMMessage.Type.VIDEO -> {
                val b = source.body as? EMVideoMessageBody ?: return null
                val dupPaths = dupVideoPathsForRecipient(source, to, allRecipients)
                // The second element is an empty string when no usable per-recipient thumbnail
                // exists.
                if (dupPaths != null) {
                    EMMessage.createVideoSendMessage(
                        dupPaths.first, dupPaths.second, b.duration, to
                    )
                } else {
                    // The context is needed only on this fallback path, to resolve or generate a
                    // thumbnail.
                    val ctx = ChatUIKitClient.getContext() ?: run {
                        EMLog.e(TAG, "video broadcast copy: no ChatUIKitClient context")
                        return null
                    }
                    val uriOrPath = videoLocalSourceForBroadcast(b) ?: run {
                        EMLog.e(TAG, "video broadcast copy: no local video path/uri")
                        return null
                    }
                    val thumb = videoThumbPathForBroadcast(ctx, b, uriOrPath)
                    // An empty thumbnail does not block the send; it is only logged as a warning.
                    if (thumb.isEmpty()) {
                        EMLog.w(TAG, "video broadcast copy: empty thumb path, may rely on SDK; video=$uriOrPath")
                    }
                    when (uriOrPath) {
                        is Uri -> EMMessage.createVideoSendMessage(
                            uriOrPath, thumb, b.duration, to
                        )
                        is String -> EMMessage.createVideoSendMessage(
                            uriOrPath, thumb, b.duration, to
                        )
                        else -> return null
                    }
                }
            }

            EMMessage.Type.VOICE -> {
                val b = source.body as? EMVoiceMessageBody ?: return null
                val dup = dupVoicePathForRecipient(source, to, allRecipients)
                if (dup != null) {
                    EMMessage.createVoiceSendMessage(dup, b.length, to)
                } else {
                    val p = b.localUrl ?: return null
                    val lastPath = p.ifEmpty { b.remoteUrl } ?: return null
                    EMMessage.createVoiceSendMessage(lastPath, b.length, to)
                }
            }

            EMMessage.Type.FILE -> {
                val b = source.body as? EMFileMessageBody ?: return null
                // Same rule as images: null localUrl gives up, and only empty localUrl tries
                // remoteUrl.
                val p = b.localUrl ?: return null
                val lastPath = p.ifEmpty { b.remoteUrl } ?: return null
                EMMessage.createFileSendMessage(lastPath, to)
            }

            EMMessage.Type.LOCATION -> {
                val b = source.body as? EMLocationMessageBody ?: return null
                EMMessage.createLocationSendMessage(
                    b.latitude, b.longitude, b.address ?: "", to
                )
            }

            EMMessage.Type.CUSTOM -> {
                val b = source.body as? EMCustomMessageBody ?: return null
                // Copies the event and the params into a new LinkedHashMap, so the copy does not
                // share the source's map object. Null params become an empty map.
                val cloned = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
                cloned.setTo(to)
                val cb = EMCustomMessageBody(b.event())
                cb.setParams(LinkedHashMap(b.params ?: emptyMap()))
                cloned.body = cb
                cloned
            }

            else -> return null
        } ?: return null

        // Chat type is copied so that, for example, a group-chat source produces group-chat
        // copies.
        message.chatType = source.chatType
        copyAttributeMap(source, message)
        return message
    }

    /**
     * ext 值可能是 JSONObject，也可能是 JSON 字符串；读取或解析失败时返回 null。
     */
    private fun dupJsonFromExt(source: EMMessage, key: String): JSONObject? {
        // runCatching turns any exception from reading ext into null, the same as a missing key.
        val o = runCatching { source.ext()[key] }.getOrNull() ?: return null
        if (o is JSONObject) {
            return o
        }
        if (o is String) {
            return runCatching { JSONObject(o) }.getOrNull()
        }
        return null
    }

    private fun dupImagePathForRecipient(
        source: EMMessage,
        to: String,
        allRecipients: List<String>,
    ): String? {
        // indexOf returns the first match, so a repeated recipient always gets the path at its
        // first position.
        val index = allRecipients.indexOf(to)
        if (index < 0) {
            return null
        }
        val root = dupJsonFromExt(source, ATTR_BROADCAST_IMAGE_PATHS) ?: return null
        val arr = root.optJSONArray("p") ?: return null
        // An array shorter than the recipient list makes later recipients fall back to the source
        // body's file.
        if (index >= arr.length()) {
            return null
        }
        val path = arr.optString(index, "").trim()
        // The path must exist on disk; otherwise null is returned and the caller uses the source
        // body instead.
        return path.takeIf { it.isNotEmpty() && File(it).exists() }
    }

    /** [v]=各收件人视频本地路径；[t]=各收件人缩略图本地路径（缩略图不存在时用空串） */
    private fun dupVideoPathsForRecipient(
        source: EMMessage,
        to: String,
        allRecipients: List<String>,
    ): Pair<String, String>? {
        val index = allRecipients.indexOf(to)
        if (index < 0) {
            return null
        }
        val rootObj = dupJsonFromExt(source, ATTR_BROADCAST_VIDEO_PATHS) ?: return null
        val vArr = rootObj.optJSONArray("v") ?: return null
        // The "t" array is optional; without it every thumbnail path becomes empty.
        val tArr = rootObj.optJSONArray("t")
        if (index >= vArr.length()) {
            return null
        }
        val videoPath = vArr.optString(index, "").trim()
        if (videoPath.isEmpty() || !File(videoPath).exists()) {
            return null
        }
        // Example: {"v":["/a.mp4","/b.mp4"],"t":["/a.jpg"]} with index 1 gives "/b.mp4" if that
        // file exists, and an empty thumbnail because optString returns the default for the
        // missing index.
        val thumbPath = (tArr?.optString(index, "")?.trim() ?: "")
        val useThumb = thumbPath.isNotEmpty() && File(thumbPath).exists()
        return videoPath to (if (useThumb) thumbPath else "")
    }

    private fun dupVoicePathForRecipient(
        source: EMMessage,
        to: String,
        allRecipients: List<String>,
    ): String? {
        val index = allRecipients.indexOf(to)
        if (index < 0) {
            return null
        }
        val root = dupJsonFromExt(source, ATTR_BROADCAST_VOICE_PATHS) ?: return null
        val arr = root.optJSONArray("p") ?: return null
        if (index >= arr.length()) {
            return null
        }
        val path = arr.optString(index, "").trim()
        return path.takeIf { it.isNotEmpty() && File(it).exists() }
    }

    private fun videoLocalSourceForBroadcast(body: EMVideoMessageBody): Any? {
        // localUri is preferred over localUrl when both are set.
        body.localUri?.let { return it }
        val s = body.localUrl?.trim().orEmpty()
        if (s.isEmpty()) {
            return null
        }
        // A content: or file: string is parsed to a Uri, so the Uri overload of
        // createVideoSendMessage is used. A plain path stays a String.
        if (s.startsWith("content:", true) || s.startsWith("file:", true)) {
            return Uri.parse(s)
        }
        return s
    }

    /**
     * 依次尝试 [EMVideoMessageBody.getLocalThumbUri]、由视频生成的缩略图、非 http(s) 的 thumbnailUrl；都没有时返回空串。
     */
    private fun videoThumbPathForBroadcast(
        ctx: Context,
        body: EMVideoMessageBody,
        videoSource: Any,
    ): String {
        // First tries the resolved file path of the local thumbnail Uri, then the Uri's raw path,
        // but the raw path only counts if that file exists.
        body.localThumbUri?.let { u->
            ChatUIKitFileUtils.getFilePath(ctx, u)?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { return it }
            u.path?.trim()?.takeIf { it.isNotEmpty() && File(it).exists() }
                ?.let { return it }
        }
        val baseUri: Uri? = when (videoSource) {
            is Uri -> videoSource
            is String -> when {
                videoSource.startsWith("content:", true)
                    || videoSource.startsWith("file:", true) -> Uri.parse(videoSource)
                // A plain path only becomes a Uri for thumbnail generation when the file exists.
                File(videoSource).exists() -> Uri.fromFile(File(videoSource))
                else -> null
            }
            else -> null
        }
        if (baseUri != null) {
            // Any exception from thumbnail generation is swallowed and treated as no thumbnail.
            runCatching { ChatUIKitFileUtils.getThumbPath(ctx, baseUri) }
                .getOrNull()?.trim()?.takeIf { it.isNotEmpty() }
                ?.let { return it }
        }
        val remoteThumb = body.thumbnailUrl?.trim().orEmpty()
        // Remote http(s) thumbnails are rejected. Any other non-empty value is returned unchanged
        // and used as a local path.
        if (remoteThumb.isNotEmpty()
            && !remoteThumb.startsWith("http://", true)
            && !remoteThumb.startsWith("https://", true)
        ) {
            return remoteThumb
        }
        return ""
    }

    private fun copyAttributeMap(from: EMMessage, to: EMMessage) {
        // The per-recipient path lists are skipped so they are not passed on to the copies.
        val skip = setOf(
            ATTR_BROADCAST_VIDEO_PATHS,
            ATTR_BROADCAST_IMAGE_PATHS,
            ATTR_BROADCAST_VOICE_PATHS,
        )
        for ((k, v) in from.ext()) {
            if (k in skip) {
                continue
            }
            // Values of any other type are dropped without a log entry.
            when (v) {
                is Boolean -> to.setAttribute(k, v)
                is Int -> to.setAttribute(k, v)
                is Long -> to.setAttribute(k, v)
                is Float -> to.setAttribute(k, v)
                is Double -> to.setAttribute(k, v)
                is String -> to.setAttribute(k, v)
                is JSONObject -> to.setAttribute(k, v)
                is JSONArray -> to.setAttribute(k, v)
                else -> {
                }
            }
        }
    }
}
