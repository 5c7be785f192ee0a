/*
 * Removes the given user from the SDK contact manager's blacklist.
 */
package com.hyphenate.chat.ui.contact

import com.hyphenate.chat.EMClient

internal fun removeUserFromBlacklist(uid: String) {
    EMClient.getInstance().contactManager().removeUserFromBlackList(uid)
}
