/*
 * Holds the numeric codes for course type, webinar type and page-view mode that the resolver and
 * player compare against LiveWatchSession fields.
 */
package com.hyphenate.chat.ui.live.player

/**
 * 接口字段 → 欢拓播放页路由。
 */
object ZalrerexModeMapping {

    const val COURSE_TYPE_EDUCATION = 1
    const val COURSE_TYPE_LIFE_LIVE = 2

    /* webinarType 取值：4=一对一，5=小班课，6=大班课图+直播。 */
    const val WEBINAR_TYPE_ONE_TO_ONE = 4
    const val WEBINAR_TYPE_SMALL_CLASS = 5
    const val WEBINAR_TYPE_LARGE_MIX = 6

    /* liveMode / pageViewMode 取值：0=横屏半屏，1=竖屏，2=课件，3=三屏。 */
    const val PAGE_VIEW_LANDSCAPE_HALF = 0
    const val PAGE_VIEW_PORTRAIT = 1
    const val PAGE_VIEW_COURSEWARE = 2
    const val PAGE_VIEW_TRIPLE_SCREEN = 3
}
