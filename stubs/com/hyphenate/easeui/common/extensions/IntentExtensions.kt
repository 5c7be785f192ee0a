// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.extensions

import android.content.Intent

/** Whether the intent names the activity to start (a route's answer that can be started). */
fun Intent.hasRoute(): Boolean = component != null
