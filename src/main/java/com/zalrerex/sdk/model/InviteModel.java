/*
 * Requests the viewer's invitee list one page at a time, and the invitation card, over HTTP GET.
 * Each public method builds its query and hands HttpRequestManager a subscriber. The subscriber
 * turns the parsed reply into one call on the app's Callback: success with the reply's data when
 * code is 0, failed with the server msg otherwise.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpRequestManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetInvitationCardInfoGson;
import com.zalrerex.sdk.model.gson.GetInviteListGson;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's invitations: the invitees page by page, and the invitation card.
 */
public class InviteModel {
    public static final String INVITE_LIST = "/live/invite/list";
    public static final String INVITATION_CARD = "/live/invite/card";

    /**
     * The page number is sent as its decimal string, so page 2 goes as "2". The callback may be
     * null, in which case only the base subscriber sees the reply.
     */
    public void getInviteList(int page, Callback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("page", String.valueOf(page));
        HttpRequestManager.get(INVITE_LIST, p, new InviteListSubscriber(this, callback));
    }

    public void getInvitationCardInfo(Callback callback) {
        // No query map is built here; the card request carries only the path.
        HttpRequestManager.get(INVITATION_CARD, null, new InvitationCardSubscriber(this, callback));
    }

    /**
     * Sits between the HTTP layer and the app's callback for the list request. In both overrides
     * the base class's handling runs before the app is told.
     */
    static final class InviteListSubscriber extends HttpSubscriber<GetInviteListGson> {
        final InviteModel model;
        final Callback callback;

        InviteListSubscriber(InviteModel inviteModel, Callback callback) {
            this.model = inviteModel;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (this.callback != null) {
                // A transport or parse error reaches the app as the throwable's message, which can
                // be null.
                this.callback.failed(throwable.getMessage());
            }
        }

        @Override
        public void onNext(GetInviteListGson getInviteListGson) {
            super.onNext(getInviteListGson);
            if (this.callback != null) {
                // The try also wraps the callback calls, so a null reply, or an exception raised
                // inside the app's success handler, ends in failed with that exception's message.
                try {
                    if (getInviteListGson.code == 0) {
                        this.callback.success(getInviteListGson.data);
                    } else {
                        this.callback.failed(getInviteListGson.msg);
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }
            }
        }
    }

    /**
     * Same mapping as the list subscriber, for the card reply.
     */
    static final class InvitationCardSubscriber extends HttpSubscriber<GetInvitationCardInfoGson> {
        final InviteModel model;
        final Callback callback;

        InvitationCardSubscriber(InviteModel inviteModel, Callback callback) {
            this.model = inviteModel;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (this.callback != null) {
                this.callback.failed(throwable.getMessage());
            }
        }

        @Override
        public void onNext(GetInvitationCardInfoGson getInvitationCardInfoGson) {
            super.onNext(getInvitationCardInfoGson);
            if (this.callback != null) {
                try {
                    if (getInvitationCardInfoGson.code == 0) {
                        this.callback.success(getInvitationCardInfoGson.data);
                    } else {
                        this.callback.failed(getInvitationCardInfoGson.msg);
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }
            }
        }
    }
}
