/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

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

    /** The current user's contacts as the server has them. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        return EMServerStandIn.getInstance().getContacts(client.requireUser());
    }

    public List<String> getContactsFromLocal() throws HyphenateException {
        return EMServerStandIn.getInstance().getContacts(client.requireUser());
    }

    public List<String> getBlackListUsernames() {
        String me = client.getCurrentUser();
        return me == null ? new ArrayList<>() : EMServerStandIn.getInstance().getBlacklist(me);
    }
}
