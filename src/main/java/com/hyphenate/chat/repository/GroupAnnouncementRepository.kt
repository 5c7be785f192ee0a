/*
 * Turns the group manager's callback-based announcement fetch and update into suspend functions.
 * Each one switches to the IO dispatcher and then suspends until the SDK callback resumes it,
 * either with a result or with a HyphenateException. Both functions share one group manager, taken
 * from the client singleton when the repository is built.
 */
package com.hyphenate.chat.repository

import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.exceptions.HyphenateException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GroupAnnouncementRepository : BaseRepository() {
    private val emGroupManager: EMGroupManager = EMClient.getInstance().groupManager()
    
    companion object {
        const val MAX_ANNOUNCEMENT_LENGTH = 512
    }

    suspend fun fetchAnnouncementFromServer(groupId: String): String {
        return withContext(Dispatchers.IO) {
            // The SDK callback must resume the continuation exactly once, because a second resume
            // throws IllegalStateException.
            suspendCoroutine { continuation ->
                emGroupManager.asyncFetchGroupAnnouncement(groupId, object : EMValueCallBack<String> {
                    override fun onSuccess(value: String?) {
                        // A null result becomes an empty string, and whitespace is trimmed, so "
                        // hi \n" returns "hi".
                        continuation.resume(value?.trim() ?: "")
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        // The SDK error code and message travel in the exception, which is thrown
                        // from the suspended call in the caller.
                        continuation.resumeWithException(HyphenateException(error, errorMsg))
                    }
                })
            }
        }
    }

    suspend fun updateAnnouncement(groupId: String, announcement: String) {
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                emGroupManager.asyncUpdateGroupAnnouncement(groupId, announcement, object : EMCallBack {
                    override fun onSuccess() {
                        continuation.resume(Unit)
                    }

                    // A failed update surfaces the same way as a failed fetch, so callers can
                    // catch HyphenateException for both.
                    override fun onError(code: Int, error: String?) {
                        continuation.resumeWithException(HyphenateException(code, error))
                    }
                })
            }
        }
    }
}
