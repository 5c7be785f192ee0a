// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

import android.view.MotionEvent
import android.view.View

/** Sees the touches on the record button first; true consumes them (the recorder then does nothing). */
interface OnRecordTouchListener {
    fun onRecordTouch(v: View, event: MotionEvent): Boolean
}
