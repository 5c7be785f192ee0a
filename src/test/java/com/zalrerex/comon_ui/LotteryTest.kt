package com.zalrerex.comon_ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.hyphenate.chat.Screens
import com.zalrerex.comon_ui.entity.Event
import com.zalrerex.comon_ui.helper.LiveLotteryDialogHelper
import com.zalrerex.comon_ui.util.EventBusUtil
import com.zalrerex.sdk.HtSdk
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.ListenerManager
import com.zalrerex.sdk.module.LotteryResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn
import standin.startLottery
import standin.stopLottery

@RunWith(RobolectricTestRunner::class)
class LotteryTest {
    private val platform = LivePlatformStandIn()
    private val sdk get() = HtSdk.getInstance()
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        platform.start()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        sdk.init(host, FrameLayout(host), FrameLayout(host), "tok-live-1", TFMode.LIVE_NORMAL)
        sdk.onResume()
        Screens.idleUntil("the viewer in the room") { platform.isOnline("tok-live-1") }
    }

    @After
    fun tearDown() {
        sdk.release()
        ListenerManager.getInstance().clear()
        platform.close()
    }

    private fun dialog() = host.supportFragmentManager.findFragmentByTag("lottery") as DialogFragment?

    private fun shown(id: Int) = dialog()?.view?.findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun theLotteryDrawsInOneDialogThatTellsTheViewerItWonAndPostsTheResult() {
        val events = mutableListOf<Event<*>>()
        EventBusUtil.register { events += it }
        LiveLotteryDialogHelper(host).registerListener()

        platform.startLottery("9001")
        Screens.idleUntil("the draw") { shown(R.id.fl_lottery) }
        val first = dialog()
        platform.stopLottery("9001", listOf("tok-live-1", "tok-live-2"))
        Screens.idleUntil("the win") { shown(R.id.fl_lottery_winning) }
        assertEquals(first, dialog())
        assertEquals(listOf("恭喜你中奖了", "Ada", "Bob"), Screens.texts(dialog()!!.requireView()))
        Screens.idleUntil("the result posted") { events.size == 1 }
        assertEquals(com.lxj.xpopup.R.bool.abc_action_bar_embed_tabs, events[0].code)
        assertEquals(listOf("501", "502"), (events[0].data as LotteryResult).result.map { it.xid })

        // Closed, the next lottery builds a new dialog; this time another viewer wins.
        dialog()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
        Screens.idleUntil("the dialog closed") { dialog() == null }
        platform.stopLottery("9001", listOf("tok-live-2"))
        Screens.idleUntil("the loss") { shown(R.id.fl_lottery_not_winning) }
        assertEquals(listOf("很遗憾，没有中奖", "Bob"), Screens.texts(dialog()!!.requireView()))
    }
}
