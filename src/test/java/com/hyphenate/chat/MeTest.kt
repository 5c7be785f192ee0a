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

    /**
     * Set only by meTab, so any test that pauses, resumes or destroys the screen must call meTab
     * first.
     */
    private lateinit var mainScreen: org.robolectric.android.controller.ActivityController<MainActivity>

    private fun meTab(): MainActivity {
        val intent = Intent(Helper.getInstance().context, MainActivity::class.java).putExtra("extra_start_tab", "me")
        mainScreen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = mainScreen.get()
        // Uses a safe call because the Me tab's views may not exist yet while the tab is still
        // being created.
        Screens.idleUntil("the Me tab") { main.findViewById<TextView>(R.id.tv_name)?.isShown == true }
        return main
    }

    private fun todos(main: MainActivity): List<Pair<String, Boolean>> {
        val list = main.findViewById<RecyclerView>(R.id.rv_todo)
        // A hidden list counts as having no to-dos. Only the rows that are currently attached as
        // children are read.
        if (!list.isShown) return emptyList()
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.tv_todo_content).text.toString() to row.findViewById<CheckBox>(R.id.cb_todo).isChecked
        }
    }

    /**
     * Searches depth first. A child subtree with no EditText throws NoSuchElementException, which
     * runCatching turns into null so firstNotNullOf moves on to the next child. If no child yields
     * a field, firstNotNullOf throws NoSuchElementException itself, which the parent's runCatching
     * catches in turn.
     */
    private fun editTextIn(view: android.view.View): EditText = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i ->
            runCatching { editTextIn(view.getChildAt(i)) }.getOrNull()
        }
        else -> throw NoSuchElementException()
    }

    private fun addTodo(main: MainActivity, text: String) {
        main.findViewById<TextView>(R.id.tv_add_todo).performClick()
        // Takes the most recent dialog to be the one the add button just opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editTextIn(dialog.window!!.decorView).setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog closes asynchronously, so waiting here keeps the next add from finding this
        // stale dialog.
        Screens.idleUntil("the dialog to close") { !dialog.isShowing }
    }

    @Test
    fun meTabShowsTheProfileAndKeepsTodosMemoAcrossARestart() {
        var main = meTab()
        assertEquals("Alice", main.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("ID：alice", main.findViewById<TextView>(R.id.tv_number).text.toString())

        // A text of three spaces is expected to add nothing; the empty list asserted next checks
        // that.
        addTodo(main, "   ")
        assertEquals(emptyList<Pair<String, Boolean>>(), todos(main))
        addTodo(main, "Buy milk")
        addTodo(main, "Call Bob")
        Screens.idleUntil("two to-dos") { todos(main).size == 2 }
        // Checks the first row ("Buy milk") and deletes the second ("Call Bob"). After the restart
        // the only row left should be "Buy milk", checked.
        main.findViewById<RecyclerView>(R.id.rv_todo).getChildAt(0).findViewById<CheckBox>(R.id.cb_todo).performClick()
        main.findViewById<RecyclerView>(R.id.rv_todo).getChildAt(1).findViewById<android.view.View>(R.id.iv_delete).performClick()
        Screens.idleUntil("one to-do") { todos(main).size == 1 }
        main.findViewById<EditText>(R.id.et_memo).setText("call the bank")

        val timer = main.findViewById<TextView>(R.id.btn_timer_action)
        timer.performClick()
        // Advances the main looper's clock by 3.5 s. The display shows whole seconds, so it reads
        // 00:03.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        assertEquals("00:03", main.findViewById<TextView>(R.id.tv_timer).text.toString())
        assertEquals("停止专注", timer.text.toString())
        // A second click stops the focus timer and resets the display to 00:00.
        timer.performClick()
        assertEquals("00:00", main.findViewById<TextView>(R.id.tv_timer).text.toString())

        // The activity is fully torn down before restartApp and then rebuilt by meTab. Anything
        // the new screen shows must therefore come from storage, not from the old instance.
        mainScreen.pause().stop().destroy()
        LoggedIn.restartApp()
        main = meTab()
        assertEquals(listOf("Buy milk" to true), todos(main))
        assertEquals("call the bank", memo(main))
    }

    private fun memo(main: MainActivity) = main.findViewById<EditText>(R.id.et_memo).text.toString()

    @Test
    fun eachAccountHasItsOwnTodosAndMemo() {
        val main = meTab()
        addTodo(main, "Alice's task")
        main.findViewById<EditText>(R.id.et_memo).setText("Alice's memo")

        // Switches the signed-in account without a new activity. The pause and resume is what
        // makes the tab reload for bob.
        LoggedIn.user(server, "bob", "Bob")
        mainScreen.pause().resume()
        Screens.idleUntil("Bob's Me tab") { main.findViewById<TextView>(R.id.tv_name).text.toString() == "Bob" }
        assertEquals(emptyList<Pair<String, Boolean>>(), todos(main))
        assertEquals("", memo(main))
        addTodo(main, "Bob's task")

        LoggedIn.user(server, "alice", "Alice")
        mainScreen.pause().resume()
        // alice's own to-do must come back unchecked, and bob's to-do must not appear.
        Screens.idleUntil("Alice's to-dos") { todos(main) == listOf("Alice's task" to false) }
        assertEquals("Alice's memo", memo(main))
    }

    @Test
    fun tagSettingsShowForAdminsOnlyAndTheLiveListFollowsTheAdminRoster() {
        val main = meTab()
        val tagSettings = main.findViewById<android.view.View>(R.id.cl_tag_settings)
        val liveList = main.findViewById<android.view.View>(R.id.cl_live_list)
        assertFalse(tagSettings.isShown)
        assertTrue(liveList.isShown)

        // Stores a raw app config that enables the live list admin roster with the given ids, then
        // pauses and resumes so the Me tab reads it again. With roster("carol"), alice is not
        // listed, so both rows hide. With "alice" added, both rows show. Before any roster is set,
        // only the live list row is shown.
        fun roster(vararg ids: String) {
            Helper.getInstance().dataModel.cacheAppConfigRaw(org.json.JSONObject()
                .put("liveListAdminEnabled", true).put("liveListAdminUserIds", org.json.JSONArray(ids)).toString())
            mainScreen.pause().resume()
        }
        roster("carol")
        assertFalse(tagSettings.isShown)
        assertFalse(liveList.isShown)
        roster("carol", "alice")
        assertTrue(tagSettings.isShown)
        assertTrue(liveList.isShown)
    }

    private fun openNicknameEditor(info: UserInformationActivity): EditUserNicknameActivity {
        info.findViewById<android.view.View>(R.id.nick_name_layout).performClick()
        // nextStartedActivity consumes the intent that the click started, so the editor is built
        // with the same extras the app passed.
        return Robolectric.buildActivity(EditUserNicknameActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
    }

    private fun save(edit: EditUserNicknameActivity, name: String) {
        edit.findViewById<EditText>(R.id.et_name).setText(name)
        val menu = edit.findViewById<ChatUIKitTitleBar>(R.id.title_bar).menu
        // Treats the title bar's first menu item as the save action and fires it.
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
    }

    @Test
    fun userInformationChangesNicknameAndAvatarOnBothServersAndTheMeTabShowsThem() {
        val main = meTab()
        main.findViewById<android.view.View>(R.id.cl_user_info).performClick()
        val info = Robolectric.buildActivity(UserInformationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Alice", info.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        assertEquals("alice", info.findViewById<TextView>(R.id.tv_user_id).text.toString())

        val edit = openNicknameEditor(info)
        assertEquals("Alice", edit.findViewById<EditText>(R.id.et_name).text.toString())
        save(edit, "Alice Liu")
        Screens.idleUntil("the editor to close") { edit.isFinishing }
        // The app server keeps user records under keys of the form "<id>|app".
        assertEquals("Alice Liu", server.users["alice|app"]!!.getString("name"))
        assertEquals("Alice Liu", EMServerStandIn.getInstance().getUserInfo("alice").nickname)

        info.findViewById<android.view.View>(R.id.avatar_layout).performClick()
        // The second entry of the avatar dialog is expected to start a content picker, as checked
        // next.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(info.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        // Delivers a picked file holding the bytes 7, 8 and 9 as the picker's result.
        shadowOf(info).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        Screens.idleUntil("the new avatar") { Helper.getInstance().dataModel.getUser("alice")?.avatar != null }
        val url = server.users["alice|app"]!!.getString("avatar")
        // The avatar URL stored on the app server must serve back exactly the picked bytes.
        assertEquals(listOf<Byte>(7, 8, 9), URL(url).readBytes().toList())
        assertEquals(url, EMServerStandIn.getInstance().getUserInfo("alice").avatarUrl)

        // The Me tab is expected to pick up the new name without being restarted.
        Screens.idleUntil("the Me tab's new name") {
            main.findViewById<TextView>(R.id.tv_name).text.toString() == "Alice Liu"
        }
        assertEquals(url, Helper.getInstance().dataModel.getUser("alice")!!.avatar)
        assertEquals("Alice Liu", info.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }

    @Test
    fun aBlankNicknameIsRefusedAndAFailedSaveChangesNothing() {
        // Built without an intent, so it relies on alice being signed in by setUp.
        val info = Robolectric.buildActivity(UserInformationActivity::class.java).setup().get()
        val edit = openNicknameEditor(info)
        save(edit, "  ")
        // The blank name is rejected on the device, before any server call.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())

        // Without alice's record on the app server the save fails. The rest checks that the editor
        // stays open and that neither the IM profile nor the info screen changed.
        server.users.remove("alice|app")
        save(edit, "Bob")
        Screens.idleUntil("the error") { ShadowToast.getTextOfLatestToast().startsWith("修改失败") }
        assertFalse(edit.isFinishing)
        assertEquals("Alice", EMServerStandIn.getInstance().getUserInfo("alice").nickname)
        assertEquals("Alice", info.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }
}
