/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** Sends a friend request to username; it becomes a contact once the request is accepted. */
    public void addContact(String username, String reason) throws HyphenateException {
        EMServerStandIn.getInstance().requestContact(client.requireUser(), username, reason);
    }

    /** Puts username on the current user's blacklist (which keeps their friend requests out). */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        EMServerStandIn.getInstance().blockUser(client.requireUser(), username);
    }

    public void deleteContact(String username, boolean keepConversation) throws HyphenateException {
        String me = client.requireUser();
        EMServerStandIn.getInstance().deleteContact(me, username);
        if (!keepConversation) {
            EMServerStandIn.getInstance().deleteConversation(me, username);
        }
    }

    public List<String> getContactsFromLocal() throws HyphenateException {
        return EMServerStandIn.getInstance().getContacts(client.requireUser());
    }

    /** The current user's contacts as the server has them. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        return EMServerStandIn.getInstance().getContacts(client.requireUser());
    }

    /** The contact (with the current user's remark for it), or null if username isn't a contact. */
    public EMContact fetchContactFromLocal(String username) throws HyphenateException {
        return EMServerStandIn.getInstance().contactOf(client.requireUser(), username);
    }

    /** Sets the current user's remark for the contact username. */
    public void asyncSetContactRemark(String username, String remark, EMCallBack callback) {
        try {
            EMServerStandIn.getInstance().setRemark(client.requireUser(), username, remark);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Takes username off the current user's blacklist. */
    public void removeUserFromBlackList(String username) throws HyphenateException {
        EMServerStandIn.getInstance().unblockUser(client.requireUser(), username);
    }

    /** Accepts username's friend request: they become contacts. */
    public void acceptInvitation(String username) throws HyphenateException {
        EMServerStandIn.getInstance().acceptRequest(client.requireUser(), username);
    }

    /** Declines username's friend request. */
    public void declineInvitation(String username) throws HyphenateException {
        EMServerStandIn.getInstance().declineRequest(client.requireUser(), username);
    }

    public List<String> getBlackListUsernames() {
        String me = client.getCurrentUser();
        return me == null ? new ArrayList<>() : EMServerStandIn.getInstance().getBlacklist(me);
    }

    public void asyncFetchAllContactsFromServer(EMValueCallBack<List<EMContact>> callback) {
        try {
            List<EMContact> list = new ArrayList<>();
            for (String id : EMServerStandIn.getInstance().getContacts(client.requireUser())) {
                list.add(EMServerStandIn.getInstance().contactOf(client.requireUser(), id));
            }
            callback.onSuccess(list);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void asyncGetBlackListFromServer(EMValueCallBack<List<String>> callback) {
        try {
            callback.onSuccess(EMServerStandIn.getInstance().getBlacklist(client.requireUser()));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }
}
