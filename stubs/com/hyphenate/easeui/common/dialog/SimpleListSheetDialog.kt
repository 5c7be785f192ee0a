// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hyphenate.easeui.interfaces.SimpleListSheetItemClickListener
import com.hyphenate.easeui.model.ChatUIKitMenuItem

/** A bottom sheet listing [list]'s visible items in order, one row each; a tap goes to [listener]. */
class SimpleListSheetDialog(
    private val context: Context? = null,
    private val list: MutableList<ChatUIKitMenuItem> = mutableListOf(),
    private val listener: SimpleListSheetItemClickListener? = null,
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, ctx.resources.displayMetrics).toInt()
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        list.filter { it.isVisible }.sortedBy { it.order }.forEachIndexed { position, item ->
            column.addView(TextView(ctx).apply {
                text = item.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(pad, pad, pad, pad)
                if (item.titleColor != 0) setTextColor(item.titleColor)
                setOnClickListener { listener?.onItemClickListener(position, item) }
            })
        }
        return column
    }
}
