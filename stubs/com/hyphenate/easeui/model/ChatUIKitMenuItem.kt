// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

/** One item of a kit menu: its id, title, place in the menu, whether it shows and its title colour (-1: the default). */
class ChatUIKitMenuItem(
    val menuId: Int,
    var title: String,
    var order: Int = 0,
    var isVisible: Boolean = true,
    var titleColor: Int = -1,
)
