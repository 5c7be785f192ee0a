package com.hyphenate.chat.common.badge

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import cn.xingto.shenmangtalk.R
import com.hyphenate.chat.EMClient

/**
 * The unread count on the launcher icon. Android has no API to set an icon's number: launchers
 * (8.0+) badge the icon from the app's notifications, whose number the notification carries. So the
 * badge is one quiet notification in a badge-enabled channel, numbered with the IM unread count,
 * and taken away when nothing is unread.
 */
object LauncherBadgeManager {
    private const val CHANNEL_ID = "unread_badge"
    private const val NOTIFICATION_ID = 0x0B4D6E

    /** Sets the badge to the logged-in user's unread messages; without the IM SDK it is left as is. */
    fun syncUnreadBadge(context: Context) {
        val app = context.applicationContext
        val client = EMClient.getInstance()
        if (!client.isSdkInited) return
        val unread = client.chatManager().unreadMessageCount
        val manager = NotificationManagerCompat.from(app)
        if (unread <= 0) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(app.getString(R.string.badge_channel_name))
                .setShowBadge(true)
                .build()
        )
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val notification = NotificationCompat.Builder(app, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_notify)
            .setContentTitle(app.getString(R.string.app_name))
            .setContentText(app.getString(R.string.badge_unread_count, unread))
            .setNumber(unread)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(app, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
