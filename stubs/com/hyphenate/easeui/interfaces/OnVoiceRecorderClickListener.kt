// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

/** Told of a finished recording: its file and length in seconds. */
interface OnVoiceRecorderClickListener {
    fun onClick(filePath: String?, length: Int)
}
