/*
 * Routes a live-watch session either to a native SDK screen or to the WebView player. open runs
 * its checks in a fixed order: live or playback status, access token, native eligibility, then RTC
 * permissions. Every failed check ends in openWebViewOrNotify. A permission request parks the
 * session in companion-object state, which onPermissionsGranted or onPermissionsDenied later picks
 * up and clears. A native launch initializes the SDK, resolves a ZalrerexModeTarget and starts
 * that activity by class name. Room entries are reported through LiveRepository on a main-thread
 * coroutine scope, and failures there are only logged.
 */
package com.hyphenate.chat.ui.live.player

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.common.talkfun.TalkfunSdkInitializer
import com.hyphenate.chat.repository.LiveRepository
import com.hyphenate.util.EMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 欢拓直播播放器：优先原生 SDK，无法使用原生时降级 WebView。
 */
class ZalrerexLivePlayer : LivePlayer {

    private val repository = LiveRepository()
    /**
     * SupervisorJob keeps one failed report from cancelling later launches in the same scope, and
     * Main.immediate runs the block at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun supports(vendor: LiveVendor): Boolean = vendor == LiveVendor.ZALREREX

    override fun open(context: Context, session: LiveWatchSession) {
        val isPlayback = session.isPlayback
        // Example: a non-playback session with liveStatus 2 counts as living; with liveStatus 1 it
        // goes straight to the WebView. Playback sessions skip this status test and continue to
        // the native checks.
        val isLivingNow =
            !isPlayback && session.liveStatus == LIVE_STATUS_LIVING
        // 非回放且未在直播中：直接走 WebView
        if (!isPlayback && !isLivingNow) {
            openWebViewOrNotify(context, session)
            reportEnterLiveRoom(session)
            return
        }
        // A blank or whitespace-only token falls back to the WebView and, unlike the other
        // fallbacks, sends no entry report.
        val token = session.accessToken.trim()
        if (token.isEmpty()) {
            openWebViewOrNotify(context, session)
            return
        }
        if (!canUseZalrerexNative(session)) {
            EMLog.d(
                TAG,
                "skip native zalrerex, open webview once roomId=${session.roomId} liveMode=${session.liveMode} " +
                    "courseType=${session.courseType} isPlayback=$isPlayback reason=${skipNativeReason(session)}",
            )
            openWebViewOrNotify(context, session)
            reportEnterLiveRoom(session)
            return
        }
        val activity = context as? FragmentActivity
        // The permission gate applies only when the context is a FragmentActivity; any other
        // Context goes straight to the native launch.
        if (
            activity != null &&
            ZalrerexPermissionHelper.requiresRtcPermissions(session) &&
            !ZalrerexPermissionHelper.hasAllPermissions(activity)
        ) {
            ZalrerexPermissionHelper.requestPermissions(activity, REQUEST_CODE_ZALREREX_PERMISSIONS)
            // Pending state lives in the companion object, so it is shared by every player
            // instance, and a newer request overwrites an older one.
            pendingSession = session
            pendingContext = activity
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Drops the reference once that activity is destroyed, so a later callback
                    // falls back to the context it is given.
                    if (event == Lifecycle.Event.ON_DESTROY && pendingContext === activity) pendingContext = null
                }
            })
            // No entry report here; it is sent by the re-run of open after a grant, or by
            // onPermissionsDenied.
            return
        }
        ensureInitAndLaunch(context, session, token)
        reportEnterLiveRoom(session)
    }

    private fun ensureInitAndLaunch(context: Context, session: LiveWatchSession, token: String) {
        val appContext = context.applicationContext
        // The SDK is initialized with the application context before any native activity is
        // started.
        TalkfunSdkInitializer.ensureInitialized(appContext)
        launchZalrerexActivity(
            context = context,
            session = session,
            token = token,
        )
    }

    private fun launchZalrerexActivity(
        context: Context,
        session: LiveWatchSession,
        token: String,
    ) {
        val mode = ZalrerexModeResolver.resolve(session)
        // Example: a webinarRoomId of "  " trims to empty, so roomId 123 is passed as "123".
        val zalrerexId = session.webinarRoomId.trim().ifEmpty { session.roomId.toString() }
        EMLog.d(
            TAG,
            "launch zalrerex activity=${mode.activityClassName.substringAfterLast('.')} liveStatus=${session.liveStatus} " +
                "courseType=${session.courseType} webinarType=${session.webinarType} liveMode=${session.liveMode} " +
                "zalrerexRoomId=$zalrerexId tfMode=${mode.tfMode}",
        )
        val intent = Intent().setClassName(context, mode.activityClassName).apply {
            putExtra(EXTRA_TOKEN, token)
            putExtra(EXTRA_ID, zalrerexId)
            // Only the enum ordinal is sent, so the receiving screen must read it against the same
            // TFMode order.
            putExtra(EXTRA_TF_MODE, mode.tfMode.ordinal)
            if (mode.supportsWebFallback) {
                putFallbackExtras(this, session)
            }
            // extraBuilder runs last and can overwrite any extra put above.
            mode.extraBuilder(this, session)
        }
        context.startActivity(intent)
    }

    /**
     * Education courses go native only without a fallbackUrl and outside playback, life-live
     * courses only when the data model yields a reservation suid above zero, and every other
     * course type always goes native.
     */
    private fun canUseZalrerexNative(session: LiveWatchSession): Boolean = when {
        // 教育直播：仅当后端未返回 H5 fallbackUrl 且非点播时才考虑原生
        session.courseType == ZalrerexModeMapping.COURSE_TYPE_EDUCATION -> session.fallbackUrl.isBlank() && !session.isPlayback
        ZalrerexModeResolver.usesLifeLiveLayout(session) -> {
            val reservationId = Helper.getInstance().dataModel.resolveLiveReservationSuid()
            reservationId > 0
        }
        else -> true
    }

