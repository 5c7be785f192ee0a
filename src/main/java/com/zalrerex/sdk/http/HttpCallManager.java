/*
 * Holds the platform's endpoint paths and sends the lucky-bag and anti-cheat sign-in calls. Each
 * helper builds its parameter map with params and hands it, with the caller's subscriber, to
 * HttpRequestManager: reads go out as GET with query parameters, and actions go out as POST with a
 * form body. The subscriber hears the answer on the main thread. The access token and session id
 * are not added here; HttpRequestManager adds them later.
 */
package com.zalrerex.sdk.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The live platform's endpoints that the SDK's presenters and models call. Every path is on
 * LivePlatform's address; the room token is added by HttpRequestManager.
 */
public final class HttpCallManager {
    public static final String ROOM_INIT = "/live/room/init";
    public static final String OPERATORS = "/live/operators";
    public static final String OPERATOR_SET = "/live/operator/set";
    public static final String MEDIA_URL = "/live/media/url";
    public static final String MEMBERS = "/live/members";
    public static final String VOTE_DETAIL = "/live/vote/detail";
    public static final String VOTE = "/live/vote/submit";
    public static final String VOTE_LIST = "/live/vote/list";
    public static final String LUCKY_BAG_DETAIL = "/live/luckybag/detail";
    public static final String LUCKY_BAG_PARTICIPATE = "/live/luckybag/participate";
    public static final String LUCKY_BAG_WINNERS = "/live/luckybag/winners";
    public static final String LUCKY_BAG_RECEIVE_INFO = "/live/luckybag/receive-info";
    public static final String PREVENT_CHEAT_SIGN = "/live/sign/prevent-cheat";
    public static final String REPORT = "/live/report";
    public static final String QUESTIONNAIRE = "/live/questionnaire";
    public static final String QUESTIONNAIRE_SUBMIT = "/live/questionnaire/submit";
    public static final String SMS_CODE = "/live/sms/code";
    public static final String SCORE = "/live/score";
    public static final String POPUP_CLICK = "/live/popup/click";
    public static final String LIKE = "/live/like";
    public static final String STATISTICAL = "/live/stat";

    private HttpCallManager() {
    }

    /**
     * Reads the arguments as key and value pairs, turning each into a string. For example,
     * params("id", 7, "info", null) gives {"id": "7", "info": ""}. If a key appears twice, the
     * later pair wins because HashMap.put overwrites.
     */
    private static Map<String, String> params(Object... kv) {
        Map<String, String> m = new HashMap<>();
        // The i + 1 bound leaves out a key that has no value, so params("id", 7, "x") drops "x"
        // without throwing.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // A null value is sent as an empty string. A null key becomes the text "null" through
            // String.valueOf.
            m.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
        }
        return m;
    }

    /** GET of a full address or a platform path, answered as it comes. */
    public static <T> void get(String url, HttpSubscriber<T> subscriber) {
        // With null params, only the token and session id are added, and only if the address is on
        // the platform. A full address passes through LivePlatform.url unchanged.
        HttpRequestManager.get(url, null, subscriber);
    }

    public static <T> void getLuckyBagDetails(int luckyBagId, HttpSubscriber<T> subscriber) {
        HttpRequestManager.get(LUCKY_BAG_DETAIL, params("id", luckyBagId), subscriber);
    }

    public static <T> void participateLuckyBag(int luckyBagId, HttpSubscriber<T> subscriber) {
        HttpRequestManager.post(LUCKY_BAG_PARTICIPATE, params("id", luckyBagId), subscriber);
    }

    public static <T> void getLuckyBagWinnerList(int luckyBagId, HttpSubscriber<T> subscriber) {
        HttpRequestManager.get(LUCKY_BAG_WINNERS, params("id", luckyBagId), subscriber);
    }

    public static <T> void fillInLuckyBagReceiveInfo(int luckyBagId, String info, HttpSubscriber<T> subscriber) {
        // The info text goes out as one form field; if it is null, an empty field is sent.
        HttpRequestManager.post(LUCKY_BAG_RECEIVE_INFO, params("id", luckyBagId, "info", info), subscriber);
    }

    public static <T> void preventCheatingSignIn(int action, HttpSubscriber<T> subscriber) {
        HttpRequestManager.post(PREVENT_CHEAT_SIGN, params("action", action), subscriber);
    }
}
