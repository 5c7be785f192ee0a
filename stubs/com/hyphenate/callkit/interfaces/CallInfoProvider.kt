// Stand-in for the call kit (com.hyphenate.callkit; not served by any registry): see README, Stand-ins.
package com.hyphenate.callkit.interfaces

import com.hyphenate.callkit.bean.CallKitUserInfo

/** Supplies the users the call kit shows; the app may set one as CallKitClient.callInfoProvider. */
interface CallInfoProvider {
    /** The user that the provider holds now, or null. */
    fun getUser(userId: String?): CallKitUserInfo?
}

/** The user of [userId] without waiting: what this provider holds, or null (also for a null id). */
fun CallInfoProvider.getSyncUser(userId: String?): CallKitUserInfo? =
    if (userId.isNullOrEmpty()) null else getUser(userId)
