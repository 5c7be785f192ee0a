/*
 * Writes an error log entry under the contact-detail tag, using the exception's description.
 */
package com.hyphenate.chat.ui.contact

import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog

internal fun logFetchUserInfoError(e: HyphenateException) {
    EMLog.e("ContactDetail", "fetchUserInfoAttribute error: ${e.description}")
}
