/*
 * This Robolectric test shows ReportDialogFragment in a plain FragmentActivity. The
 * LifeLiveViewModel is taken from that activity's ViewModelProvider, so it is scoped to the host.
 * The view model joins room tok-live-1 (init, then loadLive, then waiting until online) before the
 * dialog is shown. The test then checks that the other-reasons field and confirm stay disabled
 * until that option is picked. It also checks that the field keeps at most 25 characters and that
 * confirming sends the kept text to the platform.
 */
package com.zalrerex.cloudlive.lifelive

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.lifelive.fragment.ReportDialogFragment
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel
import com.zalrerex.sdk.module.InitParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.LivePlatformStandIn

@RunWith(RobolectricTestRunner::class)
class ReportDialogFragmentTest {
    private val platform = LivePlatformStandIn()
    private lateinit var vm: LifeLiveViewModel

    @Before
    fun setUp() {
        platform.start()
    }

    @After
    fun tearDown() {
        vm.release()
        platform.close()
    }

    @Test
    fun anOtherReasonIsCutAt25CharactersAndReachesThePlatform() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // This must run before the dialog is shown, so that the view model scoped to this activity
        // exists and is already in the room.
        vm = ViewModelProvider(activity).get(LifeLiveViewModel::class.java)
        vm.init(InitParams().apply { token = "tok-live-1" })
        vm.loadLive()
        Screens.idleUntil("the viewer to join the room") { platform.isOnline("tok-live-1") }

        val dialog = ReportDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, "report")
        Screens.idleUntil("the dialog") { dialog.view != null }
        val view = dialog.requireView()
        val confirm = view.findViewById<TextView>(R.id.btnConfirm)
        val other = view.findViewById<TextView>(R.id.editOtherReasons)
        // With no reason picked, both confirm and the other-reasons field are disabled.
        assertFalse(confirm.isEnabled)
        assertFalse(other.isEnabled)

        // Picking "other reasons" enables both the field and confirm.
        view.findViewById<TextView>(R.id.tvOtherReasons).performClick()
        assertTrue(confirm.isEnabled)
        assertTrue(other.isEnabled)
        // 30 characters are set and the field keeps the first 25.
        other.text = "x".repeat(30)
        assertEquals("x".repeat(25), other.text.toString())
        // The counter shows characters used over the limit, so 25 characters read 25/25.
        assertEquals("25/25", view.findViewById<TextView>(R.id.tvInputNum).text.toString())

        confirm.performClick()
        Screens.idleUntil("the report") { platform.reports.isNotEmpty() }
        // The reason sent is the cut text of 25 characters, not the 30 that were typed.
        assertEquals("x".repeat(25), platform.reports[0].getString("reason"))
        Screens.idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == "举报成功" }
    }
}
