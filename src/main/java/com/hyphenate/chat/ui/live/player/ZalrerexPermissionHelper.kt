package com.hyphenate.chat.ui.live.player

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.hyphenate.chat.R
import com.zalrerex.sdk.consts.TFMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * The camera and microphone that the native interactive rooms (RTC, mixed) use; the classic live,
 * the life live and playback need neither.
 */
object ZalrerexPermissionHelper {

    private val RTC_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    fun requiresRtcPermissions(session: LiveWatchSession): Boolean =
        ZalrerexModeResolver.resolve(session).tfMode != TFMode.LIVE_NORMAL

    fun hasAllPermissions(activity: FragmentActivity): Boolean =
        EasyPermissions.hasPermissions(activity, *RTC_PERMISSIONS)

    /** Asks for them; the answer comes to the activity's EasyPermissions callbacks with [requestCode]. */
    fun requestPermissions(activity: FragmentActivity, requestCode: Int) {
        EasyPermissions.requestPermissions(
            activity,
            activity.getString(R.string.live_zalrerex_permission_rationale),
            requestCode,
            *RTC_PERMISSIONS,
        )
    }
}
