/*
 * Lets the user edit their nickname, with a live length counter and a save action in the title
 * bar. The current name arrives as an extra. Saving trims it, rejects empty text, and then updates
 * the app server and the IM user info in that order; applySelfProfile then stores the name locally
 * and the screen closes. A failure at any step keeps the screen open and shows a toast with the
 * error message.
 */
package com.hyphenate.chat.ui.me

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityMeInformationEditBinding
import com.hyphenate.chat.repository.EMClientRepository
import com.hyphenate.chat.repository.ProfileInfoRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast
import kotlinx.coroutines.launch

/**
 * Edits the user's nickname (activity_me_information_edit): saved to the app server's user record
 * and the IM user info, then kept locally; the screen closes once both took it.
 */
class EditUserNicknameActivity : ChatUIKitBaseActivity<ActivityMeInformationEditBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): ActivityMeInformationEditBinding =
        ActivityMeInformationEditBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.titleBar.menu.add(cn.xingto.shenmangtalk.R.string.me_information_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.titleBar.setOnMenuItemClickListener {
            save()
            true
        }
        // The watcher redraws the counter on every edit, including the setText of the initial name
        // below.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showCount()
        })
        binding.etName.setText(intent.getStringExtra(EXTRA_NICKNAME).orEmpty())
        showCount()
    }

    private fun showCount() {
        // Shows the length of the untrimmed text against MAX_LENGTH, so "Zhang San" counts 9 of 20
        // and spaces count too.
        binding.inputNameCount.text =
            getString(R.string.main_about_me_information_change_name_count, binding.etName.length(), MAX_LENGTH)
    }

    private fun save() {
        val name = binding.etName.text.toString().trim()
        if (name.isEmpty()) {
            showToast(getString(cn.xingto.shenmangtalk.R.string.me_information_nick_empty))
            return
        }
        lifecycleScope.launch {
            try {
                // getOrThrow turns a failed app-server result into an exception, so the IM update
                // and the local save are skipped when the app server rejects the name.
                EMClientRepository().updateAppUserFields(name = name).getOrThrow()
                ProfileInfoRepository().updateNickname(name)
                applySelfProfile(name = name)
                finish()
            } catch (e: Exception) {
                showToast(getString(cn.xingto.shenmangtalk.R.string.me_information_update_failed, e.message.orEmpty()))
            }
        }
    }

    companion object {
        const val EXTRA_NICKNAME = "nickname"
        /**
         * The limit shown in the counter.
         */
        private const val MAX_LENGTH = 20
    }
}
