/* Stand-in for the live platform's room activities (lucky bags, sign-ins, votes, questionnaire, score, popups, labels): see README, Stand-ins. */
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The activities' state, kept per stand-in. */
internal class Activities {
    val luckyBags = ConcurrentHashMap<Int, JSONObject>()
    val participants = ConcurrentHashMap<Int, MutableList<String>>()
    val winners = ConcurrentHashMap<Int, List<String>>()
    val receiveInfo = ConcurrentHashMap<String, String>()
    var openSign: JSONObject? = null
    val signed = CopyOnWriteArrayList<String>()
    var preventCheatOpen = false
    val preventCheatSigned = CopyOnWriteArrayList<String>()
    val votes = ConcurrentHashMap<String, JSONObject>()
    val ballots = ConcurrentHashMap<String, MutableMap<String, List<String>>>()
    /** The blank form (also the life config's questionnaire); answers are keyed collect_<index>. */
    val questionnaire = JSONObject().put("title", JSONObject().put("theme", "Course survey").put("content", "Tell us about you"))
        .put("status", 1).put("items", JSONArray()
        .put(JSONObject().put("type", "text").put("title", "Name").put("description", "Your name").put("checked", true))
        .put(JSONObject().put("type", "phone").put("title", "Phone").put("description", "11 digits").put("checked", true).put("verification", true))
        .put(JSONObject().put("type", "message").put("title", "Remarks").put("description", "Anything else").put("checked", false)))
    val answers = ConcurrentHashMap<String, Map<String, String>>()
    val smsCodes = ConcurrentHashMap<String, String>()
    val scores = ConcurrentHashMap<String, Map<String, String>>()
    val popupClicks = CopyOnWriteArrayList<Map<String, String>>()
}

private val state = ConcurrentHashMap<LivePlatformStandIn, Activities>()
internal val LivePlatformStandIn.activities: Activities get() = state.getOrPut(this) { Activities() }

private fun LivePlatformStandIn.xidOf(r: LivePlatformStandIn.Request) = viewer(r).getJSONObject("user").getString("xid")

private fun LivePlatformStandIn.winnerInfo(bagId: Int): JSONObject {
    val bag = activities.luckyBags[bagId] ?: throw LivePlatformStandIn.Failure(404, "红包不存在")
    val names = viewers.values.associate { it.getJSONObject("user").let { u -> u.getString("xid") to u.optString("nickname") } }
    val list = JSONArray()
    for (xid in activities.winners[bagId].orEmpty()) list.put(JSONObject().put("xid", xid).put("nickname", names[xid].orEmpty()))
    return JSONObject().put("winners", list).put("luckyBagInfo", bag)
}

