// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hyphenate.easeui.interfaces.SimpleListSheetItemClickListener
import com.hyphenate.easeui.model.ChatUIKitMenuItem

/** A bottom sheet listing [itemList]'s visible items, one row each (in the item's title colour); a tap tells [itemClickListener]. */
class SimpleListSheetDialog(
    context: Context? = null,
    private val itemList: MutableList<ChatUIKitMenuItem>? = null,
    private val itemClickListener: SimpleListSheetItemClickListener? = null,
) : BottomSheetDialogFragment() {
    private val sheetContext = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = sheetContext ?: inflater.context
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        itemList.orEmpty().filter { it.isVisible }.sortedBy { it.order }.forEachIndexed { position, item ->
            column.addView(TextView(ctx).apply {
                text = item.title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(pad, pad, pad, pad)
                if (item.titleColor != -1) setTextColor(item.titleColor)
                setOnClickListener { itemClickListener?.onItemClickListener(position, item) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        return column
    }
}
