// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** File helpers of the kit. */
object ChatUIKitFileUtils {
    /**
     * The local path of [uri]: a file URI's path, a content URI's data column where its provider has one;
     * else "".
     */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path.orEmpty()
            ContentResolver.SCHEME_CONTENT -> runCatching {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                    val column = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && c.moveToFirst()) c.getString(column).orEmpty() else ""
                }
            }.getOrNull().orEmpty()
            else -> ""
        }
    }
}
