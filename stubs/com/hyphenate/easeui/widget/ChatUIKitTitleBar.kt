// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The kit's title bar: a toolbar with a back arrow. */
class ChatUIKitTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs) {
    init {
        if (navigationIcon == null) setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }
}
