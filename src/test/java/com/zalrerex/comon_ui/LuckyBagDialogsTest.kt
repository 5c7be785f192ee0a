/*
 * Exercises the viewer-side dialogs driven by the SDK's activity pushes: lucky bags, the
 * anti-cheat sign, popup ads and sign-in. setUp gives HtSdk a content view holding video and board
 * frames and joins as tok-live-1, whose xid on the platform is 501. View models from
 * ViewModelProviders are bound to the SDK with init before the platform pushes, so they hear the
 * events. Dialogs are shown under their class name as tag and read once their view exists. The
 * platform's activities record what the viewer sent, such as participants, receive info and signs.
 */
package com.zalrerex.comon_ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.hyphenate.chat.Screens
import com.zalrerex.comon_ui.databinding.CommonItemLuckyBagReceiveInfoBinding
import com.zalrerex.comon_ui.fragment.LuckyBagDetailsDialogFragment
import com.zalrerex.comon_ui.fragment.LuckyBagWinnerDialogFragment
import com.zalrerex.comon_ui.fragment.PopupAdDialogFragment
import com.zalrerex.comon_ui.fragment.PreventCheatingSignDialogFragment
import com.zalrerex.comon_ui.fragment.PreventCheatingSignSuccessDialogFragment
import com.zalrerex.comon_ui.viewmodel.PreventCheatingViewModel
import com.zalrerex.comon_ui.viewmodel.SignViewModel
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.ListenerManager
import com.zalrerex.sdk.module.PopupItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.LivePlatformStandIn
import standin.activities
import standin.drawLuckyBag
import standin.openPreventCheatSign
import standin.endSign
import standin.startSign
import standin.publishLuckyBag

