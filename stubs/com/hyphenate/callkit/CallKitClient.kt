// Stand-in for the call kit (com.hyphenate.callkit; not served by any registry): see README, Stand-ins.
package com.hyphenate.callkit

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.hyphenate.callkit.bean.CallType
import com.hyphenate.callkit.extension.addUserInfo
import com.hyphenate.callkit.extension.send
import com.hyphenate.callkit.interfaces.CallInfoProvider
import com.hyphenate.callkit.interfaces.getSyncUser
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.exceptions.HyphenateException
import com.hyphenate.util.EMLog
import java.util.UUID

/**
 * The call kit's entry point. The calls themselves (RTC) can't run here: a group call is its start,
 * the invitations that the IM carries.
 */
object CallKitClient {
    /** Supplies the users the kit shows (names in its screens, the inviter's info in invitations). */
    var callInfoProvider: CallInfoProvider? = null

    /**
     * Starts a group call in [groupId]: the kit lists the group's other members (owner, admins, members)
     * to pick from; each picked member gets an invitation, a text message to him with the call's
     * attributes (msgType "rtcCallWithAgora", type GROUP_CALL, callId, channelName, groupId) and the
     * inviter's info. Nothing happens if the current user can't read the group.
     */
    fun startGroupCall(context: Context, groupId: String) {
        val me = EMClient.getInstance().currentUser ?: return
        val members = try {
            groupMembers(groupId).filter { it != me }
        } catch (e: HyphenateException) {
            EMLog.e(TAG, "startGroupCall: can't read group $groupId: ${e.description}")
            return
        }
        val checked = BooleanArray(members.size)
        val names = members.map { callInfoProvider?.getSyncUser(it)?.nickname?.takeIf { n -> n.isNotEmpty() } ?: it }
        AlertDialog.Builder(context)
            .setTitle(SELECT_TITLE)
            .setMultiChoiceItems(names.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val called = members.filterIndexed { i, _ -> checked[i] }
                if (called.isNotEmpty()) invite(me, groupId, called)
            }
            .show()
    }

    private fun groupMembers(groupId: String): List<String> {
        val manager = EMClient.getInstance().groupManager()
        val group = manager.getGroup(groupId)
            ?: throw HyphenateException(EMError.GROUP_INVALID_ID, "no group $groupId")
        val ids = LinkedHashSet<String>()
        group.owner?.let { ids.add(it) }
        group.adminList?.let { ids.addAll(it) }
        var cursor = ""
        do {
            val page = manager.fetchGroupMembers(groupId, cursor, 200)
            ids.addAll(page.data)
            cursor = page.cursor
        } while (cursor.isNotEmpty())
        return ids.toList()
    }

    private fun invite(me: String, groupId: String, called: List<String>) {
        val callId = UUID.randomUUID().toString()
        val channelName = UUID.randomUUID().toString()
        val inviter = callInfoProvider?.getSyncUser(me)
        called.forEach { userId ->
            val message = EMMessage.createTxtSendMessage(INVITE_TEXT, userId)
            message.setAttribute("msgType", "rtcCallWithAgora")
            message.setAttribute("type", CallType.GROUP_CALL.code)
            message.setAttribute("callId", callId)
            message.setAttribute("channelName", channelName)
            message.setAttribute("groupId", groupId)
            message.addUserInfo(inviter?.nickname, inviter?.avatarUrl)
            message.send(onError = { code, error -> EMLog.e(TAG, "invite $userId failed: $code $error") })
        }
    }

    private const val TAG = "CallKitClient"
    private const val SELECT_TITLE = "选择成员"
    private const val INVITE_TEXT = "邀请你加入多人通话"
}
