// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The kit's settings row with an arrow: a title, a content text at the end and the arrow. */
class ChatUIKitArrowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val tvTitle: TextView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
    val tvContent: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvContent)
        addView(TextView(context).apply { text = "›" })
    }

    fun setTitle(title: CharSequence?) {
        tvTitle.text = title
    }

    fun setContent(content: CharSequence?) {
        tvContent.text = content
    }
}
