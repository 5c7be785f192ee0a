// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The scope for contexts that have no lifecycle (the application): lives as long as the process. */
private val processMainScope: CoroutineScope by lazy { MainScope() }

/**
 * A main-thread scope for this context: the lifecycle scope of an activity (cancelled when it is
 * destroyed), else one process-wide main scope.
 */
fun Context.mainScope(): CoroutineScope =
    if (this is LifecycleOwner) lifecycleScope else processMainScope

/** Whether this code runs in the app's main process (whose name is the package name). */
fun Context.isMainProcess(): Boolean {
    val pid = Process.myPid()
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val name = manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
    return name == null || name == packageName
}

/** A short toast of [message]. */
fun Context.showToast(message: String) {
    android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
}

/** A short toast of the string [resId]. */
fun Context.showToast(@androidx.annotation.StringRes resId: Int) {
    showToast(getString(resId))
}
