/*
 * Runs the room's interactive features through the SDK against LivePlatformStandIn, from lucky
 * bags and sign-ins to questionnaires, popups and user attributes. A check either asks the SDK
 * through an Answer callback and waits until it answers, or has the platform push an event and
 * waits until a listener appends a matching line to heard. setUp waits for the launch, for the
 * token to be online and for the live to start, so every test begins inside a running live in room
 * 9001. The second test checks only the failure messages the platform returns when its rules
 * refuse a request.
 */
package com.zalrerex.sdk

import com.hyphenate.chat.Screens
import com.zalrerex.sdk.config.MtConfig
import com.zalrerex.sdk.config.Questionnaire
import com.zalrerex.sdk.consts.TFMode
import com.zalrerex.sdk.event.Callback
import com.zalrerex.sdk.event.HtDispatchSignListener
import com.zalrerex.sdk.event.HtVoteListener
import com.zalrerex.sdk.event.ListenerManager
import com.zalrerex.sdk.event.LuckyBagListener
import com.zalrerex.sdk.event.OnPromotionalImageListener
import com.zalrerex.sdk.event.UserLevelLabelConfigListener
import com.zalrerex.sdk.live.LiveRoomController
import com.zalrerex.sdk.module.LuckyBagInfo
import com.zalrerex.sdk.module.LuckyBagWinningInfo
import com.zalrerex.sdk.module.PopupItem
import com.zalrerex.sdk.module.SignEndEntity
import com.zalrerex.sdk.module.SignEntity
import com.zalrerex.sdk.module.VoteDetailEntity
import com.zalrerex.sdk.module.VoteEntity
import com.zalrerex.sdk.module.VotePubEntity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn
import standin.activities
import standin.cancelLuckyBag
import standin.customAttrs
import standin.drawLuckyBag
import standin.endSign
import standin.levelLabels
import standin.openPreventCheatSign
import standin.popup
import standin.publishLuckyBag
import standin.publishVote
import standin.startSign
import standin.startVote

@RunWith(RobolectricTestRunner::class)
class LiveActivitiesTest {
    private val platform = LivePlatformStandIn()
    private val sdk get() = HtSdk.getInstance()
    /**
     * Read through the current SDK on each access, so it always refers to the controller of the
     * instance set up for this test.
     */
    private val live: LiveRoomController get() = sdk.controller
    /**
     * Wrapped in a synchronized list because listener callbacks append to it while waitFor scans
     * it.
     */
    private val heard = java.util.Collections.synchronizedList(mutableListOf<String>())

    /** A callback that keeps what it heard: the result, or "failed:<message>". */
    private class Answer<T> : Callback<T> {
        // done is the flag that the waits poll. result and error are written before done, so once
        // done reads true through the volatile field, those writes are visible too.
        @Volatile var done = false
        var result: T? = null
        var error: String? = null
        override fun success(result: T?) { this.result = result; done = true }
        override fun failed(msg: String) { error = "failed:$msg"; done = true }
    }

    /**
     * Starts the call and waits until either callback has fired. A refusal therefore returns
     * normally, with error set and result left null.
     */
    private fun <T> ask(what: String, call: (Answer<T>) -> Unit): Answer<T> =
        Answer<T>().also { call(it); Screens.idleUntil(what) { it.done } }

    /**
     * Matches by prefix, so a longer line also passes, and any earlier entry with the same prefix
     * ends the wait at once.
     */
    private fun waitFor(event: String) = Screens.idleUntil(event) { heard.any { it.startsWith(event) } }

    @Before
    fun setUp() {
        platform.start()
        val room = LiveRoomRecorder()
        sdk.init(room.activity, room.video, room.board, "tok-live-1", TFMode.LIVE_NORMAL)
        sdk.setLiveListener(room)
        sdk.onResume()
        // The SDK's onLaunch and the platform seeing the token are separate signals, so the wait
        // needs both.
        Screens.idleUntil("the room to launch and join") { "launch" in room.events && platform.isOnline("tok-live-1") }
        platform.startLive("9001", "Chapter 1")
        Screens.idleUntil("the live") { "start" in room.events }
    }

    @After
    fun tearDown() {
        sdk.release()
        // ListenerManager is a singleton, so the listeners set in one test would otherwise still
        // be registered in the next.
        ListenerManager.getInstance().clear()
        platform.close()
    }

