// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hyphenate.util.EMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * An event bus on shared flows, one per key. A sticky bus ([withStick]) keeps its last event and
 * gives it to every new receiver as well.
 */
object ChatUIKitFlowBus {
    private val stickyBuses = HashMap<String, EventBus<*>>()
    private val buses = HashMap<String, EventBus<*>>()

    /** The bus for [key], whose receivers get only the events posted after they registered. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): EventBus<T> =
        buses.getOrPut(key) { EventBus<T>(key, replay = 0) } as EventBus<T>

    /** The sticky bus for [key]; every call with the same key gives the same bus. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> withStick(key: String): EventBus<T> =
        stickyBuses.getOrPut(key) { EventBus<T>(key, replay = 1) } as EventBus<T>

    class EventBus<T> internal constructor(val key: String, replay: Int) {
        private val events = MutableSharedFlow<T>(replay = replay)

        /** Emits [event] to every receiver, in a coroutine of [scope]. */
        fun post(scope: CoroutineScope, event: T) {
            scope.launch { events.emit(event) }
        }

        /**
         * Calls [action] with each event, on the main thread, until [owner] is destroyed. An
         * exception thrown by [action] is logged and does not stop later events.
         */
        fun register(owner: LifecycleOwner, action: (t: T) -> Unit) {
            owner.lifecycleScope.launch {
                events.collect { event ->
                    try {
                        action(event)
                    } catch (e: Exception) {
                        EMLog.e("ChatUIKitFlowBus", "receiver of $key failed: ${e.message}")
                    }
                }
            }
        }
    }
}
