/*
 * Exposes three repository calls to the splash screen as cold Flows. Each call runs only when a
 * collector starts, and again for every new collector. Each Flow emits exactly one value.
 */
package com.hyphenate.chat.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.chat.repository.tryAutoAddFriendBySuid as addFriendBySuidOnServer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 启动页相关 ViewModel。
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    private val mRepository = EMClientRepository()

    /**
     * 从环信加载全部信息，发出是否成功。
     */
    fun loginData(): Flow<Boolean> = flow {
        emit(mRepository.loadAllInfoFromHX())
    }

    /** 拉取并缓存应用配置，完成后发出 [Unit]（忽略结果）。 */
    fun fetchAppConfig(): Flow<Unit> = flow {
        mRepository.fetchAndCacheAppConfig()
        // Any result of the fetch is discarded. Unit is emitted only after the call returns, so
        // collectors learn only that it finished.
        emit(Unit)
    }

    /** 尝试按 SUID 自动添加好友，发出是否成功。 */
    fun tryAutoAddFriendBySuid(suid: String): Flow<Boolean> = flow {
        emit(addFriendBySuidOnServer(suid))
    }
}
