/*
 * Tests the dialogs of a LifeLiveActivity viewer room: the questionnaire, the more-features sheet
 * with mall, line switch and Q&A, and the recommended goods card. Each test opens the room through
 * LifeRoomTest.open, clicks an entry, and waits by fragment tag until the dialog's view exists. It
 * then works the views and checks what the platform recorded. Time-based behaviour is checked by
 * idling the main looper for a set Duration, which runs the delayed tasks behind the code
 * countdown and the card's timeout.
 */
package com.zalrerex.cloudlive.lifelive

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.zalrerex.cloudlive.lifelive.activity.LifeLiveActivity
import com.zalrerex.cloudlive.lifelive.fragment.QuestionnaireDialogFragment
import com.zalrerex.cloudlive.lifelive.fragment.RecommendGoodsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.activities
import standin.recommendGoods
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LifeLiveDialogsTest : LifeRoomTest() {

    /**
     * Clicks the questionnaire entry and returns the dialog fragment's view once it exists; called
     * again after submitting to reopen the form.
     */
    private fun LifeLiveActivity.questionnaire(): View {
        findViewById<View>(R.id.btnQuestionnaire).performClick()
        Screens.idleUntil("the questionnaire") { (supportFragmentManager.findFragmentByTag("questionnaireDialog") as? QuestionnaireDialogFragment)?.view != null }
        return supportFragmentManager.findFragmentByTag("questionnaireDialog")!!.requireView()
    }

    @Test
    fun theQuestionnaireChecksItsFieldsLocksTheCodeButtonAMinuteAndIsSubmittedOnce() {
        val live: LifeLiveActivity = open(liveMode = 1)
        Screens.idleUntil("the questionnaire entry") { live.shown(R.id.btnQuestionnaire) }
        var form = live.questionnaire()
        assertEquals("Course survey", form.findViewById<TextView>(R.id.tv_title).text.toString())
        val items = form.findViewById<ViewGroup>(R.id.content_layout)
        // The first item is a text input; the second holds the phone field, the code field and the
        // send-code button.
        val name = items.getChildAt(0).findViewById<EditText>(R.id.edt_input)
        val phone = items.getChildAt(1).findViewById<EditText>(R.id.edt_phone)
        val code = items.getChildAt(1).findViewById<EditText>(R.id.edt_verification)
        val getCode = items.getChildAt(1).findViewById<TextView>(R.id.tv_get_verification)
        val submit = form.findViewById<TextView>(R.id.btn_submit)

        // Required fields empty: nothing is sent, the fields are marked.
        submit.performClick()
        // With every field empty, the toast asks for the code, the name and phone fields are
        // marked selected, and no answers reach the platform.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        assertTrue(name.isSelected && phone.isSelected && platform.activities.answers.isEmpty())
        getCode.performClick()
        // Without a phone number, no code is requested.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        // The code: sent to the phone, the button locked for 60 s.
        name.setText("Bea")
        phone.setText("13800001234")
        getCode.performClick()
        // A button text ending in "s" means the countdown has started.
        Screens.idleUntil("the code sent") { getCode.text.endsWith("s") }
        assertTrue(!getCode.isEnabled && platform.activities.smsCodes.containsKey("13800001234"))
        // 61 s moves the looper clock past the 60 s lock, so the button is enabled again and shows
        // its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(getCode.isEnabled && getCode.text == "获取验证码")

        // Types in the code the platform recorded for that phone.
        code.setText(platform.activities.smsCodes["13800001234"])
        submit.performClick()
        Screens.idleUntil("the answers") { platform.activities.answers["721"] != null }
        // Only the answers of the first two items are compared; collect_0 and collect_1 follow the
        // items' order in the form.
        assertEquals(mapOf("collect_0" to "Bea", "collect_1" to "13800001234"), platform.activities.answers["721"]!!.filterKeys { it in setOf("collect_0", "collect_1") })
        Screens.idleUntil("submitted") { ShadowToast.getTextOfLatestToast() == "提交成功" }

        // Opened again: the filled-in answers, no second submission.
        form = live.questionnaire()
        val again = form.findViewById<TextView>(R.id.btn_submit)
        // Once reopened, the submit button reads as submitted and is disabled, and the first field
        // holds the earlier answer.
        Screens.idleUntil("the filled form") { again.text == "已提交" }
        assertTrue(!again.isEnabled && form.findViewById<ViewGroup>(R.id.content_layout).getChildAt(0).findViewById<EditText>(R.id.edt_input).text.toString() == "Bea")
    }

    @Test
    fun moreFeaturesListsTheSwitchedOnFeaturesOpensTheMallAndSwitchesTheLine() {
        val live: LifeLiveActivity = open(liveMode = 1)
        Screens.idleUntil("the room") { live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }
        live.findViewById<View>(R.id.ivMore).performClick()
        Screens.idleUntil("the sheet") { live.supportFragmentManager.findFragmentByTag("moreFeaturesDialog")?.view != null }
        // The tiles sit in a RecyclerView; their order fixes the indexes clicked below: 0 for the
        // mall, 2 for line switch, 3 for Q&A.
        val grid = live.supportFragmentManager.findFragmentByTag("moreFeaturesDialog")!!.requireView().findViewById<RecyclerView>(R.id.rcvFeature)
        // Documents are switched off for this room.
        Screens.idleUntil("the tiles") { Screens.texts(grid) == listOf("商城", "客服", "线路切换", "问答", "提交") }

        (grid.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The mall opens as an ACTION_VIEW intent to the shop page for this room's shop id.
        val mall = shadowOf(live).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/shop/9201", mall.action to mall.dataString)

        (grid.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        // Waits until the line dialog marks the first line, auto, as current with a check mark.
        Screens.idleUntil("the lines") { live.supportFragmentManager.findFragmentByTag("lineSwitchDialog")?.view?.let { Screens.texts(it).contains("线路1 auto ✓") } == true }
        val lines = live.supportFragmentManager.findFragmentByTag("lineSwitchDialog")!!.requireView().findViewById<ViewGroup>(R.id.container)
        // The second row picks the telecom line, which the platform records against the viewer's
        // token.
        lines.getChildAt(1).performClick()
        Screens.idleUntil("the line switched") { platform.selectedLine["tok-life-1"]?.second == "telecom" }

        // Q&A: the viewer's question reaches the room.
        live.findViewById<View>(R.id.ivMore).performClick()
        // Waits for all 5 tiles again after reopening the sheet, before indexing into them.
        Screens.idleUntil("the sheet again") { live.supportFragmentManager.findFragmentByTag("moreFeaturesDialog")?.view?.findViewById<RecyclerView>(R.id.rcvFeature)?.childCount == 5 }
        val tiles = live.supportFragmentManager.findFragmentByTag("moreFeaturesDialog")!!.requireView().findViewById<RecyclerView>(R.id.rcvFeature)
        (tiles.getChildAt(3) as ViewGroup).getChildAt(0).performClick()
        Screens.idleUntil("the questions") { live.supportFragmentManager.findFragmentByTag("questionDialog")?.view != null }
        val qa = live.supportFragmentManager.findFragmentByTag("questionDialog")!!.requireView()
        qa.findViewById<EditText>(R.id.etContent).setText("Is it caffeinated?")
        qa.findViewById<View>(R.id.btnSend).performClick()
        // The question sent from the dialog is stored among the room's questions on the platform.
        Screens.idleUntil("the question") { platform.rooms.getValue(room).questions.any { it.optString("msg") == "Is it caffeinated?" } }
    }

    @Test
    fun aRecommendedGoodsShowsItsCardOpensItsPageAndTheCardClosesAfterTenSeconds() {
        val live: LifeLiveActivity = open(liveMode = 1)
        Screens.idleUntil("the room") { live.shown(com.zalrerex.comon_ui.R.id.tv_live_wait_time) }
        // The goods sheet lists the room's goods on the shelf.
        live.findViewById<View>(R.id.ivGoods).performClick()
        Screens.idleUntil("the goods sheet") { live.supportFragmentManager.findFragmentByTag("goodsDialog")?.view != null }
        val sheet = live.supportFragmentManager.findFragmentByTag("goodsDialog")!!.requireView()
        // The header counts 2 goods, and both names and the price are listed.
        Screens.idleUntil("the goods") { Screens.texts(sheet).containsAll(listOf("商品（2）", "Green tea", "Oolong gift box", "¥128")) }

        platform.recommendGoods(room, "g2")
        // Recommending g2 on the platform shows the card fragment.
        Screens.idleUntil("the recommended card") { live.supportFragmentManager.findFragmentByTag("recommendGoods")?.view?.isShown == true }
        val card = live.supportFragmentManager.findFragmentByTag("recommendGoods") as RecommendGoodsFragment
        val list = card.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        Screens.idleUntil("the goods row") { Screens.texts(list) == listOf("Oolong gift box", "¥128") }
        // Clicking the card's row opens the page of the recommended goods, g2.
        list.getChildAt(0).performClick()
        val page = shadowOf(live).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/shop/g2", page.action to page.dataString)

        // 11 s passes the card's 10 s lifetime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // "!= true" holds both when no fragment has the tag and when one is found but no longer
        // added.
        assertTrue(live.supportFragmentManager.findFragmentByTag("recommendGoods")?.isAdded != true)
    }
}
