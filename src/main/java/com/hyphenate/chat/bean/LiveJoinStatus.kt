package com.hyphenate.chat.bean

/**
 * The user's standing for one live room (checkIsJoin): 1 = reserved / joined, 0 = not.
 */
data class LiveJoinStatus(
    val isReservation: Int,
    val isJoin: Int,
)
