/*
 * Gson fills the invitation card answer; code stays -1 when the answer has none.
 */
package com.zalrerex.sdk.model.gson;

import com.zalrerex.sdk.module.InvitationCardInfo;

/**
 * The invitation card answer.
 */
public class GetInvitationCardInfoGson {
    public int code = -1;
    public String msg;
    public InvitationCardInfo data;
}
