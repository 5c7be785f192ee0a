package com.hyphenate.chat.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.chat.databinding.FragmentDialogBaseBinding

/**
 * The app's base dialog (fragment_dialog_base): a title, a middle part that subclasses fill, and a
 * cancel and a confirm button.
 */
open class DialogFragment : androidx.fragment.app.DialogFragment() {
    interface OnConfirmClickListener {
        fun onConfirmClick(v: View?)
    }

    interface OnCancelClickListener {
        fun onCancelClick(v: View?)
    }

    protected var baseBinding: FragmentDialogBaseBinding? = null
    internal var title: Int = 0
    internal var confirmText: Int = 0
    internal var cancelText: Int = 0
    internal var confirmClickListener: OnConfirmClickListener? = null
    internal var cancelClickListener: OnCancelClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDialogBaseBinding.inflate(inflater, container, false)
        baseBinding = binding
        createMiddleView(inflater, binding.rlDialogMiddle)?.let {
            binding.rlDialogMiddle.addView(it)
            binding.groupMiddle.visibility = View.VISIBLE
        }
        if (title != 0) binding.tvDialogTitle.setText(title)
        if (confirmText != 0) binding.btnDialogConfirm.setText(confirmText)
        if (cancelText != 0) binding.btnDialogCancel.setText(cancelText)
        binding.btnDialogConfirm.setOnClickListener {
            dismiss()
            confirmClickListener?.onConfirmClick(it)
        }
        binding.btnDialogCancel.setOnClickListener {
            dismiss()
            cancelClickListener?.onCancelClick(it)
        }
        return binding.root
    }

    /** The middle part of the dialog; none by default. */
    protected open fun createMiddleView(inflater: LayoutInflater, parent: ViewGroup): View? = null

    override fun onDestroyView() {
        baseBinding = null
        super.onDestroyView()
    }

    open class Builder(protected val activity: AppCompatActivity) {
        protected open fun createDialog(): DialogFragment = DialogFragment()

        private var title = 0
        private var confirmText = 0
        private var cancelText = 0
        private var confirmClickListener: OnConfirmClickListener? = null
        private var cancelClickListener: OnCancelClickListener? = null

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setOnConfirmClickListener(@StringRes text: Int, listener: OnConfirmClickListener) = apply {
            confirmText = text
            confirmClickListener = listener
        }

        fun setOnCancelClickListener(@StringRes text: Int, listener: OnCancelClickListener) = apply {
            cancelText = text
            cancelClickListener = listener
        }

        fun show(): DialogFragment {
            val dialog = createDialog()
            dialog.title = title
            dialog.confirmText = confirmText
            dialog.cancelText = cancelText
            dialog.confirmClickListener = confirmClickListener
            dialog.cancelClickListener = cancelClickListener
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
            return dialog
        }
    }
}
