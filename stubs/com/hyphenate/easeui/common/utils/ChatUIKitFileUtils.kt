// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

object ChatUIKitFileUtils {
    /** The file path behind [uri]: a file Uri's path, else null. */
    fun getFilePath(context: Context, uri: Uri): String? =
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) uri.path else null

    /** A JPEG of the video's first frame in the cache folder, its path; "" if no frame could be read. */
    fun getThumbPath(context: Context, videoUri: Uri): String {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            val frame = retriever.frameAtTime ?: return ""
            val out = File(context.cacheDir, "thvideo${System.currentTimeMillis()}.jpg")
            out.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            out.absolutePath
        } catch (e: RuntimeException) {
            ""
        } finally {
            retriever.release()
        }
    }
}
