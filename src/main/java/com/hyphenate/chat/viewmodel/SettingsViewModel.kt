/*
 * Offers three suspend calls, each forwarding to its own EMClientRepository on the IO dispatcher
 * and returning that result unchanged.
 */
package com.hyphenate.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.hyphenate.chat.repository.EMClientRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per view model, so the three calls share this instance.
     */
    private val repository = EMClientRepository()

    suspend fun updateShareContactIdOnce(shareContactId: Long): Result<Unit> {
        // withContext suspends the caller until the repository call ends on an IO thread, then
        // resumes on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            repository.updateAppUserShareContactId(shareContactId)
        }
    }

    suspend fun refreshUserDetailOnce(): Boolean {
        return withContext(Dispatchers.IO) {
            repository.refreshCachedAppUserDetail()
        }
    }

    suspend fun submitFeedbackOnce(content: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            repository.submitAppFeedback(content)
        }
    }
}
