package com.hyphenate.chat.common.push

import android.app.Application
import android.content.Context
import com.hyphenate.chat.common.PushActivityLifecycleCallback
import com.hyphenate.easeui.common.extensions.isMainProcess
import com.hyphenate.push.EMPushConfig
import com.hyphenate.push.EMPushHelper
import com.hyphenate.push.EMPushType
import com.hyphenate.push.PushListener
import com.hyphenate.util.EMLog

object PushManager {
    private const val TAG = "PushManager"
    private const val VENDOR_HUAWEI = "huawei"
    private const val VENDOR_HONOR = "honor"
    private const val VENDOR_OPPO = "oppo"

    fun initPush(context: Context) {
        if (!context.isMainProcess()) {
            return
        }

        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(PushActivityLifecycleCallback())

        initOppoPushIfNeeded(context)

        initHonorPushIfNeeded(context)

        EMPushHelper.getInstance().setPushListener(object : PushListener() {
            override fun onBindTokenSuccess(pushType: EMPushType?, pushToken: String?) {
                EMLog.d(TAG, "onBindTokenSuccess: pushType: $pushType, pushToken: $pushToken")
            }

            override fun onError(pushType: EMPushType?, errorCode: Long) {
                EMLog.e(TAG, "onError: pushType: $pushType, errorCode: $errorCode")
            }

            override fun isSupportPush(type: EMPushType?, pushConfig: EMPushConfig?): Boolean {
                return when (type) {
                    EMPushType.FCM -> false
                    EMPushType.HONORPUSH -> false
                    else -> super.isSupportPush(type, pushConfig)
                }
            }
        })
    }

    fun getPushTokenAndSend(context: Context) {
        // The build vendor is fixed to "xiaomi", so no delegate is called here.
        when ("xiaomi") {
            VENDOR_HUAWEI -> invokeVendorDelegate(
                "com.hyphenate.chat.common.push.vendor.HuaweiPushDelegate",
                "getPushTokenAndSend",
                context
            )
            VENDOR_HONOR -> invokeVendorDelegate(
                "com.hyphenate.chat.common.push.vendor.HonorPushDelegate",
                "getPushTokenAndSend",
                context
            )
        }
    }

    private fun initHonorPushIfNeeded(context: Context): Boolean {
        return false
    }

    private fun initOppoPushIfNeeded(context: Context) {
    }

    private fun invokeVendorDelegate(
        className: String,
        methodName: String,
        context: Context
    ): Any? {
        return runCatching {
            val clazz = Class.forName(className)
            val instance = runCatching { clazz.getField("INSTANCE").get(null) }
                .getOrElse { clazz.getDeclaredConstructor().newInstance() }
            instance.javaClass.getMethod(methodName, Context::class.java).invoke(instance, context)
        }.onFailure { e ->
            EMLog.e(TAG, "$className#$methodName failed: ${e.message}")
        }.getOrNull()
    }
}
