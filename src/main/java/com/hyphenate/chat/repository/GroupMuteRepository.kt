/*
 * Turns the chat SDK's callback-based group mute calls into suspend functions. Every method
 * switches to Dispatchers.IO and then waits in suspendCoroutine until the SDK callback fires.
 * onSuccess resumes the caller, and onError throws a HyphenateException carrying the SDK's code
 * and message, so callers handle failures as exceptions. The whole-group mute calls ignore the
 * group passed to the callback and read the group again from the SDK's local cache. Each call gets
 * the group manager fresh from EMClient.getInstance().groupManager().
 */
package com.hyphenate.chat.repository

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.exceptions.HyphenateException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 成员禁言 / 全员禁言 / 禁言列表拉取。
 */
class GroupMuteRepository : BaseRepository() {

    /**
     * Private accessor used by the per-member and whole-group mute calls; it makes the same call
     * as chatGroupManager.
     */
    private fun emGroupManager(): EMGroupManager = EMClient.getInstance().groupManager()

    /**
     * Internal accessor, so other code in the module can reach it too; here it serves the cache
     * lookups and the mute-list fetch.
     */
    internal fun chatGroupManager(): EMGroupManager = EMClient.getInstance().groupManager()

    suspend fun muteGroupMembers(
        groupId: String,
        userIds: List<String>,
        durationMs: Long = MUTE_DURATION_FOREVER,
    ) {
        // An empty list returns at once, without calling the SDK or leaving the caller's
        // dispatcher.
        if (userIds.isEmpty()) return
        // Copies the caller's list into a new ArrayList, so later changes the caller makes to its
        // own list do not reach the list handed to the SDK.
        val ids = ArrayList(userIds)
        withContext(Dispatchers.IO) {
            suspendCoroutine { cont ->
                emGroupManager().asyncMuteGroupMembers(
                    groupId,
                    ids,
                    durationMs,
                    object : EMValueCallBack<EMGroup> {
                        override fun onSuccess(value: EMGroup?) {
                            // The returned group is discarded; this function only signals that the
                            // call finished.
                            cont.resume(Unit)
                        }

                        override fun onError(error: Int, errorMsg: String?) {
                            cont.resumeWithException(HyphenateException(error, errorMsg))
                        }
                    },
                )
            }
        }
    }

    suspend fun unMuteGroupMembers(groupId: String, userIds: List<String>) {
        // Same empty-list shortcut as muteGroupMembers; no duration is passed when lifting a mute.
        if (userIds.isEmpty()) return
        val ids = ArrayList(userIds)
        withContext(Dispatchers.IO) {
            suspendCoroutine { cont ->
                emGroupManager().asyncUnMuteGroupMembers(
                    groupId,
                    ids,
                    object : EMValueCallBack<EMGroup> {
                        override fun onSuccess(value: EMGroup?) {
                            cont.resume(Unit)
                        }

                        override fun onError(error: Int, errorMsg: String?) {
                            cont.resumeWithException(HyphenateException(error, errorMsg))
                        }
                    },
                )
            }
        }
    }

    /**
     * Turn on whole-group mute. Returns the group as found in the local cache
     * after the call succeeds.
     */
    suspend fun muteAllMembers(groupId: String): EMGroup = withContext(Dispatchers.IO) {
        suspendCoroutine { cont ->
            emGroupManager().muteAllMembers(groupId, object : EMValueCallBack<EMGroup> {
                override fun onSuccess(value: EMGroup?) {
                    // The callback's own value is not used; the result is read from the local
                    // cache, only after the server call has succeeded.
                    val g = chatGroupManager().getGroup(groupId)
                    if (g != null) {
                        cont.resume(g)
                    } else {
                        // A success whose group is missing from the cache is still reported as a
                        // failure, with code -1, so callers never receive a null group.
                        cont.resumeWithException(
                            HyphenateException(-1, "muteAllMembers: group not in cache")
                        )
                    }
                }

                override fun onError(error: Int, errorMsg: String?) {
                    cont.resumeWithException(HyphenateException(error, errorMsg))
                }
            })
        }
    }

    suspend fun unmuteAllMembers(groupId: String): EMGroup = withContext(Dispatchers.IO) {
        suspendCoroutine { cont ->
            emGroupManager().unmuteAllMembers(groupId, object : EMValueCallBack<EMGroup> {
                override fun onSuccess(value: EMGroup?) {
                    // Same cache read and the same -1 failure as muteAllMembers, here for the
                    // reverse operation.
                    val g = chatGroupManager().getGroup(groupId)
                    if (g != null) {
                        cont.resume(g)
                    } else {
                        cont.resumeWithException(
                            HyphenateException(-1, "unmuteAllMembers: group not in cache")
                        )
                    }
                }

                override fun onError(error: Int, errorMsg: String?) {
                    cont.resumeWithException(HyphenateException(error, errorMsg))
                }
            })
        }
    }

    /**
     * Fetch muted members (first page, up to 200). Returns an empty map when
     * the server returns none.
     */
    suspend fun fetchGroupMuteList(groupId: String): Map<String, Long> = withContext(Dispatchers.IO) {
        // The literal 0 and 200 are the page start and page size; there is no loop over later
        // pages.
        suspendCoroutine { cont ->
            chatGroupManager().asyncFetchGroupMuteList(
                groupId,
                0,
                200,
                object : EMValueCallBack<Map<String, Long>> {
                    override fun onSuccess(value: Map<String, Long>?) {
                        // A null result becomes an empty map, which keeps the return type
                        // non-null.
                        cont.resume(value ?: emptyMap())
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        cont.resumeWithException(HyphenateException(error, errorMsg))
                    }
                },
            )
        }
    }

    /**
     * MUTE_DURATION_FOREVER is the default for durationMs in muteGroupMembers, so callers that
     * leave out a duration pass -1.
     */
    companion object {
        /** Duration value for a permanent mute. */
        const val MUTE_DURATION_FOREVER: Long = -1L
    }
}
