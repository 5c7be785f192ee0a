/*
 * Creates and registers the WeChat API object using the runtime AppId held in Helper's dataModel,
 * and keeps it for apiOrNull.
 */
package com.hyphenate.chat.wechat

import android.content.Context

import com.hyphenate.chat.Helper
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信开放平台 SDK 初始化。
 */
object WeChatSdk {
    @Volatile
    private var wxApi: IWXAPI? = null

    /** 使用运行时 AppId 创建并注册微信 API；AppId 为空时不做任何事。 */
    fun init(context: Context) {
        val appId = Helper.getInstance().dataModel.weChatAppIdRuntime.trim()
        if (appId.isEmpty()) return
        val app = context.applicationContext
        // Every call replaces any earlier API object with a new registered one. The lock stops
        // concurrent calls from interleaving.
        synchronized(this) {
            val api = WXAPIFactory.createWXAPI(app, appId, true)
            api.registerApp(appId)
            wxApi = api
        }
    }

    fun apiOrNull(): IWXAPI? = wxApi

    /** 当前是否已配置 AppId。 */
    fun isConfigured(): Boolean = Helper.getInstance().dataModel.weChatAppIdRuntime.isNotBlank()
}
