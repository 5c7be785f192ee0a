package cn.xingto.shenmangtalk.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hyphenate.chat.wechat.WeChatAuthBridge
import com.hyphenate.chat.wechat.WeChatSdk
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * The screen WeChat opens (<package>.wxapi.WXEntryActivity) with its answer to the app's request:
 * the answer goes to [WeChatAuthBridge], then the screen closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WeChatSdk.apiOrNull()?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        WeChatAuthBridge.emitSendAuthResponse(resp)
    }
}
