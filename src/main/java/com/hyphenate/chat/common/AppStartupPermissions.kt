/*
 * Builds the runtime permission lists the app requests at startup, split into a notification group
 * and a call group. Each "missing" variant filters its group down to entries not yet granted for
 * the given context. Both lists depend on the device API level, so they can be shorter or empty on
 * older devices.
 */
package com.hyphenate.chat.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * App 启动时集中申请的权限：通知 + 呼叫类（READ_PHONE_STATE / MANAGE_OWN_CALLS）。
 */
object AppStartupPermissions {

    /**
     * Below API 33 this list is empty, so both notification methods then return empty arrays.
     */
    private fun notificationPermissionList(): List<String> = buildList {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun notificationPermissions(): Array<String> =
        notificationPermissionList().toTypedArray()

    fun missingNotificationPermissions(context: Context): Array<String> =
        notificationPermissionList().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

    fun telecomCallPermissions(): Array<String> {
        val list = mutableListOf<String>()
        list.add(Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This is written as a string literal and is only added on API 30 or higher.
            list.add("android.permission.MANAGE_OWN_CALLS")
        }
        return list.toTypedArray()
    }

    fun missingTelecomCallPermissions(context: Context): Array<String> =
        telecomCallPermissions().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

    /** 通知 + 呼叫等全部启动权限（合并） */
    @Deprecated("Split into notification vs telecom")
    fun requiredPermissions(): Array<String> =
        (notificationPermissionList() + telecomCallPermissions().toList()).toTypedArray()

    /**
     * This checks the merged list, so its result equals the two split "missing" arrays joined
     * together.
     */
    @Deprecated("Split into notification vs telecom")
    fun missingPermissions(context: Context): Array<String> =
        requiredPermissions().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
}
