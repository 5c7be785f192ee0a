/*
 * Turns an image field that may be blank, absolute or relative into a URL string that can be
 * loaded.
 */
package com.hyphenate.chat.utils

/**
 * 将直播后端返回的图片字段（可能是相对路径或空字符串）统一为可直接加载的 URL。
 * 如果是相对路径，拼接图片域名。
 */
fun resolveLiveImageUrl(path: String?): String {
    val trimmed = path?.trim().orEmpty()
    if (trimmed.isEmpty()) return ""
    // The scheme check ignores case. "/img/a.png" becomes the image host plus "img/a.png", with
    // leading slashes stripped.
    return if (trimmed.startsWith("http://", true) || trimmed.startsWith("https://", true)) {
        trimmed
    } else {
        "https://cdn.example/" + trimmed.trimStart('/')
    }
}