    /**
     * Repeats the branches of canUseZalrerexNative to label the log line; it returns "unknown"
     * when none of them matches.
     */
    private fun skipNativeReason(session: LiveWatchSession): String = when {
        session.courseType == ZalrerexModeMapping.COURSE_TYPE_EDUCATION && session.isPlayback -> "education_playback_h5_direct"
        session.courseType == ZalrerexModeMapping.COURSE_TYPE_EDUCATION && session.fallbackUrl.isNotBlank() -> "education_live_h5_direct"
        ZalrerexModeResolver.usesLifeLiveLayout(session) &&
            Helper.getInstance().dataModel.resolveLiveReservationSuid() <= 0 ->
            "life_live_missing_suid"
        else -> "unknown"
    }

    private fun openWebViewOrNotify(context: Context, session: LiveWatchSession) : Boolean{
        // A blank URL leaves nothing to open, so the user gets a toast and the method returns
        // false.
        if (session.fallbackUrl.trim().isEmpty()) {
            EMLog.e(
                TAG,
                "open live room failed: token/url empty, roomId=${session.roomId} liveStatus=${session.liveStatus}",
            )
            Toast.makeText(context.applicationContext, context.getString(R.string.live_open_fail), Toast.LENGTH_SHORT).show()
            return false
        }
        EMLog.d(
            TAG,
            "fallback to webview roomId=${session.roomId} isPlayback=${session.isPlayback} liveStatus=${session.liveStatus}",
        )
        WebViewLivePlayer().open(context, session)
        return true
    }

    private fun reportEnterLiveRoom(session: LiveWatchSession) {
        // Rooms with id zero or below are not reported.
        if (session.roomId <= 0L) return
        scope.launch {
            // runCatching keeps a repository error inside the coroutine, where it is logged
            // instead of thrown.
            runCatching {
                repository.addActionLog(
                    relationType = session.sourceType,
                    relationId = session.roomId,
                    actionType = "enter_live_room",
                    subRelationId = session.periodId,
                )
            }.onFailure {
                EMLog.e(TAG, "addActionLog enter_live_room failed: ${it.message}")
            }
        }
    }

    private fun putFallbackExtras(intent: Intent, session: LiveWatchSession) {
        val url = session.fallbackUrl.trim()
        // With no URL, no fallback extras are added at all.
        if (url.isEmpty()) return
        intent.putExtra("extra_live_watch_url", url)
        intent.putExtra("extra_live_watch_title", session.title)
        intent.putExtra("extra_live_room_id", session.roomId)
        intent.putExtra("extra_live_source_type", session.sourceType)
        intent.putExtra("extra_live_sub_relation_id", session.periodId)
    }

    /** 权限通过后继续打开挂起的直播会话。 */
    fun onPermissionsGranted(context: Context) {
        // With nothing pending this does nothing, so a repeated callback is harmless.
        val session = pendingSession ?: return
        val activity = pendingContext ?: context
        // Cleared before the re-open so that open can park the session again if permissions are
        // still missing.
        clearPending()
        open(activity, session)
    }

    fun onPermissionsDenied(context: Context) {
        val session = pendingSession ?: return
        val activity = pendingContext ?: context
        clearPending()
        EMLog.d(TAG, "rtc permissions denied, fallback webview roomId=${session.roomId}")
        // After a denial the session goes to the WebView and is then reported, the same as other
        // fallbacks.
        openWebViewOrNotify(activity, session)
        reportEnterLiveRoom(session)
    }

    private fun clearPending() {
        pendingSession = null
        pendingContext = null
    }

    companion object {
        const val REQUEST_CODE_ZALREREX_PERMISSIONS = 9101
        private const val TAG = "ZalrerexLivePlayer"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_ID = "id"
        const val EXTRA_TF_MODE = "tf_mode"
        private const val LIVE_STATUS_LIVING = 2

        private var pendingSession: LiveWatchSession? = null
        private var pendingContext: FragmentActivity? = null
    }
}
