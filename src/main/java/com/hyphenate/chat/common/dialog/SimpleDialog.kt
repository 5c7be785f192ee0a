package com.hyphenate.chat.common.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A plain alert: title, optional subtitle, a positive and a negative button. */
class SimpleDialog private constructor(private val dialog: AlertDialog) {
    fun show() = dialog.show()

    class Builder(private val context: Context) {
        private var title: String? = null
        private var subtitle: String? = null
        private var positiveText: String? = null
        private var positiveAction: (() -> Unit)? = null
        private var negativeText: String? = null
        private var negativeAction: (() -> Unit)? = null
        private var showNegative = true

        fun setTitle(title: String) = apply { this.title = title }

        fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }

        fun setPositiveButton(text: String, action: () -> Unit) = apply {
            positiveText = text
            positiveAction = action
        }

        fun setNegativeButton(text: String, action: () -> Unit) = apply {
            negativeText = text
            negativeAction = action
        }

        fun dismissNegativeButton() = apply { showNegative = false }

        fun show(): SimpleDialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(subtitle)
                .setCancelable(false)
                .setPositiveButton(positiveText ?: context.getString(android.R.string.ok)) { _, _ -> positiveAction?.invoke() }
            if (showNegative) {
                builder.setNegativeButton(negativeText ?: context.getString(android.R.string.cancel)) { _, _ -> negativeAction?.invoke() }
            }
            return SimpleDialog(builder.create()).also { it.show() }
        }
    }
}
