// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Catches the IM SDK's [HyphenateException] thrown upstream and hands it to [action]; the flow then
 * completes normally. Any other throwable passes on downstream unchanged.
 */
fun <T> Flow<T>.catchChatException(action: suspend (HyphenateException) -> Unit): Flow<T> =
    catch { e ->
        if (e is HyphenateException) {
            action(e)
        } else {
            throw e
        }
    }
