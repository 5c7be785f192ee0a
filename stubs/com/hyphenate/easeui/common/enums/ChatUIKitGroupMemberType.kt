// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.common.enums

/** What a group's member list is for: showing the members, adding members, or removing members. */
enum class ChatUIKitGroupMemberType {
    GROUP_MEMBER_NORMAL,
    GROUP_MEMBER_ADD,
    GROUP_MEMBER_REMOVE,
}
