// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * The kit's confirm dialog: a title, an optional text ([content]) or input field ([isEditTextMode]), a
 * cancel and a confirm button; [confirmListener] gets the field's text (empty without a field).
 */
class CustomDialog(
    context: Context,
    title: String,
    content: String? = null,
    isEditTextMode: Boolean = false,
    private val cancelListener: () -> Unit = {},
    private val confirmListener: (String) -> Unit = {},
) : AlertDialog(context) {
    private val input: EditText? = if (isEditTextMode) EditText(context) else null

    init {
        setTitle(title)
        if (!content.isNullOrEmpty()) setMessage(content)
        input?.let { setView(it) }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> cancelListener() }
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            confirmListener(input?.text?.toString().orEmpty())
        }
    }
}
