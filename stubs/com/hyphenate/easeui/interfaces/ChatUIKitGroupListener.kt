// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

import com.hyphenate.chat.EMGroupChangeListener

/** The kit's group listener (ChatUIKitClient.addGroupChangeListener): the IM SDK's group changes. */
interface ChatUIKitGroupListener : EMGroupChangeListener
