// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object ChatUIKitFileUtils {
    /** The file path behind [uri]: a file Uri's path, a content Uri's data column where its provider has one; else "". */
    fun getFilePath(context: Context, uri: Uri): String = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path.orEmpty()
        ContentResolver.SCHEME_CONTENT -> runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                val column = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && c.moveToFirst()) c.getString(column).orEmpty() else ""
            }
        }.getOrNull().orEmpty()
        else -> ""
    }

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
