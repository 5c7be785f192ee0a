package com.hyphenate.chat

import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitProfile
import org.json.JSONObject
import standin.AppServerStandIn

/**
 * The state that a login leaves (the login flow is not these tests' subject): the user on the IM
 * server and on the app server, the app's login cache, the IM session and the profile it keeps locally.
 */
object LoggedIn {
    fun user(server: AppServerStandIn, imId: String, name: String, phone: String = "13800000000", appUserId: String = "$imId|app") {
        EMServerStandIn.getInstance().registerUser(imId, "pw")
        EMServerStandIn.getInstance().setUserInfo(imId, EMUserInfo.EMUserInfoType.NICKNAME, name)
        server.users[appUserId] = JSONObject().put("user_id", appUserId).put("name", name).put("mobile", phone)
        val dataModel = Helper.getInstance().dataModel
        dataModel.cacheRemoteBootstrapConfig(1001, "1001#shenmangtalk", "")
        dataModel.cacheAppLoginResult(1001, "127.0.0.1", 0, "uuid-$imId", phone, name, "token-$imId", appUserId, imId)
        dataModel.cacheAppUserDetailDataJson(server.users[appUserId].toString())
        Helper.getInstance().initSDK()
        EMClient.getInstance().logout(false, null)
        EMClient.getInstance().login(imId, "pw", null)
        dataModel.insertUser(ChatUIKitProfile(imId, name))
    }

    /** The app's process ends and starts again: the SDK's and the kit's memory is gone, what they saved is not. */
    fun restartApp() {
        EMClient.getInstance().reset()
        ChatUIKitClient.reset()
        Helper.getInstance().initSDK()
    }
}
