// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import android.content.Context

/** A short toast of [message] in [context] (its own file: on the JVM it has Context.showToast's signature). */
fun showToast(context: Context, message: String) = context.showToast(message)
