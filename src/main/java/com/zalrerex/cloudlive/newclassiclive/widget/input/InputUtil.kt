package com.zalrerex.cloudlive.newclassiclive.widget.input

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Focus and the soft keyboard for the input panel's field. */
object InputUtil {
    @JvmStatic
    fun requestFocus(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    @JvmStatic
    fun loseFocus(view: View) {
        view.clearFocus()
    }

    @JvmStatic
    fun showSoftInput(context: Context, view: View) {
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(context: Context, view: View) {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** Makes the field a one-line text field again (the panel sets TYPE_NULL while the keyboard is down). */
fun EditText.resetInputType() {
    inputType = InputType.TYPE_CLASS_TEXT
}
