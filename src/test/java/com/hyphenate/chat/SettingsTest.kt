/*
 * Drives the settings screen end to end under Robolectric, against an app server started before
 * each test and closed after it, with the process state reset and alice logged in. Each sheet test
 * opens SettingsActivity and clicks a row. It then idles until the matching bottom sheet's dialog
 * shows, fills it through the type and click extensions, and waits for the sheet to leave the
 * fragment manager before checking the toast, the screen text and what the server recorded. Logout
 * and account cancellation go through a confirmation AlertDialog and end on LoginActivity. The
 * last two tests check the launcher badge number that unread messages produce.
 */
package com.hyphenate.chat

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.hyphenate.chat.ui.login.LoginActivity
import com.hyphenate.chat.ui.me.settings.FeedbackBottomSheetFragment
import com.hyphenate.chat.ui.me.settings.FriendVerifyBottomSheetFragment
import com.hyphenate.chat.ui.me.settings.InviterBottomSheetFragment
import com.hyphenate.chat.ui.me.settings.SettingsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppServerStandIn

/**
 * The state the login flow leaves: the SDK started with the configured app key, [userId] logged in to
 * the IM server with a token, the app server's login result cached and the user's record on the app server.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit builds the class anew for every test method, so each test gets its own server
     * instance, started in setUp and closed in tearDown.
     */
    private val server = AppServerStandIn()
    /**
     * A getter rather than a stored value, so it is read from the running Robolectric environment
     * each time it is used.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is started and the process reset before LoggedIn.user is called with this
        // server.
        server.start()
        Screens.newProcess()
        LoggedIn.user(server, "alice", "alice", appUserId = "alice")
    }

    @After
    fun tearDown() = server.close()

    /**
     * setup() drives the activity through create, start, resume and visible, so its views exist
     * when it is returned.
     */
    private fun openSettings(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Clicks the row, then polls until a fragment of type F is in the activity's fragment manager
     * with its dialog showing. The reified F lets both the filter and the wait message use the
     * type at runtime.
     */
    private inline fun <reified F : DialogFragment> openSheet(settings: SettingsActivity, row: Int): F {
        settings.findViewById<android.view.View>(row)!!.performClick()
        var sheet: F? = null
        Screens.idleUntil("the ${F::class.simpleName}") {
            // Reassigned on every poll, so the captured variable holds the sheet seen by the last
            // check.
            sheet = settings.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
            sheet?.dialog?.isShowing == true
        }
        // The non-null assertion rests on idleUntil returning only after the lambda reported a
        // showing dialog.
        return sheet!!
    }

    /**
     * Writes straight into the EditText of the sheet's dialog. requireDialog throws if the sheet
     * has no dialog, and the !! throws if the id is not in it.
     */
    private fun DialogFragment.type(field: Int, text: String) = requireDialog().findViewById<EditText>(field)!!.setText(text)

    private fun DialogFragment.click(button: Int) = requireDialog().findViewById<android.view.View>(button)!!.performClick()

    /**
     * Waits for the fragment to be removed from the manager, not just for its dialog to hide.
     */
    private fun waitGone(settings: SettingsActivity, sheet: DialogFragment) =
        Screens.idleUntil("the sheet to close") { sheet !in settings.supportFragmentManager.fragments }

    /**
     * Presses the positive button of the most recent dialog Robolectric recorded. The cast fails
     * if that dialog is not an androidx AlertDialog.
     */
    private fun confirmLatestDialog() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun settingsSendFeedbackSetTheInviterAndFriendVerificationThenLogOut() {
        val settings = openSettings()
        // Before any change, the screen shows the inviter as unset, friend verification as
        // required, and the version line.
        assertTrue(Screens.screen(settings).containsAll(listOf("邀请人", "未设置", "加好友验证", "需要验证", "版本 1.0.0")))

        val feedback = openSheet<FeedbackBottomSheetFragment>(settings, R.id.row_feedback)
        // Padded with spaces on both sides; the server record checked below holds the text
        // trimmed.
        feedback.type(R.id.et_feedback, "  消息提醒不够及时  ")
        feedback.click(R.id.btn_submit)
        waitGone(settings, feedback)
        assertEquals("反馈已提交，感谢你的建议", ShadowToast.getTextOfLatestToast())
        // Exactly one feedback entry, with alice's user id and the trimmed content.
        assertEquals("""[{"user_id":"alice","content":"消息提醒不够及时"}]""", server.feedback.toString())

        val inviter = openSheet<InviterBottomSheetFragment>(settings, R.id.row_inviter)
        inviter.type(R.id.et_inviter_id, "20481")
        inviter.click(R.id.btn_save)
        waitGone(settings, inviter)
        // The typed string "20481" ends up on alice's server record as the number 20481L.
        assertEquals(20481L, server.users.getValue("alice").getLong("share_contact_id"))
        assertTrue(Screens.screen(settings).contains("20481"))

        val verify = openSheet<FriendVerifyBottomSheetFragment>(settings, R.id.row_friend_verify)
        // Choosing an option closes the sheet by itself; there is no save button to press.
        verify.click(R.id.option_deny_all)
        waitGone(settings, verify)
        // The deny-all option is stored in the data model as mode 2.
        assertEquals(2, Helper.getInstance().dataModel.friendVerifyMode)
        assertTrue(Screens.screen(settings).contains("不允许任何人添加"))

        // Logout finishes settings, starts LoginActivity and ends the IM session, but alice's
        // record stays on the server. That last point is what sets it apart from cancelling the
        // account.
        settings.findViewById<android.view.View>(R.id.btn_logout)!!.performClick()
        confirmLatestDialog()
        Screens.idleUntil("the login screen") { settings.isFinishing }
        assertEquals(ComponentName(settings, LoginActivity::class.java), shadowOf(settings).nextStartedActivity.component)
        assertFalse(EMClient.getInstance().isLoggedInBefore)
        assertTrue(server.users.containsKey("alice"))
    }

    @Test
    fun cancellingTheAccountRemovesTheUserFromTheAppServerAndLogsOut() {
        val settings = openSettings()
        settings.findViewById<android.view.View>(R.id.btn_cancel_account)!!.performClick()
        confirmLatestDialog()
        Screens.idleUntil("the login screen") { settings.isFinishing }

        assertEquals(ComponentName(settings, LoginActivity::class.java), shadowOf(settings).nextStartedActivity.component)
        // Unlike logout, cancelling removes alice's record from the server.
        assertFalse(server.users.containsKey("alice"))
        assertFalse(EMClient.getInstance().isLoggedInBefore)
    }

    @Test
    fun emptyFeedbackAndBadInviterIdsAreRefusedBeforeAnyRequest() {
        val settings = openSettings()
        val feedback = openSheet<FeedbackBottomSheetFragment>(settings, R.id.row_feedback)
        // Only spaces, which leave nothing after trimming, so the submit is refused with a toast
        // and the sheet stays open.
        feedback.type(R.id.et_feedback, "   ")
        feedback.click(R.id.btn_submit)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.dialog!!.isShowing)
        feedback.click(R.id.btn_close)
        waitGone(settings, feedback)

        val inviter = openSheet<InviterBottomSheetFragment>(settings, R.id.row_inviter)
        // Three refused inputs: empty, zero, and a 20-digit number. The largest Long has 19
        // digits, so the last value cannot be parsed as a Long.
        for (bad in listOf("", "0", "99999999999999999999")) {
            // Cleared so the toast read below comes from this attempt and not from the one before.
            ShadowToast.reset()
            inviter.type(R.id.et_inviter_id, bad)
            inviter.click(R.id.btn_save)
            // The input itself is the assertion message, so a failure names the value that got
            // through.
            assertEquals(bad, "请输入有效的邀请人 ID", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(inviter.dialog!!.isShowing)
        // None of the refused inputs reached the server: no feedback stored and no
        // share_contact_id on alice's record.
        assertTrue(server.feedback.isEmpty())
        assertFalse(server.users.getValue("alice").has("share_contact_id"))
    }

    /**
     * The notification of the single active notification, or null when there is none; singleOrNull
     * also gives null when more than one is active.
     */
    private fun badge() = context.getSystemService(NotificationManager::class.java)!!.activeNotifications.singleOrNull()?.notification

    /**
     * Sends the push-received action only to this app's package, then idles the main looper so the
     * receiver has run before the badge is read.
     */
    private fun pushArrives() {
        context.sendBroadcast(Intent("com.hyphenate.notification.intent.RECEIVE_MESSAGE").setPackage(context.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aPushedMessageSetsTheLauncherBadgeToTheUnreadCountAndReadingClearsIt() {
        // Two messages go from bob to alice and one from alice to bob. Only the two incoming ones
        // are unread for alice, so the badge shows 2, not 3.
        EMServerStandIn.getInstance().registerUser("bob", "secret")
        EMServerStandIn.getInstance().sendTextMessage("bob", "alice", "在吗？")
        EMServerStandIn.getInstance().sendTextMessage("bob", "alice", "明天见")
        EMServerStandIn.getInstance().sendTextMessage("alice", "bob", "好的")
        pushArrives()
        assertEquals(2, badge()!!.number)

        // Once bob's conversation is read, the next push removes the notification altogether
        // instead of showing zero.
        EMClient.getInstance().chatManager().getConversation("bob", EMConversation.EMConversationType.Chat).markAllMessagesAsRead()
        pushArrives()
        assertEquals(null, badge())
    }

    @Test
    fun leavingTheAppPutsTheUnreadCountOnTheBadge() {
        EMServerStandIn.getInstance().registerUser("bob", "secret")
        // Kept as the controller, not the activity, so the test can pause and stop it later.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        EMServerStandIn.getInstance().sendTextMessage("bob", "alice", "在吗？")
        // While the settings screen is in front, an incoming message posts no badge.
        assertEquals(null, badge())
        // Pausing and stopping the screen, as leaving the app does, posts the badge with the one
        // unread message.
        screen.pause().stop()
        assertEquals(1, badge()!!.number)
    }
}
