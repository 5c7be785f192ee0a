/*
 * Checks that a room's interactive activities reach a viewer in LifeLiveActivity, using the
 * platform, room and open helper that LifeRoomTest provides. Once the room is open and the live
 * has started, the platform publishes a lucky bag, a sign-in, a vote and a lottery in turn. Each
 * step waits for its entry view, acts as the viewer where needed, and checks what the platform
 * recorded and that the entry went away.
 */
package com.zalrerex.cloudlive.lifelive

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.lifelive.activity.LifeLiveActivity
import com.zalrerex.comon_ui.fragment.LuckyBagDetailsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.activities
import standin.publishLuckyBag
import standin.startLottery
import standin.startSign
import standin.startVote
import standin.stopLottery

@RunWith(RobolectricTestRunner::class)
class LifeLiveActivitiesTest : LifeRoomTest() {

    @Test
    fun theRoomsLuckyBagSignInAndLotteryReachTheViewer() {
        val live: LifeLiveActivity = open(liveMode = 1)
        // Waits for the viewer's connection to be online and for the wait-time view that shows
        // before the live starts.
        Screens.idleUntil("the room") { platform.isOnline("tok-life-1") && live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }
        platform.startLive(room, "Tea tasting live")
        // Starting the live hides the wait-time view.
        Screens.idleUntil("the live") { !live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }

        // A lucky bag: its entry and its details.
        platform.publishLuckyBag(room, 7, "Tea set", 1)
        Screens.idleUntil("the lucky bag") {
            // Both the lucky bag entry and its details dialog, found by tag, must be present.
            live.shown(R.id.luckyBagView) && live.supportFragmentManager.findFragmentByTag("LuckyBagDetails") is LuckyBagDetailsDialogFragment
        }

        // A sign-in: its entry signs the viewer in, then goes.
        platform.startSign(room, "s1", 30)
        Screens.idleUntil("the sign-in entry") { live.shown(R.id.btnSign) }
        live.findViewById<View>(R.id.btnSign).performClick()
        // The platform records the sign-in, and the entry disappears.
        Screens.idleUntil("signed in") { "721" in platform.activities.signed && !live.shown(R.id.btnSign) }
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast())

        // A vote: its entry, the options, the viewer's ballot.
        platform.startVote(room, "v1", "Which tea?", listOf("Green", "Oolong"))
        Screens.idleUntil("the vote entry") { live.shown(R.id.btnVoteList) }
        live.findViewById<View>(R.id.btnVoteList).performClick()
        val vote = ShadowDialog.getLatestDialog() as AlertDialog
        Screens.idleUntil("the options") { Screens.screen(live).containsAll(listOf("Which tea?", "Green", "Oolong")) }
        // Clicking list position 1, the second option, is recorded as ballot "2", so the platform
        // counts options from 1.
        shadowOf(vote.listView).performItemClick(1)
        Screens.idleUntil("the ballot") { platform.activities.ballots["v1"]?.get("721") == listOf("2") && !live.shown(R.id.btnVoteList) }

        // A lottery: drawing, then its winners.
        platform.startLottery(room)
        Screens.idleUntil("the lottery entry") { live.shown(R.id.btnLottery) }
        // Stops the lottery with the viewer's token among the winners, so a result dialog opens.
        platform.stopLottery(room, listOf("tok-life-1"))
        Screens.idleUntil("the lottery result") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The result names the winner, and the lottery entry is hidden once it shows.
        assertTrue(Screens.screen(live).containsAll(listOf("恭喜您中奖了", "Bea")) && !live.shown(R.id.btnLottery))
    }
}
