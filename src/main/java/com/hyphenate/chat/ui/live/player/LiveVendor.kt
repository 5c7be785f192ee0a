/*
 * Maps integer source codes to vendors; any code without a match becomes UNKNOWN.
 */
package com.hyphenate.chat.ui.live.player

enum class LiveVendor(val code: Int) {
    ZALREREX(1),
    WECHAT_WORK(2),
    UNKNOWN(-1);

    companion object {
        fun from(code: Int): LiveVendor {
            return entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
