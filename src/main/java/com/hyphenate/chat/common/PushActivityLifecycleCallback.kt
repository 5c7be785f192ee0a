package com.hyphenate.chat.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hyphenate.chat.common.badge.LauncherBadgeManager

/**
 * Counts the app's started activities: when the last one stops, the app has gone to the background,
 * and the launcher badge takes the unread count that it leaves behind.
 */
class PushActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities == 0) {
            LauncherBadgeManager.syncUnreadBadge(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
