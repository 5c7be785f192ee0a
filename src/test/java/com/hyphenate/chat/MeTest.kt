package com.hyphenate.chat

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.ui.me.EditUserNicknameActivity
import com.hyphenate.chat.ui.me.UserInformationActivity
import com.hyphenate.easeui.widget.ChatUIKitTitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MeTest {
    private val server = AppServerStandIn()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "Alice")
    }

    @After
    fun tearDown() = server.close()

    private fun meTab(): MainActivity {
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "me")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idleUntil("the Me tab") { main.findViewById<TextView>(R.id.tv_name)?.isShown == true }
        return main
    }

    private fun todos(main: MainActivity): List<Pair<String, Boolean>> {
        val list = main.findViewById<RecyclerView>(R.id.rv_todo)
        if (!list.isShown) return emptyList()
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.tv_todo_content).text.toString() to row.findViewById<CheckBox>(R.id.cb_todo).isChecked
        }
    }

    private fun editTextIn(view: android.view.View): EditText = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i ->
            runCatching { editTextIn(view.getChildAt(i)) }.getOrNull()
        }
        else -> throw NoSuchElementException()
    }

    private fun addTodo(main: MainActivity, text: String) {
        main.findViewById<TextView>(R.id.tv_add_todo).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editTextIn(dialog.window!!.decorView).setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.idleUntil("the dialog to close") { !dialog.isShowing }
    }

    @Test
    fun meTabShowsTheProfileAndKeepsTodosMemoAcrossARestart() {
        var main = meTab()
        assertEquals("Alice", main.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("ID：alice", main.findViewById<TextView>(R.id.tv_number).text.toString())

        addTodo(main, "   ")
        assertEquals(emptyList<Pair<String, Boolean>>(), todos(main))
        addTodo(main, "Buy milk")
        addTodo(main, "Call Bob")
        Screens.idleUntil("two to-dos") { todos(main).size == 2 }
        main.findViewById<RecyclerView>(R.id.rv_todo).getChildAt(0).findViewById<CheckBox>(R.id.cb_todo).performClick()
        main.findViewById<RecyclerView>(R.id.rv_todo).getChildAt(1).findViewById<android.view.View>(R.id.iv_delete).performClick()
        Screens.idleUntil("one to-do") { todos(main).size == 1 }
        main.findViewById<EditText>(R.id.et_memo).setText("call the bank")

        val timer = main.findViewById<TextView>(R.id.btn_timer_action)
        timer.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        assertEquals("00:03", main.findViewById<TextView>(R.id.tv_timer).text.toString())
        assertEquals("停止专注", timer.text.toString())
        timer.performClick()
        assertEquals("00:00", main.findViewById<TextView>(R.id.tv_timer).text.toString())

        LoggedIn.restartApp()
        main = meTab()
        assertEquals(listOf("Buy milk" to true), todos(main))
        assertEquals("call the bank", main.findViewById<EditText>(R.id.et_memo).text.toString())
    }
}
