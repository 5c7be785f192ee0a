package com.hyphenate.chat.uikit

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.common.bus.ChatUIKitFlowBus
import com.hyphenate.easeui.interfaces.OnValueSuccess
import com.hyphenate.easeui.model.ChatUIKitEvent
import com.hyphenate.easeui.model.ChatUIKitGroupProfile
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.provider.ChatUIKitGroupProfileProvider
import com.hyphenate.easeui.provider.ChatUIKitUserProfileProvider
import com.hyphenate.util.EMLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's set-up of the UI kit: the kit's screens open the app's own activities ([ChatActivityRoute]);
 * the user profiles it shows come from the profiles the app keeps locally (DataModel), which
 * [ChatUIKitUserProfileProvider.fetchUsers] refreshes from the IM user info; the group profiles are this
 * object's. A group's avatar, when the kit has none yet, is fetched once in the background
 * ([fetchGroupAvatarAsync]: the group's detail on the IM server, else the app server) and then given to the kit.
 */
object UIKitManager : ChatUIKitGroupProfileProvider {
    /** Avatar URLs found, by group id. */
    internal val groupAvatarCache = ConcurrentHashMap<String, String>()

    /** The groups whose avatar is being fetched now. */
    internal val groupAvatarFetching: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Called once the kit is initialised. */
    fun init() {
        ChatUIKitClient.setCustomActivityRoute(ChatActivityRoute(Helper.getInstance().context))
        ChatUIKitClient.setUserProfileProvider(userProvider)
        ChatUIKitClient.groupProfileProvider = this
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

    /**
     * The group's name (the SDK's, else the kit's) and avatar (found before, else the kit's); without an
     * avatar the fetch starts, once at a time per group.
     */
    override fun getGroup(id: String?): ChatUIKitGroupProfile? {
        if (id.isNullOrEmpty()) return null
        val group = EMClient.getInstance().groupManager().getGroup(id)
        val known = ChatUIKitClient.getCachedGroup(id)
        val avatar = groupAvatarCache[id] ?: known?.avatar?.takeIf { it.isNotBlank() }
        if (avatar == null && groupAvatarFetching.add(id)) {
            scope.launch { fetchGroupAvatarAsync(id, group?.groupName ?: known?.name) }
        }
        return ChatUIKitGroupProfile(id, group?.groupName ?: known?.name, avatar)
    }

    /** The avatar in the group's detail on the IM server (its own, else its extension's); "" if none or on error. */
    internal suspend fun fetchAvatarFromHyphenateGroupDetail(gid: String): String? =
        suspendCoroutine { continuation ->
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(gid, GroupAvatarCallback(continuation, gid))
        }

    /** Tells the conversation list that the group's avatar changed. */
    internal fun notifyConversationGroupAvatarUpdated(gid: String) {
        ChatUIKitFlowBus.withStick<ChatUIKitEvent>(ChatUIKitEvent.EVENT.UPDATE.name).post(
            scope,
            ChatUIKitEvent(ChatUIKitEvent.EVENT.UPDATE.name, ChatUIKitEvent.TYPE.CONVERSATION, gid),
        )
    }
}
