// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import android.content.Context
import android.util.TypedValue

/** This many dp in pixels on [context]'s screen, rounded. */
fun Int.dpToPx(context: Context): Int =
    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics))
