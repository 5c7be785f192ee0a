// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.viewmodel.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroupOptions
import com.hyphenate.chat.EMSilentModeResult
import com.hyphenate.easeui.feature.group.interfaces.IUIKitGroupResultView
import com.hyphenate.easeui.repository.ChatUIKitGroupRepository
import com.hyphenate.exceptions.HyphenateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The kit's group view model: each request runs on the IM SDK off the main thread and reports to the
 * attached view on the main thread (its *Success or *Fail method).
 */
open class ChatUIKitGroupViewModel : ViewModel(), IGroupRequest {
    private var view: IUIKitGroupResultView? = null
    private val repository = ChatUIKitGroupRepository()
    private val groupManager get() = EMClient.getInstance().groupManager()

    override fun attachView(view: IUIKitGroupResultView) {
        this.view = view
    }

    override fun onCleared() {
        view = null
    }

    /** Runs [call] on IO; its value goes to [done], a HyphenateException to [failed]. */
    private fun <T> request(call: suspend () -> T, failed: (Int, String) -> Unit, done: (T) -> Unit) {
        viewModelScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { Result.success(call()) }
            } catch (e: HyphenateException) {
                Result.failure(e)
            }
            result.onSuccess(done).onFailure { e ->
                val he = e as HyphenateException
                failed(he.errorCode, he.description.orEmpty())
            }
        }
    }

    override fun createGroup(groupName: String, desc: String, members: List<String>, reason: String, options: EMGroupOptions) {
        request({ groupManager.createGroup(groupName, desc, members.toTypedArray(), reason, options) },
            { code, error -> view?.createGroupFail(code, error) }) { view?.createGroupSuccess(it) }
    }

    override fun fetchGroupDetails(groupId: String) {
        request({ repository.fetchGroupDetails(groupId) },
            { code, error -> view?.fetchGroupDetailFail(code, error) }) { view?.fetchGroupDetailSuccess(it) }
    }

    override fun fetchGroupMemberFromService(groupId: String) {
        request({ repository.fetGroupMemberFromService(groupId) },
            { code, error -> view?.fetchGroupMemberFail(code, error) }) { view?.fetchGroupMemberSuccess(it.toMutableList()) }
    }

    override fun makeSilentModeForConversation(conversationId: String, conversationType: EMConversation.EMConversationType) {
        viewModelScope.launch {
            EMClient.getInstance().pushManager().setSilentModeForConversation(conversationId, conversationType,
                object : EMValueCallBack<EMSilentModeResult> {
                    override fun onSuccess(value: EMSilentModeResult) {
                        viewModelScope.launch { view?.makeSilentForGroupSuccess(value) }
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        viewModelScope.launch { view?.makeSilentForGroupFail(error, errorMsg) }
                    }
                })
        }
    }

    override fun cancelSilentForConversation(conversationId: String, conversationType: EMConversation.EMConversationType) {
        viewModelScope.launch {
            EMClient.getInstance().pushManager().clearRemindTypeForConversation(conversationId, conversationType,
                object : EMCallBack {
                    override fun onSuccess() {
                        viewModelScope.launch { view?.cancelSilentForGroupSuccess() }
                    }

                    override fun onError(code: Int, error: String?) {
                        viewModelScope.launch { view?.cancelSilentForGroupFail(code, error) }
                    }
                })
        }
    }

    override fun clearConversationMessage(conversationId: String) {
        request({ EMClient.getInstance().chatManager().deleteConversation(conversationId, true) },
            { _, _ -> }) { view?.clearConversationByGroupSuccess(conversationId) }
    }

    override fun leaveChatGroup(groupId: String) {
        request({ groupManager.leaveGroup(groupId) }, { _, _ -> }) { view?.leaveChatGroupSuccess() }
    }
}
