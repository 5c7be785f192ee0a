/* Stand-in for the live platform's lottery (the host draws among the viewers in the room): see README, Stand-ins. */
package standin

import org.json.JSONArray
import org.json.JSONObject

fun LivePlatformStandIn.startLottery(roomId: String) = emitToRoom(roomId, "lottery:start", JSONObject())

/** Ends the lottery: the viewers of these tokens win; the room hears the winners. */
fun LivePlatformStandIn.stopLottery(roomId: String, winnerTokens: List<String>) {
    val winners = JSONArray()
    for (token in winnerTokens) {
        val user = viewers.getValue(token).getJSONObject("user")
        winners.put(JSONObject().put("xid", user.getString("xid")).put("nickname", user.optString("nickname")))
    }
    emitToRoom(roomId, "lottery:stop", JSONObject().put("winners", winners))
}
