/*
 * Holds the shared string keys used between the live screens: Intent extra names for room, course,
 * watch URL and share data, plus the action names, a share event name and a course source value.
 * Writer and reader must use the same constant, because a lookup under a different string finds
 * nothing.
 */
package com.hyphenate.chat.ui.live

object LiveConstants {
    const val EXTRA_ROOM_ID = "extra_live_room_id"
    const val EXTRA_LIVE_NAME = "extra_live_name"
    const val EXTRA_SUB_RELATION_ID = "extra_live_sub_relation_id"
    const val EXTRA_LIVE_COURSE_ID = "extra_live_course_id"
    const val EXTRA_WATCH_URL = "extra_live_watch_url"
    const val EXTRA_WATCH_TITLE = "extra_live_watch_title"
    const val EXTRA_SOURCE_TYPE = "extra_live_source_type"
    const val EXTRA_IS_PLAYBACK = "extra_live_is_playback"
    const val EXTRA_SHARE_ID = "extra_live_share_id"
    const val EXTRA_SHARE_NAME = "extra_live_share_name"
    const val EXTRA_SHARE_COVER = "extra_live_share_cover"
    const val EXTRA_SHARE_PERIOD_ID = "extra_live_share_period_id"
    const val EXTRA_SHARE_START = "extra_live_share_start"
    const val EXTRA_SHARE_END = "extra_live_share_end"
    const val EXTRA_SHARE_SUID = "extra_live_share_suid"
    const val EXTRA_SHARE_ANCHOR = "extra_live_share_anchor"
    const val EXTRA_SHARE_COURSE_TYPE = "extra_live_share_course_type"
    const val EXTRA_SHARE_STATUS = "extra_live_share_status"
    const val EXTRA_SHARE_SOURCE = "extra_live_share_source"

    const val ACTION_ENTER_LIVE_ROOM = "enter_live_room"

    const val ACTION_ENTER_H5 = "enter_h5"

    const val LIVE_SHARE_EVENT = "xt_live_share"

    const val SOURCE_TYPE_COURSE = "course"
}