internal fun LivePlatformStandIn.activityRoutes() {
    val a = activities
    route("/live/luckybag/detail") { r ->
        viewer(r); a.luckyBags[r.params["id"]?.toIntOrNull() ?: -1] ?: throw LivePlatformStandIn.Failure(404, "红包不存在")
    }
    route("/live/luckybag/participate") { r ->
        val xid = xidOf(r)
        val id = r.params["id"]?.toIntOrNull() ?: -1
        val bag = a.luckyBags[id] ?: throw LivePlatformStandIn.Failure(404, "红包不存在")
        if (bag.optString("status") != "open") throw LivePlatformStandIn.Failure(409, "红包已结束")
        val list = a.participants.getOrPut(id) { CopyOnWriteArrayList() }
        if (xid !in list) list.add(xid)
        null
    }
    route("/live/luckybag/winners") { r ->
        viewer(r)
        val info = winnerInfo(r.params["id"]?.toIntOrNull() ?: -1)
        // This answer carries the bag beside the winners, not inside data.
        LivePlatformStandIn.Raw(JSONObject().put("code", 0).put("msg", "success").put("data", info.getJSONArray("winners"))
            .put("luckyBagInfo", info.getJSONObject("luckyBagInfo")).toString())
    }
    route("/live/luckybag/receive-info") { r ->
        val xid = xidOf(r)
        val id = r.params["id"]?.toIntOrNull() ?: -1
        if (xid !in a.winners[id].orEmpty()) throw LivePlatformStandIn.Failure(403, "未中奖")
        a.receiveInfo["$id:$xid"] = r.params["info"].orEmpty()
        null
    }
    route("/live/sign/prevent-cheat") { r ->
        val xid = xidOf(r)
        if (!a.preventCheatOpen) throw LivePlatformStandIn.Failure(409, "签到未开启")
        a.preventCheatSigned.add(xid)
        null
    }
    route("/live/vote/detail") { r ->
        val xid = xidOf(r)
        val vid = r.params["vid"].orEmpty()
        val vote = a.votes[vid] ?: throw LivePlatformStandIn.Failure(404, "投票不存在")
        val uids = viewers.values.associate { it.getJSONObject("user").let { u -> u.getString("xid") to u.optString("uid") } }
        val voters = JSONArray()
        for ((voter, options) in a.ballots[vid].orEmpty()) voters.put(JSONObject().put("uid", uids[voter]).put("option", JSONArray(options)))
        JSONObject(vote.toString()).put("voted", a.ballots[vid].orEmpty().containsKey(xid)).put("counts", counts(vid))
            .put("info", JSONObject().put("answer", vote.optString("answer"))).put("user", voters).put("statsList", stats(vid))
    }
    route("/live/vote/submit") { r ->
        val xid = xidOf(r)
        val vid = r.params["vid"].orEmpty()
        val vote = a.votes[vid] ?: throw LivePlatformStandIn.Failure(404, "投票不存在")
        if (vote.optString("status") != "open") throw LivePlatformStandIn.Failure(409, "投票已结束")
        val ballots = a.ballots.getOrPut(vid) { ConcurrentHashMap() }
        if (ballots.containsKey(xid)) throw LivePlatformStandIn.Failure(409, "已投票")
        // The options chosen, 1-based, as "2" or "[1, 3]".
        val answer = r.params["answers"].orEmpty().trim('[', ']').split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val n = vote.getJSONArray("options").length()
        if (answer.isEmpty() || answer.any { it.toIntOrNull() !in 1..n }) throw LivePlatformStandIn.Failure(400, "选项不存在")
        if (vote.optInt("optional") == 1 && answer.size > 1) throw LivePlatformStandIn.Failure(400, "单选投票")
        ballots[xid] = answer
        null
    }
    // The viewer's filled-in copy (no info until the viewer has answered).
    route("/live/questionnaire") { r ->
        val answered = a.answers[xidOf(r)] ?: return@route JSONObject()
        val filled = JSONObject(a.questionnaire.toString())
        val items = filled.getJSONArray("items")
        for (i in 0 until items.length()) items.getJSONObject(i).put("value", answered["collect_$i"].orEmpty())
        JSONObject().put("info", filled)
    }
    route("/live/vote/list") { r ->
        val xid = xidOf(r)
        val types = r.params["types"].orEmpty().split(',')
        val list = JSONArray()
        for (vote in a.votes.values.sortedByDescending { it.getLong("created") }) {
            val open = vote.optString("status") == "open"
            if (open && "1" in types) list.put(voteFor(vote, xid).put("cmd", "vote:new"))
            if (!open && "2" in types) list.put(votePubFor(vote, xid).put("cmd", "vote:pub"))
        }
        JSONObject().put("votes", list)
    }
    route("/live/questionnaire/submit") { r ->
        val xid = xidOf(r)
        val items = a.questionnaire.getJSONArray("items")
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            val value = r.params["collect_$i"].orEmpty()
            if (item.optBoolean("checked") && value.isBlank()) {
                throw LivePlatformStandIn.Failure(400, "请填写" + item.getString("title"))
            }
            if (item.optBoolean("verification") && a.smsCodes[value] != r.params["collect_${i}_check"]) {
                throw LivePlatformStandIn.Failure(400, "验证码错误")
            }
        }
        a.answers[xid] = r.params - "access_token" - "session_id"
        null
    }
    route("/live/sms/code") { r ->
        val phone = r.params["phone"].orEmpty()
        if (!Regex("1\\d{10}").matches(phone)) throw LivePlatformStandIn.Failure(400, "手机号不正确")
        a.smsCodes[phone] = (100000 + phone.takeLast(5).toInt()).toString()
        null
    }
    route("/live/score") { r ->
        val xid = xidOf(r)
        if (a.scores.containsKey(xid)) throw LivePlatformStandIn.Failure(409, "已评分")
        a.scores[xid] = r.params - "access_token" - "session_id"
        null
    }
    route("/live/popup/click") { r -> xidOf(r); a.popupClicks.add(r.params); null }
}

