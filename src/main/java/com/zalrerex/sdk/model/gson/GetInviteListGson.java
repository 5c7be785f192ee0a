package com.zalrerex.sdk.model.gson;

import com.zalrerex.sdk.module.InvitationItem;
import java.util.List;

/**
 * The invite list answer: one page of the viewer's invitees.
 */
public class GetInviteListGson {
    public int code = -1;
    public String msg;
    public List<InvitationItem> data;
}
