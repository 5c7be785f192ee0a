/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

/** How a new group is set up: who may invite, its size limit and whether invitees must accept. */
public class EMGroupOptions {
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    public int maxUsers = 200;
    public boolean inviteNeedConfirm;
    public String extField;
}
