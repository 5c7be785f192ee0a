/*
 * Shows a bottom sheet for entering a positive numeric inviter ID, prefilled from the value given
 * to newInstance when that value is above zero. On save, the input is trimmed and checked, and
 * invalid input only shows the hint toast. A valid ID goes through the activity-scoped
 * SettingsViewModel in a coroutine. On success it refreshes user detail and the host's settings
 * rows, then dismisses; on failure it toasts the error message.
 */
package com.hyphenate.chat.ui.me.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.BottomSheetInviterBinding
import com.hyphenate.chat.viewmodel.SettingsViewModel
import com.hyphenate.easeui.common.extensions.showToast
import kotlinx.coroutines.launch

class InviterBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetInviterBinding? = null
    /**
     * Throws if read while _binding is null, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetInviterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the sheet uses the same SettingsViewModel instance as other
        // users of that activity.
        val viewModel = ViewModelProvider(requireActivity())[SettingsViewModel::class.java]
        val initialId = requireArguments().getLong(ARG_INITIAL_ID, 0L)
        // Zero is the default, so newInstance(0) or a negative ID leaves the field blank.
        if (initialId > 0L) {
            binding.etInviterId.setText(initialId.toString())
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener {
            val raw = binding.etInviterId.text?.toString()?.trim().orEmpty()
            if (raw.isEmpty()) {
                requireContext().showToast(getString(R.string.settings_inviter_id_hint))
                return@setOnClickListener
            }
            // Null for input such as "12a" or values beyond the Long range; these get the same
            // hint as "0" or "-5".
            val id = raw.toLongOrNull()
            if (id == null || id <= 0L) {
                requireContext().showToast(getString(R.string.settings_inviter_id_hint))
                return@setOnClickListener
            }
            // This scope is cancelled when the view is destroyed, so callbacks do not run against
            // a torn-down view.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.updateShareContactIdOnce(id)
                    .onSuccess {
                        viewModel.refreshUserDetailOnce()
                        requireContext().showToast(getString(R.string.settings_inviter_saved))
                        (activity as? SettingsActivity)?.refreshSettingsRows()
                        dismiss()
                    }
                    .onFailure { throwable ->
                        requireContext().showToast(throwable.message.orEmpty())
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, since the fragment can outlive its view.
        _binding = null
    }

    companion object {
        private const val ARG_INITIAL_ID = "initial_id"

        /**
         * Keeping the ID in arguments lets it survive fragment recreation.
         */
        fun newInstance(initialShareContactId: Long): InviterBottomSheetFragment {
            return InviterBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_INITIAL_ID, initialShareContactId)
                }
            }
        }
    }
}