    @Test
    fun luckyBagSignInVotesQuestionnaireScoreReportPopupsAndLabelsRunAgainstThePlatform() {
        // Each lucky-bag callback becomes one line in heard, which the waits below match by
        // prefix.
        live.setLuckyBagListener(object : LuckyBagListener {
            override fun onLuckyBagPush(info: LuckyBagInfo) { heard += "bag:${info.id}:${info.prize}" }
            override fun onLuckyBagWinning(info: LuckyBagWinningInfo, isWinner: Boolean) { heard += "won:$isWinner" }
            override fun onLuckyBagNotice(info: LuckyBagWinningInfo) { heard += "winners:" + info.winners.map { it.xid } }
            override fun onLuckyBagCancel() { heard += "cancel" }
        })
        platform.publishLuckyBag("9001", 7, "Book", 1)
        waitFor("bag:7:Book")
        assertEquals("Book", ask<LuckyBagInfo>("the bag") { live.getLuckyBagDetails(7, it) }.result!!.prize)
        assertTrue(ask<Any>("joining") { live.participateLuckyBag(7, it) }.error == null)
        // A successful join also sets the global MtConfig flag.
        assertTrue(MtConfig.isParticipatedLuckyBag)
        platform.drawLuckyBag("9001", 7)
        // With 501 as the only participant, the draw names it as the winner. The notice lists
        // [501], and the winning callback reports true.
        waitFor("winners:[501]")
        assertTrue("won:true" in heard)
        val winners = ask<LuckyBagWinningInfo>("the winners") { live.getLuckyBagWinnerList(7, it) }.result!!
        assertEquals(listOf("Ada"), winners.winners.map { it.nickname })
        assertTrue(ask<Any>("the prize info") { live.fillInLuckyBagReceiveInfo(7, "Ada, 13800000000", it) }.error == null)
        // The platform keys the receive info by "bagId:xid", here "7:501".
        assertEquals("Ada, 13800000000", platform.activities.receiveInfo["7:501"])

        live.setHtDispatchSignListener(object : HtDispatchSignListener {
            override fun signStart(s: SignEntity) { heard += "sign:${s.signId}:${s.duration}:${s.totalDuration}" }
            override fun signEnd(e: SignEndEntity) { heard += "signEnd:${e.signed}" }
        })
        platform.startSign("9001", "s1", 60)
        // Right after the start, both duration and totalDuration read the 60 passed to startSign.
        waitFor("sign:s1:60:60")
        // The sign-in goes out as a raw "sign:in" socket emit carrying the sign id, not through a
        // controller method.
        assertEquals(null, ask<Any>("signing in") { sdk.emit("sign:in", JSONObject().put("sign_id", "s1"), it) }.error)
        platform.endSign("9001")
        // After this viewer's sign-in, the end event reports signed as 1.
        waitFor("signEnd:1")

        // The listener receives the value given when the sign is opened, so opening with 30 yields
        // "cheat:30".
        live.setOnPreventCheatingSignInListener { valid -> heard += "cheat:$valid" }
        platform.openPreventCheatSign("9001", 30)
        waitFor("cheat:30")
        assertEquals(null, ask<Any>("the anti-cheat sign") { live.preventCheatingSignIn(1, it) }.error)
        assertEquals(listOf("501"), platform.activities.preventCheatSigned)

        live.setHtVoteListener(object : HtVoteListener {
            override fun voteStart(v: VoteEntity) { heard += "vote:${v.vid}:${v.options}" }
            override fun voteStop(v: VotePubEntity) { heard += "votePub:${v.counts}" }
        })
        platform.startVote("9001", "v1", "Pace?", listOf("slower", "fine", "faster"))
        waitFor("vote:v1:[slower, fine, faster]")
        // The ballot is sent as the option string "2".
        assertEquals(null, ask<Any>("the vote") { live.sendVote("v1", "2", it) }.error)
        assertTrue(ask<VoteDetailEntity>("the vote detail") { live.getVoteDetail("v1", it) }.result!!.isVoted)
        platform.publishVote("9001", "v1")
        // Counts come per option in order, and the single ballot "2" lands on the middle option,
        // giving [0, 1, 0].
        waitFor("votePub:[0, 1, 0]")

        // Before anything is submitted, the questionnaire query succeeds with a null result rather
        // than failing.
        assertEquals(null, ask<Questionnaire>("no filled questionnaire yet") { live.getQuestionnaire(it) }.result)
        assertEquals(null, ask<String>("the SMS code") { live.sendSmsVerificationCode("13800000000", it) }.error)
        // The check field must hold the code the platform issued for that phone number, read
        // straight from its smsCodes map.
        val answers = mapOf("collect_0" to "Ada", "collect_1" to "13800000000", "collect_1_check" to platform.activities.smsCodes["13800000000"]!!)
        assertEquals(null, ask<Void>("the answers") { live.submitQuestionnaire(answers, it) }.error)
        assertEquals("Ada", platform.activities.answers["501"]!!["collect_0"])
        val survey = ask<Questionnaire>("the filled questionnaire") { live.getQuestionnaire(it) }.result!!
        // The third item was never answered and comes back as an empty string.
        assertEquals(listOf("Ada", "13800000000", ""), survey.items.map { it.value })
        assertEquals(null, ask<Any>("the score") { live.sendScore(5, 4, 1, "clear", it) }.error)
        // The platform stores the second score argument, 4, under "count".
        assertEquals("4", platform.activities.scores["501"]!!["count"])
        assertEquals(null, ask<Any>("the report") { sdk.report("spam in chat", it) }.error)
        assertEquals("spam in chat", platform.reports.single().getString("reason"))

        sdk.setPromotionalImageListener(object : OnPromotionalImageListener {
            override fun onPopupChanged(item: PopupItem) { heard += "popup:${item.uuid}" }
            // Reads the SDK's current list at call time, so after the delete the line reads
            // "popups:[]".
            override fun onPopupItemsChanged() { heard += "popups:" + sdk.dispatchedPromotionalImageList.map { it.uuid } }
        })
        platform.popup("9001", "popup:put", JSONObject().put("uuid", "u1").put("type", 1).put("status", 1).put("resource", "img"))
        waitFor("popup:u1")
        platform.popup("9001", "popup:del", JSONObject().put("uuid", "u1").put("type", 1))
        waitFor("popups:[]")

        // Registered directly on ListenerManager by its key rather than through the controller.
        // tearDown's clear removes it.
        ListenerManager.getInstance().setListener(16391, UserLevelLabelConfigListener { heard += "labels:${it.isEnable}:${it.levelCategoryMap.keys}" })
        platform.levelLabels("9001", JSONObject().put("enable", 1).put("user", JSONObject().put("enable", 1)).put("level_type", "watch")
            .put("levels", JSONObject().put("1", JSONObject().put("name", "Rookie"))))
        // The keys of levelCategoryMap come from the levels object, which here holds only "1".
        waitFor("labels:true:[1]")
        assertEquals("Rookie", live.userLevelLabelConfig.levelCategoryMap["1"]!!.name)
        platform.customAttrs("9001", JSONObject().put("city", "Hangzhou"), listOf("vip"))
        // The attributes arrive as a push, so the test waits for attr to contain "city" before
        // reading customAttrs.
        Screens.idleUntil("the custom attributes") { sdk.roomInfo.user.attr?.has("city") == true }
        assertEquals("vip", sdk.roomInfo.user.customAttrs[0].asString)
    }

