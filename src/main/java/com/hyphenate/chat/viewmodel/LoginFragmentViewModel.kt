/*
 * Wraps the login, verification-code and friend-adding calls as cold Flows, so no network work
 * runs until the UI collects, and each new collection runs the work again. The app-server and
 * WeChat paths chain two steps with flatMapConcat. First they exchange a password or WeChat code
 * for an IM username and token. Then they log into IM with that token (isTokenFlag true) and sync
 * the profile before emitting the user. Exceptions thrown by either step reach the collector.
 */
package com.hyphenate.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.hyphenate.chat.bean.LoginResult
import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.chat.repository.sendCodeFromServer
import com.hyphenate.chat.repository.syncImProfileFromCachedAppDetail
import com.hyphenate.chat.repository.tryAutoAddFriendBySuid as addFriendBySuidOnServer
import com.hyphenate.easeui.model.ChatUIKitUser
import com.hyphenate.util.EMLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow

class LoginFragmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A single repository instance is created with the ViewModel and is shared by every call
     * below.
     */
    private val mRepository = EMClientRepository()

    /**
     * The chained logins below call this same repository method with a token and true for
     * isTokenFlag; here the caller chooses the flag.
     */
    fun login(userName: String, pwd: String, isTokenFlag: Boolean = false): Flow<ChatUIKitUser> {
        return flow {
            emit(mRepository.loginToServer(userName, pwd, isTokenFlag))
        }
    }

    /**
     * 先通过应用服务器密码登录换取 IM token，再登录环信 IM。
     */
    fun loginFromAppServer(userName: String, userPassword: String, shareContactId: String?): Flow<ChatUIKitUser> {
        return flow {
            emit(mRepository.loginFromServer(userName, userPassword, shareContactId))
        }.flatMapConcat { loginResult: LoginResult? ->
            flow {
                // The !! operators make a null result, username or token throw
                // NullPointerException, which ends the flow with that error before any IM login is
                // attempted.
                val username = loginResult?.username!!
                val token = loginResult.token!!
                val result = mRepository.loginToServer(username, token, true)
                EMLog.d(
                    "AppEntrySelfAvatar",
                    "LoginFragmentViewModel.loginFromAppServer before syncImProfileFromCachedAppDetail imUser=${loginResult.username}"
                )
                // The collector gets the user only after this sync returns; it only logs its failures.
                syncImProfileFromCachedAppDetail()
                EMLog.d(
                    "AppEntrySelfAvatar",
                    "LoginFragmentViewModel.loginFromAppServer after syncImProfileFromCachedAppDetail"
                )
                emit(result)
            }
        }
    }

    /**
     * 微信登录：先用 code 换取 IM token，再登录环信 IM。
     */
    fun loginWithWeChatCode(wxCode: String, shareContactId: String?): Flow<ChatUIKitUser> {
        return flow {
            emit(mRepository.loginFromWeChatServer(wxCode, shareContactId))
        }.flatMapConcat { loginResult: LoginResult? ->
            flow {
                // The same non-null rule as the password path applies: a missing username or token
                // fails the flow here.
                val result = mRepository.loginToServer(
                    loginResult?.username!!,
                    loginResult.token!!,
                    true
                )
                EMLog.d(
                    "AppEntrySelfAvatar",
                    "LoginFragmentViewModel.loginWithWeChatCode before syncImProfileFromCachedAppDetail imUser=${loginResult.username}"
                )
                syncImProfileFromCachedAppDetail()
                EMLog.d(
                    "AppEntrySelfAvatar",
                    "LoginFragmentViewModel.loginWithWeChatCode after syncImProfileFromCachedAppDetail"
                )
                emit(result)
            }
        }
    }

    /**
     * 发送验证码
     */
    fun sendCode(phoneNumber: String): Flow<Int> {
        return flow {
            // Emits the Int returned by sendCodeFromServer once and then completes.
            emit(sendCodeFromServer(phoneNumber))
        }
    }

    /**
     * 尝试 [addFriendBySuidOnServer]，发射其返回结果。
     */
    fun tryAutoAddFriendBySuid(suid: String): Flow<Boolean> = flow {
        // Emits one Boolean, and a second collection repeats the server call.
        emit(addFriendBySuidOnServer(suid))
    }
}