private fun LivePlatformStandIn.counts(vid: String): JSONArray {
    val vote = activities.votes.getValue(vid)
    val n = IntArray(vote.getJSONArray("options").length())
    for (answer in activities.ballots[vid].orEmpty().values) for (i in answer) n[i.toInt() - 1]++
    return JSONArray(n.toList())
}

/** Each option with its votes and its share in percent. */
private fun LivePlatformStandIn.stats(vid: String): JSONArray {
    val options = activities.votes.getValue(vid).getJSONArray("options")
    val counts = counts(vid)
    val total = (0 until counts.length()).sumOf { counts.getInt(it) }
    val list = JSONArray()
    for (i in 0 until options.length()) list.put(JSONObject().put("op", options.getString(i)).put("opNum", counts.getInt(i))
        .put("percent", if (total == 0) 0 else counts.getInt(i) * 100 / total))
    return list
}

/** A vote as one viewer sees it: whether that viewer voted. */
private fun LivePlatformStandIn.voteFor(vote: JSONObject, xid: String?): JSONObject =
    JSONObject(vote.toString()).put("voted", if (activities.ballots[vote.getString("vid")].orEmpty().containsKey(xid)) 1 else 0)

/** A vote's result as one viewer sees it: the votes, and that viewer's own options. */
private fun LivePlatformStandIn.votePubFor(vote: JSONObject, xid: String?): JSONObject {
    val vid = vote.getString("vid")
    val own = activities.ballots[vid].orEmpty()[xid]
    return voteFor(vote, xid).put("counts", counts(vid)).put("statsList", stats(vid))
        .put("userOption", own?.joinToString(",", "[", "]").orEmpty())
}

// ---- the host's side ----

/** Publishes a lucky bag to the room. */
fun LivePlatformStandIn.publishLuckyBag(roomId: String, id: Int, prize: String, winnerNum: Int, watchSeconds: Int = 0) {
    val bag = JSONObject().put("id", id).put("prize", prize).put("winnerNum", winnerNum.toString()).put("status", "open")
        .put("countdown", 60).put("participateText", "抢红包").put("prizeNum", winnerNum.toString())
        .put("receiveInfoObj", JSONArray().put(JSONObject().put("type", 1).put("title", "姓名").put("description", "收件人"))
            .put(JSONObject().put("type", 2).put("title", "手机号").put("description", "11位手机号")))
    // A watch-time condition, in seconds, when the host sets one.
    if (watchSeconds > 0) bag.put("participantConditionObj", JSONObject().put("watchDuration",
        JSONObject().put("enable", 1).put("config", JSONObject().put("duration", watchSeconds))))
    activities.luckyBags[id] = bag
    emitToRoom(roomId, "activity:lucky:bag:publish", JSONObject().put("data", bag))
}

/** Draws the bag: the first participants win, up to its winner count; the room hears the winners. */
fun LivePlatformStandIn.drawLuckyBag(roomId: String, id: Int) {
    val bag = activities.luckyBags.getValue(id)
    bag.put("status", "drawn")
    activities.winners[id] = activities.participants[id].orEmpty().take(bag.getString("winnerNum").toInt())
    emitToRoom(roomId, "activity:lucky:bag:winner", JSONObject().put("data", winnerInfo(id)))
}

fun LivePlatformStandIn.cancelLuckyBag(roomId: String, id: Int) {
    activities.luckyBags.getValue(id).put("status", "cancelled")
    emitToRoom(roomId, "activity:lucky:bag:cancel", JSONObject().put("data", JSONObject().put("id", id)))
}

