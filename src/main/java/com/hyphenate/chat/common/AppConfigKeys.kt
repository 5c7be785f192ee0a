package com.hyphenate.chat.common

/**
 * App_config 键名。
 */
object AppConfigKeys {
    /** 是否启用直播列表管理员名单 */
    const val LIVE_LIST_ADMIN_ENABLED = "liveListAdminEnabled"

    /**
     * 直播列表管理员 userId 列表。
     */
    const val LIVE_LIST_ADMIN_USER_IDS = "liveListAdminUserIds"
}
