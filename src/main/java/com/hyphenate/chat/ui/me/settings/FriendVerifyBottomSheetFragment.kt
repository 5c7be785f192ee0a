/*
 * Lets the user pick one of three friend-verification modes, stored as 0, 1 or 2 in the shared
 * data model's friendVerifyMode. The stored value is clamped into range and held in a local mode
 * that applyUi turns into one visible check mark and one highlighted label. Tapping an option
 * updates mode and the UI, saves the value, shows a toast, asks a SettingsActivity host to refresh
 * its rows and closes the sheet. The binding is valid only between onCreateView and onDestroyView.
 */
package com.hyphenate.chat.ui.me.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.BottomSheetFriendVerifyBinding
import com.hyphenate.easeui.common.extensions.showToast

class FriendVerifyBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): FriendVerifyBottomSheetFragment = FriendVerifyBottomSheetFragment()
    }

    private var _binding: BottomSheetFriendVerifyBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetFriendVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataModel = Helper.getInstance().dataModel
        // Clamps any out-of-range stored value, e.g. 5 becomes 2 and -1 becomes 0, so applyUi
        // marks exactly one option.
        var mode = dataModel.friendVerifyMode.coerceIn(0, 2)

        // Mode 0 maps to the allow-all row, 1 to need-verify and 2 to deny-all; the matching check
        // shows and its label turns primary, while the other two hide and go black.
        fun applyUi() {
            binding.ivCheckAllowAll.visibility = if (mode == 0) View.VISIBLE else View.GONE
            binding.ivCheckNeedVerify.visibility = if (mode == 1) View.VISIBLE else View.GONE
            binding.ivCheckDenyAll.visibility = if (mode == 2) View.VISIBLE else View.GONE
            val ctx = requireContext()
            binding.tvAllowAll.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (mode == 0) R.color.ease_color_primary else R.color.em_color_common_text_black
                )
            )
            binding.tvNeedVerify.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (mode == 1) R.color.ease_color_primary else R.color.em_color_common_text_black
                )
            )
            binding.tvDenyAll.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (mode == 2) R.color.ease_color_primary else R.color.em_color_common_text_black
                )
            )
        }

        // Draws the stored selection before any option is tapped.
        applyUi()
        binding.btnClose.setOnClickListener { dismiss() }
        binding.optionAllowAll.setOnClickListener {
            mode = 0
            applyUi()
            // Saved before the host is asked to refresh, so the refresh runs after the new value
            // is stored; a host that is not a SettingsActivity skips the refresh.
            dataModel.friendVerifyMode = 0
            showToast(requireContext(), getString(R.string.settings_friend_mode_applied))
            (activity as? SettingsActivity)?.refreshSettingsRows()
            dismiss()
        }
        binding.optionNeedVerify.setOnClickListener {
            mode = 1
            applyUi()
            dataModel.friendVerifyMode = 1
            showToast(requireContext(), getString(R.string.settings_friend_mode_applied))
            (activity as? SettingsActivity)?.refreshSettingsRows()
            dismiss()
        }
        binding.optionDenyAll.setOnClickListener {
            mode = 2
            applyUi()
            dataModel.friendVerifyMode = 2
            showToast(requireContext(), getString(R.string.settings_friend_mode_applied))
            (activity as? SettingsActivity)?.refreshSettingsRows()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; binding throws if touched after this.
        _binding = null
    }
}
