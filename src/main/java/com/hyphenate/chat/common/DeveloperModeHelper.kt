/*
 * Reports whether app-server requests are made by negating the shared developer-mode flag.
 */
package com.hyphenate.chat.common

import com.hyphenate.chat.Helper

/**
 * 是否请求 App_Server：开发者模式关闭时为 true。
 */
object DeveloperModeHelper {
    fun isRequestToAppServer(): Boolean = !Helper.getInstance().dataModel.isDeveloperMode
}
