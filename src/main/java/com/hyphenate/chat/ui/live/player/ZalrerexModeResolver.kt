/*
 * Picks one ZalrerexModeTarget per session by checking in a fixed order: playback first, then
 * life-live course type, then webinarType 6, 4 and 5, and otherwise the large-class live screen.
 * Because of this order, a life-live session with webinarType 4 still gets a life-live target.
 */
package com.hyphenate.chat.ui.live.player

/**
 * 根据接口字段解析欢拓原生直播页。
 *
 * - courseType=2（生活直播）：liveMode=0 进入半屏页，其余进入生活直播布局页。
 * - courseType=1（教育直播）：由 [ZalrerexLivePlayer] 判断是否直接走 WebView。
 * - webinarType=4：一对一互动（RTC，课件/主讲/画廊模式）
 * - webinarType=5：一对多互动（RTC+课件）
 * - webinarType=6：大班课图+直播（合屏）
 */
object ZalrerexModeResolver {

    fun resolve(session: LiveWatchSession): ZalrerexModeTarget {
        if (session.isPlayback) {
            return ZalrerexModeTarget.Playback
        }
        if (usesLifeLiveLayout(session)) {
            val layoutMode = resolveLayoutMode(session)
            return resolveLifeLiveTarget(layoutMode = layoutMode)
        }
        if (session.webinarType == ZalrerexModeMapping.WEBINAR_TYPE_LARGE_MIX) {
            return ZalrerexModeTarget.LargeClassMix
        }
        if (session.webinarType == ZalrerexModeMapping.WEBINAR_TYPE_ONE_TO_ONE) {
            return ZalrerexModeTarget.OneToOneRtc
        }
        if (session.webinarType == ZalrerexModeMapping.WEBINAR_TYPE_SMALL_CLASS) {
            return ZalrerexModeTarget.SmallClassRtc
        }
        return ZalrerexModeTarget.LargeClassLive
    }

    fun usesLifeLiveLayout(session: LiveWatchSession): Boolean =
        session.courseType == ZalrerexModeMapping.COURSE_TYPE_LIFE_LIVE

    /**
     * Called only for life-live sessions. liveMode is clamped to 0..3, so 7 becomes 3 and -1
     * becomes 0, and a null liveMode becomes portrait.
     */
    private fun resolveLayoutMode(session: LiveWatchSession): Int {
        val raw = session.liveMode
        if (raw != null) {
            return raw.coerceIn(
                ZalrerexModeMapping.PAGE_VIEW_LANDSCAPE_HALF,
                ZalrerexModeMapping.PAGE_VIEW_TRIPLE_SCREEN,
            )
        }
        /* 生活直播缺省为竖屏 */
        return if (session.courseType == ZalrerexModeMapping.COURSE_TYPE_LIFE_LIVE) {
            ZalrerexModeMapping.PAGE_VIEW_PORTRAIT
        } else {
            ZalrerexModeMapping.PAGE_VIEW_LANDSCAPE_HALF
        }
    }

    /** 横屏半屏进入半屏页，其余进入生活直播布局页。 */
    private fun resolveLifeLiveTarget(layoutMode: Int): ZalrerexModeTarget =
        when (layoutMode) {
            // Only an exact 0 maps to the half-screen page; modes 1 through 3 share the layout
            // page.
            ZalrerexModeMapping.PAGE_VIEW_LANDSCAPE_HALF -> ZalrerexModeTarget.LifeLiveHalf
            else -> ZalrerexModeTarget.LifeLiveLayout
        }
}
