/*
 * Shows a confirm/cancel explanation dialog before the camera, album or storage permission
 * request. Each method builds the same SimpleDialog with its own title and message strings. Only
 * the confirm button runs onRequestLaunch, so the caller must launch the real system request from
 * that callback. Cancel has an empty handler, so the caller gets no callback when the user
 * declines.
 */
package com.hyphenate.chat.common

import android.app.Activity
import com.hyphenate.chat.R
import com.hyphenate.chat.common.dialog.SimpleDialog

/** 统一的系统权限前说明弹窗 */
object MediaPermissionUiHelper {

    fun showCameraRationaleThen(activity: Activity, onRequestLaunch: () -> Unit) {
        SimpleDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permission_rationale_camera_title))
            .setSubtitle(activity.getString(R.string.permission_rationale_camera_message))
            .setNegativeButton(activity.getString(R.string.cancel)) {}
            .setPositiveButton(activity.getString(R.string.confirm)) { onRequestLaunch() }
            .show()
    }

    /**
     * Same flow as the camera variant, with the album strings.
     */
    fun showAlbumRationaleThen(activity: Activity, onRequestLaunch: () -> Unit) {
        SimpleDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permission_rationale_album_title))
            .setSubtitle(activity.getString(R.string.permission_rationale_album_message))
            .setNegativeButton(activity.getString(R.string.cancel)) {}
            .setPositiveButton(activity.getString(R.string.confirm)) { onRequestLaunch() }
            .show()
    }

    /**
     * Same flow as the camera variant, with the storage strings.
     */
    fun showStorageRationaleThen(activity: Activity, onRequestLaunch: () -> Unit) {
        SimpleDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permission_rationale_storage_title))
            .setSubtitle(activity.getString(R.string.permission_rationale_storage_message))
            .setNegativeButton(activity.getString(R.string.cancel)) {}
            .setPositiveButton(activity.getString(R.string.confirm)) { onRequestLaunch() }
            .show()
    }
}
