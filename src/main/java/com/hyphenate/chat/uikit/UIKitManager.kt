package com.hyphenate.chat.uikit

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.interfaces.OnValueSuccess
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.provider.ChatUIKitUserProfileProvider
import com.hyphenate.util.EMLog

/**
 * The app's set-up of the UI kit: the kit's screens open the app's own activities ([ChatActivityRoute]);
 * the user profiles it shows come from the profiles the app keeps locally (DataModel), which
 * [ChatUIKitUserProfileProvider.fetchUsers] refreshes from the IM user info.
 */
object UIKitManager {

    /** Called once the kit is initialised. */
    fun init() {
        ChatUIKitClient.setCustomActivityRoute(ChatActivityRoute(Helper.getInstance().context))
        ChatUIKitClient.setUserProfileProvider(userProvider)
    }

    private val userProvider = object : ChatUIKitUserProfileProvider {
        override fun getUser(userId: String?): ChatUIKitProfile? {
            val user = Helper.getInstance().dataModel.getUser(userId) ?: return null
            return ChatUIKitProfile(user.userId, user.name, user.avatar, user.remark)
        }

        /**
         * Each user's nickname and avatar from the IM server replace the kept ones (the remark stays); a
         * failed fetch gives an empty list.
         */
        override fun fetchUsers(userIds: List<String>, onValueSuccess: OnValueSuccess<List<ChatUIKitProfile>>) {
            EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(
                userIds.toTypedArray(),
                arrayOf(EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL),
                object : EMValueCallBack<Map<String, EMUserInfo>> {
                    override fun onSuccess(value: Map<String, EMUserInfo>) {
                        val dataModel = Helper.getInstance().dataModel
                        val profiles = value.map { (id, info) ->
                            ChatUIKitProfile(id, info.nickname, info.avatarUrl, dataModel.getUser(id)?.remark)
                        }
                        profiles.forEach { dataModel.insertUser(it) }
                        ChatUIKitClient.updateUsersInfo(profiles)
                        onValueSuccess.onValueSuccess(profiles)
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        EMLog.e("UIKitManager", "fetchUsers failed: $error $errorMsg")
                        onValueSuccess.onValueSuccess(emptyList())
                    }
                },
            )
        }
    }
}
