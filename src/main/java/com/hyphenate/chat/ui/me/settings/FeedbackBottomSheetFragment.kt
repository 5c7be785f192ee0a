/*
 * Shows a bottom sheet where the user types feedback and sends it through the activity-scoped
 * SettingsViewModel. Submit trims the text and rejects it when empty; otherwise a coroutine tied
 * to the view lifecycle awaits submitFeedbackOnce and reacts to its success or failure. The view
 * binding exists only between onCreateView and onDestroyView, so every listener reads it through
 * the non-null accessor inside that window.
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
import com.hyphenate.chat.databinding.BottomSheetFeedbackBinding
import com.hyphenate.chat.viewmodel.SettingsViewModel
import com.hyphenate.easeui.common.extensions.showToast
import kotlinx.coroutines.launch

/** Submit sends plain text; user sees a toast when sent or failed, and the sheet dismisses once sent. */
class FeedbackBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): FeedbackBottomSheetFragment = FeedbackBottomSheetFragment()
    }

    private var _binding: BottomSheetFeedbackBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keyed to the activity, so this sheet gets the same SettingsViewModel instance as its
        // host activity.
        val settingsVm = ViewModelProvider(
            requireActivity()
        ).get(SettingsViewModel::class.java)

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSubmit.setOnClickListener {
            // A null text becomes an empty string, and whitespace-only input such as "   " trims
            // to empty and is rejected below without calling the view model.
            val text = binding.etFeedback.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) {
                showToast(requireContext(), getString(R.string.settings_feedback_empty))
                return@setOnClickListener
            }
            // The view lifecycle scope cancels this coroutine when the sheet's view is destroyed.
            // On failure the toast shows the exception message, or an empty string if it has none.
            viewLifecycleOwner.lifecycleScope.launch {
                settingsVm.submitFeedbackOnce(text)
                    .onSuccess {
                        showToast(requireContext(), getString(R.string.settings_feedback_sent))
                        dismiss()
                    }
                    .onFailure { e ->
                        showToast(requireContext(), e.message.orEmpty())
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
