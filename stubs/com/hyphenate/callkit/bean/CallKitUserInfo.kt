// Stand-in for the call kit (com.hyphenate.callkit; not served by any registry): see README, Stand-ins.
package com.hyphenate.callkit.bean

/** A user as the call kit shows him: id, nickname and avatar URL. */
data class CallKitUserInfo(
    val userId: String,
    val nickname: String? = null,
    val avatarUrl: String? = null,
)
