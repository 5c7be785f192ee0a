package com.hyphenate.chat

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.AppServerStandIn

@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * JUnit makes a new instance for each test, so each test starts and closes its own server.
     */
    private val server = AppServerStandIn()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
        EMServerStandIn.getInstance().registerUser("bob", "pw")
        EMServerStandIn.getInstance().registerUser("carol", "pw")
        // Runs after newProcess, because newProcess resets the IM server state and would wipe
        // anything set up before it.
        LoggedIn.user(server, "alice", "Alice")
        EMServerStandIn.getInstance().addContact("alice", "bob")
        EMServerStandIn.getInstance().addContact("alice", "carol")
        // Two unread texts from bob give the badge value "2" that the first test checks. The later
        // text is the one the conversation tab is expected to show.
        EMServerStandIn.getInstance().sendTextMessage("bob", "alice", "hi Alice")
        EMServerStandIn.getInstance().sendTextMessage("bob", "alice", "are you there?")
    }

    @After
    fun tearDown() = server.close()

    /**
     * With a null tab the extra is left out, so MainActivity picks its own start tab. The first
     * test expects that tab to be the conversations.
     */
    private fun mainIntent(tab: String?) =
        Intent(Helper.getInstance().context, MainActivity::class.java).apply { tab?.let { putExtra("extra_start_tab", it) } }

    /**
     * True only if every given text is found somewhere on screen, in any order. Screens.texts
     * skips views that are not VISIBLE, so the content of hidden tabs does not count.
     */
    private fun shows(main: MainActivity, vararg texts: String): Boolean = Screens.screen(main).containsAll(texts.toList())

    @Test
    fun theMainScreenShowsConversationsContactsAndMeOnItsTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent(null)).setup().get()
        // The conversations appear only after queued work has run, so the test polls instead of
        // asserting once.
        Screens.idleUntil("the conversations") { shows(main, "bob", "are you there?") }
        val badge = main.findViewById<TextView>(R.id.tv_main_home_msg)
        Screens.idleUntil("the unread badge") { badge.isShown }
        assertEquals("2", badge.text.toString())

        main.findViewById<View>(R.id.em_main_nav_friends).performClick()
        // Checking that "are you there?" has gone proves the conversation list is no longer
        // visible, not just that the contacts were added on top of it.
        Screens.idleUntil("the contacts") { shows(main, "bob", "carol") && !shows(main, "are you there?") }

        main.findViewById<View>(R.id.em_main_nav_me).performClick()
        Screens.idleUntil("the Me tab") { shows(main, "Alice", "ID：alice") }
        // carol is a contact only, so her absence shows the contacts tab is hidden behind the Me
        // tab.
        assertFalse(shows(main, "carol"))
    }

    @Test
    fun theStartTabExtraPicksTheTabAlsoForARunningMainScreen() {
        // The controller is kept so that a second intent can later be delivered to this same
        // activity instance.
        val screen = Robolectric.buildActivity(MainActivity::class.java, mainIntent("friends")).setup()
        val main = screen.get()
        Screens.idleUntil("the contacts") { shows(main, "carol") }
        assertFalse(shows(main, "are you there?"))

        // As ComplaintActivity sends the user back: the running main screen is reused.
        screen.newIntent(mainIntent("home").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // The assertions read the same `main` object as before, so they pass only if the running
        // activity handles the new intent and switches tabs itself.
        Screens.idleUntil("the conversations") { shows(main, "are you there?") }
        assertFalse(shows(main, "carol"))
        // The unread badge is expected to show again once the home tab is selected.
        assertTrue(main.findViewById<TextView>(R.id.tv_main_home_msg).isShown)
    }
}