fun LivePlatformStandIn.startSign(roomId: String, signId: String, duration: Int) {
    val sign = JSONObject().put("signId", signId).put("duration", duration).put("totalDuration", duration / 2)
        .put("nickname", "Host").put("role", "spadmin").put("time", "2026-12-16 09:00:00")
    activities.openSign = sign
    activities.signed.clear()
    emitToRoom(roomId, "sign:new", JSONObject().put("data", sign))
}

fun LivePlatformStandIn.endSign(roomId: String) {
    val sign = activities.openSign ?: return
    activities.openSign = null
    emitToRoom(roomId, "sign:end", JSONObject().put("data", JSONObject().put("signId", sign.getString("signId"))
        .put("total", viewers.size).put("signed", activities.signed.size)))
}

/** A viewer's sign:in: it counts only while that sign-in is open. */
internal fun LivePlatformStandIn.signIn(token: String?, signId: String): JSONObject {
    val xid = viewers[token]?.getJSONObject("user")?.getString("xid")
        ?: return JSONObject().put("code", 401).put("msg", "未登录")
    val open = activities.openSign
    if (open == null || open.getString("signId") != signId) return JSONObject().put("code", 409).put("msg", "签到已结束")
    if (xid !in activities.signed) activities.signed.add(xid)
    return JSONObject().put("code", 0).put("msg", "签到成功").put("data", JSONObject().put("signId", signId).put("xid", xid))
}

fun LivePlatformStandIn.openPreventCheatSign(roomId: String, validTime: Int) {
    activities.preventCheatOpen = true
    emitToRoom(roomId, "sign:loop:prevent:cheat", JSONObject().put("validTime", validTime))
}

/** The host starts a vote (single choice unless [multiple]); [answer] names the right options, 0-based ("0,2"). */
fun LivePlatformStandIn.startVote(roomId: String, vid: String, title: String, options: List<String>, multiple: Boolean = false, answer: String = "") {
    val vote = JSONObject().put("vid", vid).put("title", title).put("options", JSONArray(options)).put("optional", if (multiple) 0 else 1)
        .put("status", "open").put("label", "").put("imageUrl", "").put("nickname", "Host").put("answer", answer)
        .put("startTime", (System.currentTimeMillis() / 1000).toString()).put("endTime", "0").put("created", System.nanoTime())
    activities.votes[vid] = vote
    emitToRoom(roomId, "vote:new", voteFor(vote, null))
}

/** The host ends a vote, showing its result ([show]) or not; each viewer hears it with its own options. */
fun LivePlatformStandIn.publishVote(roomId: String, vid: String, show: Boolean = true) {
    val vote = activities.votes.getValue(vid).put("status", "closed").put("endTime", (System.currentTimeMillis() / 1000).toString())
        .put("isShow", if (show) 1 else 0)
    for (client in io.getRoomOperations(roomId).clients) {
        val xid = viewers[clients[client.sessionId]]?.getJSONObject("user")?.getString("xid")
        client.sendEvent("vote:pub", LivePlatformStandIn.toMap(JSONObject().put("cmd", "vote:pub").put("args", votePubFor(vote, xid))))
    }
}

fun LivePlatformStandIn.deleteVote(roomId: String, vid: String) {
    activities.votes.remove(vid)
    activities.ballots.remove(vid)
    emitToRoom(roomId, "vote:del", JSONObject().put("vid", vid))
}

/** A popup event (popup:put, popup:del ...) with its bean as args. */
fun LivePlatformStandIn.popup(roomId: String, cmd: String, bean: JSONObject) = emitToRoom(roomId, cmd, bean)

fun LivePlatformStandIn.levelLabels(roomId: String, config: JSONObject) = emitToRoom(roomId, "label:level", config)

fun LivePlatformStandIn.customAttrs(roomId: String, attr: JSONObject, customAttrs: List<String>) =
    emitToRoom(roomId, "custom_attrs:update", JSONObject().put("attr", attr).put("custom_attrs", JSONArray(customAttrs)))
