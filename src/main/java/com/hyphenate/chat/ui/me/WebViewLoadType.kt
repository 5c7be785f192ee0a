/*
 * Integer codes for how the web screen loads; `from` maps any unknown code to `RemoteUrl`.
 */
package com.hyphenate.chat.ui.me

enum class WebViewLoadType(val value: Int) {
    RemoteUrl(0),
    LocalHtml(1);

    companion object {
        fun from(value: Int): WebViewLoadType {
            return entries.firstOrNull { it.value == value } ?: RemoteUrl
        }
    }
}
