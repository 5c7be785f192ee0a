/*
 * Fills in the signed-in user's chat nickname and avatar from the cached app user detail JSON, but
 * only where the chat server has none. It then stores the merged profile locally and makes it the
 * UI kit's current user. It reads the cached JSON and the current user id, fetches the server-side
 * nickname and avatar, and pushes any missing values through ProfileInfoRepository. Any exception
 * along the way is logged and swallowed, so callers never see a failure.
 */
package com.hyphenate.chat.repository

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chat.Helper
import com.hyphenate.chat.common.suspend.fetUserInfo
import com.hyphenate.easeui.ChatUIKitClient
import com.hyphenate.easeui.model.ChatUIKitProfile
import com.hyphenate.util.EMLog
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal suspend fun syncImProfileFromCachedAppDetail() {
    try {
        val dm = Helper.getInstance().dataModel
        val raw = dm.appUserDetailDataJson
        // With no cached detail there is nothing to merge, so the function returns before any
        // network call.
        if (raw.isBlank()) {
            EMLog.d("syncImProfileFromCachedAppDetail", "no cached app user detail")
            EMLog.d("AppEntrySelfAvatar", "syncImProfileFromCachedAppDetail skip: no cached app user detail json")
            return
        }
        // Malformed JSON throws here and ends in the catch block; optString returns an empty
        // string for missing keys, so absent name or avatar fields count as empty.
        val detailObj = JSONObject(raw)
        val detailName = detailObj.optString("name").trim()
        val detailAvatar = detailObj.optString("avatar").trim()
        // A null current user becomes an empty string so that the blank check below covers both
        // cases.
        val myId = EMClient.getInstance().currentUser?.trim() ?: ""
        if (myId.isBlank()) {
            EMLog.d("syncImProfileFromCachedAppDetail", "currentUser empty")
            EMLog.d("AppEntrySelfAvatar", "syncImProfileFromCachedAppDetail skip: currentUser empty")
            return
        }
        EMLog.d(
            "AppEntrySelfAvatar",
            "syncImProfileFromCachedAppDetail begin imUserId=$myId detailNameLen=${detailName.length} detailAvatarLen=${detailAvatar.length} detailAvatarUrl=$detailAvatar"
        )

        val repo = ProfileInfoRepository()
        // The result is cast to a map keyed by user id; a missing entry leaves both the nickname
        // and the avatar empty.
        val infoMap = EMClient.getInstance().userInfoManager()
            .fetUserInfo(
                listOf(myId),
                listOf(
                    EMUserInfo.EMUserInfoType.NICKNAME,
                    EMUserInfo.EMUserInfoType.AVATAR_URL,
                ),
            ) as Map<String, EMUserInfo>
        val myInfo = infoMap[myId]
        val imNick = myInfo?.nickname.orEmpty().trim()
        val imAvatar = myInfo?.avatarUrl.orEmpty().trim()
        EMLog.d(
            "AppEntrySelfAvatar",
            "syncImProfileFromCachedAppDetail imMeta nick=$imNick imAvatarLen=${imAvatar.length} imAvatarUrl=$imAvatar"
        )

        var effectiveName = imNick
        var effectiveAvatar = imAvatar
        // A nickname equal to the user id counts as unset: if myId is "u1" and the server nick is
        // "u1", a cached name such as "Alice" replaces it both on the server and locally.
        val needPushName = imNick.isBlank() || imNick == myId
        if (needPushName && detailName.isNotEmpty()) {
            repo.updateNickname(detailName)
            effectiveName = detailName
            EMLog.d(
                "AppEntrySelfAvatar",
                "syncImProfileFromCachedAppDetail applied detailName as nick (im nick empty or equals id)"
            )
        }
        // An existing server avatar always wins; the cached avatar URL is uploaded only when the
        // server has none.
        if (imAvatar.isBlank() && detailAvatar.isNotEmpty()) {
            repo.uploadAvatarToChatServer(detailAvatar)
            EMLog.d(
                "AppEntrySelfAvatar",
                "syncImProfileFromCachedAppDetail pushed detailAvatar to IM (im avatar was blank)"
            )
            effectiveAvatar = detailAvatar
        }

        // If no name is known, the id is shown as the name; a blank avatar is stored as null
        // rather than as an empty string.
        val localUser = ChatUIKitProfile(
            id = myId,
            name = effectiveName.ifBlank { myId },
            avatar = effectiveAvatar.ifBlank { null }
        )
        EMLog.d(
            "AppEntrySelfAvatar",
            "syncImProfileFromCachedAppDetail writeLocal profileId=${localUser.id} name=${localUser.name} avatarLen=${localUser.avatar?.length ?: 0} avatarUrl=${localUser.avatar.orEmpty()}"
        )
        // The profile is written to the local data model first and then handed to the UI kit, so
        // both hold the same merged values.
        dm.insertUser(localUser)
        ChatUIKitClient.updateCurrentUser(localUser)
    } catch (e: Throwable) {
        EMLog.e("syncImProfileFromCachedAppDetail", e.message)
        EMLog.e("AppEntrySelfAvatar", "syncImProfileFromCachedAppDetail error: ${e.message}")
    }
}
