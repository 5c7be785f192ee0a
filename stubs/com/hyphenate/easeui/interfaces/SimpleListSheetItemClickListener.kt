// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

import com.hyphenate.easeui.model.ChatUIKitMenuItem

/** A tap on an item of a SimpleListSheetDialog. */
interface SimpleListSheetItemClickListener {
    fun onItemClickListener(position: Int, menuItem: ChatUIKitMenuItem)
}