    @Test
    fun thePlatformRefusesWhatItsRulesForbid() {
        platform.publishLuckyBag("9001", 8, "Pen", 1)
        // No wait separates the publish, the cancel and the join request below. The expected
        // refusal relies on the platform handling them in that order.
        platform.cancelLuckyBag("9001", 8)
        assertEquals("failed:发送失败", ask<Any>("joining a cancelled bag") { live.participateLuckyBag(8, it) }.error)
        // Nobody won bag 8, so prize info for it is refused.
        assertEquals("failed:提交失败", ask<Any>("prize info of a non-winner") { live.fillInLuckyBagReceiveInfo(8, "x", it) }.error)
        // The sign id "gone" was never started.
        assertEquals("failed:签到已结束", ask<Any>("signing in late") { sdk.emit("sign:in", JSONObject().put("sign_id", "gone"), it) }.error)
        // No anti-cheat sign has been opened in this test.
        assertEquals("failed:提交失败", ask<Any>("an unopened anti-cheat sign") { live.preventCheatingSignIn(1, it) }.error)
        platform.startVote("9001", "v2", "Again?", listOf("yes", "no"))
        assertEquals(null, ask<Any>("a vote") { live.sendVote("v2", "1", it) }.error)
        // A second ballot on the same vote is refused even though it names a different option.
        assertEquals("failed:已投票", ask<Any>("a second vote") { live.sendVote("v2", "2", it) }.error)
        // With collect_1 missing, the message names the field that has to be filled.
        assertEquals("failed:请填写Phone", ask<Void>("a half answer") { live.submitQuestionnaire(mapOf("collect_0" to "Ada"), it) }.error)
        assertEquals("failed:验证码错误", ask<Void>("a wrong code") {
            live.submitQuestionnaire(mapOf("collect_0" to "Ada", "collect_1" to "13800000000", "collect_1_check" to "1"), it)
        }.error)
        // The phone check rejects "12" before any code is issued.
        assertEquals("failed:手机号不正确", ask<String>("a bad phone") { live.sendSmsVerificationCode("12", it) }.error)
        assertEquals("failed:举报内容不能为空", ask<Any>("an empty report") { sdk.report("", it) }.error)
        assertEquals(null, ask<Any>("a score") { live.sendScore(5, 5, 1, "", it) }.error)
        // The first score succeeds, and the second is refused whatever value it carries.
        assertEquals("failed:已评分", ask<Any>("a second score") { live.sendScore(5, 1, 1, "", it) }.error)
    }
}
