package com.hyphenate.chat.ui.login

import com.hyphenate.util.EMLog
import kotlinx.coroutines.flow.FlowCollector

/** The config fetch only tells that it finished; the repository has cached what it got. */
internal object AppConfigCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        EMLog.d("SplashActivity", "app config fetched")
    }
}
