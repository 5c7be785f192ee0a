// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui

import android.content.Context
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.hyphenate.chat.EMSilentModeResult
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.configs.ChatUIKitConfig
import com.hyphenate.easeui.interfaces.ChatUIKitGroupListener
import com.hyphenate.easeui.model.ChatUIKitGroupProfile
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.easeui.provider.ChatUIKitCustomActivityRoute
import com.hyphenate.easeui.provider.ChatUIKitGroupProfileProvider
import com.hyphenate.easeui.provider.ChatUIKitEmojiconInfoProvider
import com.hyphenate.easeui.provider.ChatUIKitUserProfileProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * The kit's entry point: the application context, the app's user-profile provider, the current
 * user's profile and the kit's caches of user and group profiles.
 */
object ChatUIKitClient {
    /** The application context, once [init] ran; null before. */
    @get:JvmName("context")
    var context: Context? = null
        private set

    /** The application context, once [init] ran; null before. */
    fun getContext(): Context? = context

    /** Looks up the emojis (stickers) that messages name by id; set by the app, else null. */
    var emojiconInfoProvider: ChatUIKitEmojiconInfoProvider? = null

    private var userProvider: ChatUIKitUserProfileProvider? = null

    @Volatile
    private var currentUser: ChatUIKitProfile? = null

    private val userCache = ConcurrentHashMap<String, ChatUIKitProfile>()
    private val groupCache = ConcurrentHashMap<String, ChatUIKitGroupProfile>()

    private var customActivityRoute: ChatUIKitCustomActivityRoute? = null
    private val config = ChatUIKitConfig()

    /** The app's source of group profiles (name, avatar), or null. */
    var groupProfileProvider: ChatUIKitGroupProfileProvider? = null

    /** Lets the app send the kit's screen intents to its own activities (null: the kit's own). */
    fun setCustomActivityRoute(route: ChatUIKitCustomActivityRoute?) {
        customActivityRoute = route
    }

    fun getCustomActivityRoute(): ChatUIKitCustomActivityRoute? = customActivityRoute

    /** The kit's settings. */
    fun getConfig(): ChatUIKitConfig? = config

    /** [listener] hears of the changes that others make to the current user's groups. */
    fun addGroupChangeListener(listener: ChatUIKitGroupListener) {
        EMClient.getInstance().groupManager().addGroupChangeListener(listener)
    }

    fun removeGroupChangeListener(listener: ChatUIKitGroupListener) {
        EMClient.getInstance().groupManager().removeGroupChangeListener(listener)
    }

    /** Whether the current user turned alerts off for the conversation (do not disturb), as the IM server has it. */
    fun checkMutedConversationList(conversationId: String): Boolean {
        var silent = false
        val answered = java.util.concurrent.CountDownLatch(1)
        EMClient.getInstance().pushManager().getSilentModeForConversation(conversationId,
            EMConversation.EMConversationType.GroupChat, object : EMValueCallBack<EMSilentModeResult> {
                override fun onSuccess(value: EMSilentModeResult) {
                    silent = value.isSilent
                    answered.countDown()
                }

                override fun onError(error: Int, errorMsg: String?) {
                    answered.countDown()
                }
            })
        answered.await(5, java.util.concurrent.TimeUnit.SECONDS)
        return silent
    }

    /** The group profile in the kit's cache (given to [updateGroupInfo]), or null. */
    fun getCachedGroup(groupId: String): ChatUIKitGroupProfile? = groupCache[groupId]

    /** Keeps the application context and initialises the IM SDK with [options]. */
    fun init(context: Context, options: EMOptions) {
        this.context = context.applicationContext ?: context
        EMClient.getInstance().init(context, options)
    }

    fun setUserProfileProvider(provider: ChatUIKitUserProfileProvider?) {
        userProvider = provider
    }

    fun getUserProvider(): ChatUIKitUserProfileProvider? = userProvider

    /**
     * The logged-in IM user's profile: the one given to [updateCurrentUser] when it is that user's,
     * else the cached profile of that id, else the app's provider's, else a profile holding only the id.
     * Null when nobody is logged in.
     */
    fun getCurrentUser(): ChatUIKitProfile? {
        val id = EMClient.getInstance().currentUser
        if (id.isNullOrEmpty()) return null
        currentUser?.takeIf { it.id == id }?.let { return it }
        return userCache[id] ?: userProvider?.getUser(id) ?: ChatUIKitProfile(id)
    }

    /** Sets the current user's profile; the cache of user profiles takes it too. */
    fun updateCurrentUser(user: ChatUIKitProfile) {
        currentUser = user
        userCache[user.id] = user
    }

    /** Puts these user profiles in the kit's cache, replacing those with the same ids. */
    fun updateUsersInfo(users: List<ChatUIKitProfile>) {
        users.forEach { userCache[it.id] = it }
    }

    /** Puts these group profiles in the kit's group cache, replacing those with the same ids. */
    fun updateGroupInfo(groups: List<ChatUIKitGroupProfile>) {
        groups.forEach { groupCache[it.id] = it }
    }

    /** Forgets the profiles, the route and the providers held in memory, as the end of the app's process does (for tests). */
    fun reset() {
        currentUser = null
        userProvider = null
        customActivityRoute = null
        groupProfileProvider = null
        userCache.clear()
        groupCache.clear()
    }

    internal fun getCachedUser(userId: String): ChatUIKitProfile? = userCache[userId]

    internal fun cacheUser(user: ChatUIKitProfile) {
        userCache[user.id] = user
    }
}