@RunWith(RobolectricTestRunner::class)
class LuckyBagDialogsTest {
    private val platform = LivePlatformStandIn()
    /**
     * Read on each use, so it is never held across a release.
     */
    private val sdk get() = HtSdk.getInstance()
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        platform.start()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val video = FrameLayout(host)
        val board = FrameLayout(host)
        host.setContentView(FrameLayout(host).apply { addView(video); addView(board) })
        sdk.init(host, video, board, "tok-live-1", TFMode.LIVE_NORMAL)
        sdk.onResume()
        Screens.idleUntil("the viewer in the room") { platform.isOnline("tok-live-1") }
    }

    @After
    fun tearDown() {
        sdk.release()
        ListenerManager.getInstance().clear()
        platform.close()
    }

    /**
     * The tag is the class's simple name, which is the tag the anti-cheat test looks up.
     */
    private fun <T : DialogFragment> show(f: T): T {
        f.show(host.supportFragmentManager, f.javaClass.simpleName)
        Screens.idleUntil("the dialog") { f.view != null }
        return f
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun aViewerJoinsABagOnceWatchedLongEnoughThenTheWinnerGivesAValidPhone() {
        val bags = ViewModelProviders.of(host).get(LuckyBagViewModel::class.java)
        bags.init(sdk)
        // Bag 7 asks for 600 watched seconds; the view model stores luckyBagId once the push
        // arrives.
        platform.publishLuckyBag("9001", 7, "Book", 1, watchSeconds = 600)
        Screens.idleUntil("the bag pushed") { bags.luckyBagId == 7 }

        // Five minutes watched of the ten the bag asks: the details say so and joining is refused.
        val early = show(LuckyBagDetailsDialogFragment.newInstance(300_000L))
        Screens.idleUntil("the bag's details") { text(early.requireView(), R.id.tv_lucky_bag_name) == "Book" }
        assertEquals("未完成", text(early.requireView(), R.id.tv_watch_time_state))
        // Joining is refused with a toast while the watch time falls short.
        early.requireView().findViewById<View>(R.id.tv_btn).performClick()
        assertEquals("观看时长未达到要求", ShadowToast.getTextOfLatestToast())
        early.requireView().findViewById<View>(R.id.iv_close).performClick()

        // 601 000 ms is 601 s, one second past the 600 required, so the state reads 已完成.
        val later = show(LuckyBagDetailsDialogFragment.newInstance(601_000L))
        Screens.idleUntil("the bag's details") { text(later.requireView(), R.id.tv_watch_time_state) == "已完成" }
        later.requireView().findViewById<View>(R.id.tv_btn).performClick()
        // The join is recorded under bag 7 with the viewer's xid, 501.
        Screens.idleUntil("joined") { platform.activities.participants[7].orEmpty().contains("501") }
        Screens.idleUntil("the join toast") { ShadowToast.getTextOfLatestToast() == "参与成功" }

        platform.drawLuckyBag("9001", 7)
        // The draw's push sets luckyBagWinnerEvent to true for this viewer.
        Screens.idleUntil("the winning notice") { bags.luckyBagWinnerEvent.value == true }
        // Opened with true, its button reads 立即领取, and pressing it swaps in the contact form.
        val winner = show(LuckyBagWinnerDialogFragment.newInstance(true))
        Screens.idleUntil("the prize") { text(winner.requireView(), R.id.tv_btn) == "立即领取" }
        winner.requireView().findViewById<View>(R.id.tv_btn).performClick()
        Screens.idleUntil("the contact form") { winner.requireView().findViewById<View>(R.id.edt_input) != null }
        val form = winner.requireView().findViewById<android.view.ViewGroup>(R.id.content_layout)
        // Each child of content_layout binds as one field; field 0 takes the name and field 1 the
        // phone.
        val fields = (0 until form.childCount).map { CommonItemLuckyBagReceiveInfoBinding.bind(form.getChildAt(it)) }
        // The form's own button, inside the fragment container.
        val submit = winner.requireView().findViewById<android.view.ViewGroup>(R.id.fragment_container).findViewById<View>(R.id.tv_btn)
        fields[0].edtInput.setText("Ada")
        submit.performClick()
        // A missing phone is reported first, then the 10-digit 1380000000 is rejected as
        // malformed, and no receive info is stored.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast())
        fields[1].edtInput.setText("1380000000")
        submit.performClick()
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(platform.activities.receiveInfo.isEmpty())
        // Eleven digits pass, and the info is stored under bag:xid as 姓名 and 手机号 pairs joined by a
        // semicolon.
        fields[1].edtInput.setText("13800000000")
        submit.performClick()
        Screens.idleUntil("the prize info kept") { platform.activities.receiveInfo["7:501"] == "姓名:Ada;手机号:13800000000" }
    }

    @Test
    fun theAntiCheatPromptSignsTheViewerInAndGivesWayToTheSuccessDialog() {
        // Bound before the prompt so that its sign goes through the SDK.
        ViewModelProviders.of(host).get(PreventCheatingViewModel::class.java).init(sdk)
        // The sign is opened at the platform first, and the prompt is given the same 30.
        platform.openPreventCheatSign("9001", 30)
        val prompt = show(PreventCheatingSignDialogFragment.newInstance(30))
        // Continue studying signs in as 501 and replaces the prompt with the success dialog, found
        // by its class-name tag.
        prompt.requireView().findViewById<View>(R.id.tv_continue_studying).performClick()
        Screens.idleUntil("the success dialog") {
            host.supportFragmentManager.findFragmentByTag("PreventCheatingSignSuccessDialogFragment") is PreventCheatingSignSuccessDialogFragment
        }
        assertEquals(listOf("501"), platform.activities.preventCheatSigned)
        assertTrue(!prompt.isAdded)
    }

    @Test
    fun aPopupAdCountsDownAndClosesItselfAndOffersSavingOnlyWhenAllowed() {
        // duration 2 and saveButton 0 give a countdown starting at 2秒后关闭 and no save button.
        val item = PopupItem().apply { uuid = "p1"; duration = 2; copywriting = "Spring sale"; saveButton = 0 }
        var closed = false
        val ad = PopupAdDialogFragment.newInstance(item).apply { setOnPopUpAdCloseListener { closed = true } }
        show(ad)
        Screens.idleUntil("the countdown") { text(ad.requireView(), R.id.tvTime) == "2秒后关闭" }
        assertEquals(View.GONE, ad.requireView().findViewById<View>(R.id.tv_save).visibility)
        assertTrue(texts(ad.requireView()).contains("Spring sale"))
        // When the countdown ends, the ad dismisses itself and calls the close listener.
        Screens.idleUntil("the ad to close itself") { closed && !ad.isAdded }

        // saveButton 1 shows the save button.
        val saving = show(PopupAdDialogFragment.newInstance(PopupItem().apply { uuid = "p2"; duration = 30; saveButton = 1 }))
        assertEquals(View.VISIBLE, saving.requireView().findViewById<View>(R.id.tv_save).visibility)
    }

    @Test
    fun aSignInIsHeardSentAndEnded() {
        val signs = ViewModelProviders.of(host).get(SignViewModel::class.java)
        signs.init(sdk)
        val heard = mutableListOf<Int>()
        // Statuses heard in order: 0 at the sign start, 3 once signed in, 1 at the sign end, as
        // the waits below check.
        signs.signStatusEvent.observeForever { heard += it.status }
        platform.startLive("9001", "Chapter 1")
        platform.startSign("9001", "s1", 60)
        Screens.idleUntil("the sign start") { 0 in heard }
        // sendSign is answered with status 3 and is recorded under xid 501.
        signs.sendSign("s1")
        Screens.idleUntil("signed in") { 3 in heard }
        assertEquals(listOf("501"), platform.activities.signed)
        platform.endSign("9001")
        Screens.idleUntil("the sign end") { 1 in heard }
    }

    /**
     * Collects TextView texts depth first, in child order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
