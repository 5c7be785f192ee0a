/*
 * Runs the account settings screen. onCreate wires each row and button, writes the version line
 * and ends with refreshSettingsRows, which reads the cached data model; the inviter sheet gets the
 * share contact id read at tap time. Logout and account cancellation each pass through a confirm
 * dialog and then run in lifecycleScope. Logout returns to login only when the repository reports
 * no error, while cancellation, once its own call succeeds, logs out and then returns to login.
 * Any other code shows one generic failure toast and leaves the screen open.
 */
package com.hyphenate.chat.ui.me.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.hyphenate.EMError
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivitySettingsBinding
import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.chat.ui.login.LoginActivity
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import kotlinx.coroutines.launch

/**
 * Settings: feedback, inviter and friend-verification rows (each opens its bottom sheet), app
 * permissions, the version, logout and account cancellation. The sheets call [refreshSettingsRows]
 * after a change.
 */
class SettingsActivity : ChatUIKitBaseActivity<ActivitySettingsBinding>() {

    /**
     * Held for the activity's life; both account actions call it inside lifecycleScope, so their
     * coroutines are cancelled when the activity is destroyed.
     */
    private val repository = EMClientRepository()

    override fun getViewBinding(inflater: LayoutInflater): ActivitySettingsBinding =
        ActivitySettingsBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.rowFeedback.setOnClickListener {
            FeedbackBottomSheetFragment.newInstance().show(supportFragmentManager, "feedback")
        }
        binding.rowInviter.setOnClickListener {
            val shareContactId = Helper.getInstance().dataModel.parseAppUserShareContactId()
            InviterBottomSheetFragment.newInstance(shareContactId).show(supportFragmentManager, "inviter")
        }
        binding.rowFriendVerify.setOnClickListener {
            FriendVerifyBottomSheetFragment.newInstance().show(supportFragmentManager, "friend_verify")
        }
        binding.rowPermission.setOnClickListener {
            // Opens the system app-details page of this package, where the user grants or revokes
            // permissions.
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
        }
        // versionName can be null; orEmpty turns it into an empty string so the format still gets
        // an argument.
        val version = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        binding.tvAboutVersion.text = getString(R.string.settings_version_format, version)
        binding.btnLogout.setOnClickListener {
            confirm(R.string.settings_confirm_logout) { logout() }
        }
        binding.btnCancelAccount.setOnClickListener {
            confirm(R.string.settings_confirm_cancel_account) { cancelAccount() }
        }
        refreshSettingsRows()
    }

    /** Shows the inviter and the friend-verification mode as the cached settings hold them. */
    fun refreshSettingsRows() {
        val dataModel = Helper.getInstance().dataModel
        val shareContactId = dataModel.parseAppUserShareContactId()
        // Only a positive id counts as set: 0 or a negative value shows the not-set text.
        binding.tvInviterValue.text =
            if (shareContactId > 0) shareContactId.toString() else getString(R.string.settings_inviter_not_set)
        binding.tvFriendVerifyValue.setText(
            when (dataModel.friendVerifyMode.coerceIn(0, 2)) {
                0 -> R.string.settings_friend_mode_allow_all
                1 -> R.string.settings_friend_mode_need_verify
                else -> R.string.settings_friend_mode_deny_all
            }
        )
    }

    /**
     * The action runs only on the positive button; cancel passes a null listener, which just
     * dismisses the dialog.
     */
    private fun confirm(message: Int, action: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ -> action() }
            .show()
    }

    private fun logout() {
        lifecycleScope.launch {
            val code = repository.logout(true)
            if (code == EMError.EM_NO_ERROR) backToLogin() else showToast(getString(R.string.group_mgmt_operation_failed))
        }
    }

    /** The app server removes the account; the IM session then ends as on logout. */
    private fun cancelAccount() {
        lifecycleScope.launch {
            val code = repository.cancelAccount()
            // A failed cancellation stops here, so the session stays logged in and the screen
            // stays open.
            if (code != EMError.EM_NO_ERROR) {
                showToast(getString(R.string.group_mgmt_operation_failed))
                return@launch
            }
            repository.logout(true)
            backToLogin()
        }
    }

    private fun backToLogin() {
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so back from the login screen
        // cannot reach settings or any screen opened before it.
        startActivity(
            Intent(this, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
