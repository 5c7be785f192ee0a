// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.config

/** How message rows look (text sizes, colours, avatars ...): the stand-in's rows have one look, so it holds nothing. */
open class ChatUIKitMessageItemConfig
