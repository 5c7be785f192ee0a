package com.hyphenate.chat

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMServerStandIn
import com.hyphenate.easeui.ChatUIKitClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Drives the app under Robolectric the way a person would, and reads what its screens show. */
object Screens {
    /**
     * A fresh process of an installed app: empty IM server state, no SDK session in memory, the normal
     * permissions granted, and notifications too once the user has allowed them.
     */
    fun newProcess(notificationsAllowed: Boolean = true) {
        EMServerStandIn.getInstance().reset()
        EMClient.getInstance().reset()
        ChatUIKitClient.reset()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        if (notificationsAllowed) app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The phone is online (image loaders such as Coil read this before they fetch).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        val online = connectivity.getNetworkCapabilities(network) ?: ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(network, online)
    }

    /** Runs the main looper (and so animations and coroutines on Main) until [done], or fails after 30 s (work on real threads, such as sockets and HTTP, is slow on a busy machine). */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The texts that a view tree shows, in order: visible text views, and hints of empty fields. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                val text = v.text?.toString().orEmpty()
                when {
                    text.isNotBlank() -> out += text
                    v is EditText && !v.hint.isNullOrBlank() -> out += "[${v.hint}]"
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The texts of an activity and of the dialogs that show over it. */
    fun screen(activity: Activity): List<String> =
        texts(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { dialog -> dialog.window?.decorView?.let { texts(it) }.orEmpty() }
}
