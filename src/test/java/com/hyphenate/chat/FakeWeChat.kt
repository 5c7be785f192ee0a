package com.hyphenate.chat

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import cn.xingto.shenmangtalk.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The WeChat app as the tests play it. Installed, it carries WeChat's certificate (the one the OpenSDK
 * checks, read from the SDK), takes the app's login request and answers it the way WeChat does: through
 * the SDK's message channel, to the app's <package>.wxapi.WXEntryActivity.
 */
object FakeWeChat {
    private const val PACKAGE = "com.tencent.mm"

    fun install() {
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
            signatures = arrayOf(Signature(certificate))
        })
    }

    /** The login request that the app opened WeChat with (the activities started meanwhile are skipped). */
    fun takeAuthRequest(): SendAuth.Req {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.packageName == PACKAGE }
            ?: error("the app did not open WeChat")
        return SendAuth.Req(intent.extras)
    }

    /** WeChat's answer to the request, opened in the app's WXEntryActivity. */
    fun answer(errCode: Int, state: String?, code: String? = null): WXEntryActivity {
        val resp = SendAuth.Resp().also {
            it.errCode = errCode
            it.state = state
            it.code = code
        }
        val app = RuntimeEnvironment.getApplication()
        val extras = Bundle().also { resp.toBundle(it) }
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            bundle = extras
            content = "weixin://sendresp?appid=" + Helper.getInstance().dataModel.weChatAppIdRuntime
        })
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
    }
}
