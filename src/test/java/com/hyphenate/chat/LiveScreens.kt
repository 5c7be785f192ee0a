package com.hyphenate.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.bean.LiveRoomItem
import com.hyphenate.chat.ui.live.LiveRoomListActivity
import com.hyphenate.chat.ui.live.LiveRoomListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The live room screens as a person reaches and reads them. */
object LiveScreens {
    /** Me tab -> the live list entry -> the live list. */
    fun openLiveList(): LiveRoomListActivity {
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "me")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idleUntil("the Me tab") { main.findViewById<View>(R.id.cl_live_list)?.isShown == true }
        main.findViewById<View>(R.id.cl_live_list).performClick()
        return start(main)
    }

    /** The activity that [from] started, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> start(from: Activity): A {
        val next = shadowOf(from).nextStartedActivity
        val cls = Class.forName(next.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    fun rooms(list: Activity, recyclerId: Int = R.id.recycler_live): List<LiveRoomItem> {
        val recycler = list.findViewById<RecyclerView>(recyclerId)
        return if (recycler.isShown) (recycler.adapter as LiveRoomListAdapter).currentList else emptyList()
    }

    /** Scrolls the list down to its end (a little up first, so that a list already there moves too). */
    fun scrollToEnd(list: Activity, recyclerId: Int = R.id.recycler_live) {
        list.findViewById<RecyclerView>(recyclerId).apply { scrollBy(0, -1); scrollBy(0, 1_000_000) }
    }

    fun search(list: Activity, text: String) = list.findViewById<EditText>(R.id.et_search).setText(text)

    /** Searches the list for [name] and taps [button] on the one row found. */
    fun tapRow(list: Activity, name: String, button: Int) {
        search(list, name)
        Screens.idleUntil("the room $name") { rooms(list).map { it.name } == listOf(name) }
        val row = list.findViewById<RecyclerView>(R.id.recycler_live).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(button).performClick()
    }
}
