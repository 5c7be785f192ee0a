// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.model

/** The name to show (see [nickname]; its own file: on the JVM both are getNickname). */
fun ChatUIKitUser.getNickname(): String = nickname
