package com.hyphenate.chat.common.extensions.internal

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.widget.EditText

/** Shows [drawable] at the end of the field; null removes it. */
fun EditText.showRightDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

/** A tap on the end drawable clears the field. */
@SuppressLint("ClickableViewAccessibility")
fun EditText.clearEditTextListener() {
    setOnTouchListener { _, event ->
        val end = compoundDrawables[2]
        if (end != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - end.bounds.width()
        ) {
            setText("")
            true
        } else {
            false
        }
    }
}
