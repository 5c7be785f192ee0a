// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/** Files that messages carry: whether a uri's file exists, its path, a video's thumbnail. */
object ChatUIKitFileUtils {
    /** Whether [uri] names a file that exists (a file uri or path) or a content uri that opens. */
    fun isFileExistByUri(context: Context, uri: Uri?): Boolean {
        if (uri == null) return false
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> runCatching {
                context.contentResolver.openInputStream(uri)?.use { true } ?: false
            }.getOrDefault(false)
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).isFile } ?: false
            null -> File(uri.toString()).isFile
            else -> false
        }
    }

    /** The file path behind [uri]: a file uri's path, a content uri's data column; "" if it has none. */
    fun getFilePath(context: Context, uri: Uri): String = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path.orEmpty()
        null -> uri.toString()
        ContentResolver.SCHEME_CONTENT -> runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getString(0) else null
            }
        }.getOrNull().orEmpty()
        else -> ""
    }

    /** Writes the first frame of the video at [videoUri] as a JPEG in the cache; its path, or "" if no frame decodes. */
    fun getThumbPath(context: Context, videoUri: Uri): String {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            val frame = retriever.frameAtTime ?: return ""
            val file = File(context.cacheDir, "thumb_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            ""
        } finally {
            runCatching { retriever.release() }
        }
    }
}
