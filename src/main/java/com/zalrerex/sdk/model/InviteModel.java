package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's invitations: the invitees page by page, and the invitation card.
 */
public class InviteModel {
    public static final String INVITE_LIST = "/live/invite/list";
    public static final String INVITATION_CARD = "/live/invite/card";

    public void getInviteList(int page, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("page", String.valueOf(page));
        HttpRequestManager.get(INVITE_LIST, p, new InviteModel$1(this, callback));
    }

    public void getInvitationCardInfo(Callback callback) {
        HttpRequestManager.get(INVITATION_CARD, null, new InviteModel$2(this, callback));
    }
}
