// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.interfaces

/** Receives a value once it is there. */
fun interface OnValueSuccess<T> {
    fun onValueSuccess(value: T)
}
