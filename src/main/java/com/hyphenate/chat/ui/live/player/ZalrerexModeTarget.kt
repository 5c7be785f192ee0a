package com.hyphenate.chat.ui.live.player

import android.content.Intent
import com.zalrerex.sdk.consts.TFMode

/**
 * 直播播放目标：Activity、可选 WebView 降级地址及自定义 Intent 扩展。
 * The activity is named by its class name: the live SDK screens are not part of the build yet.
 */
sealed class ZalrerexModeTarget(
    val activityClassName: String,
    val tfMode: TFMode = TFMode.LIVE_NORMAL,
    val supportsWebFallback: Boolean = true,
    val extraBuilder: Intent.(session: LiveWatchSession) -> Unit = {},
) {
    /** 生活直播：半屏模式（liveMode=0）。 */
    data object LifeLiveHalf : ZalrerexModeTarget(
        activityClassName = "com.zalrerex.cloudlive.lifelive.activity.LifeLiveHalfModeActivity",
        supportsWebFallback = false,
    )

    /** 生活直播：竖屏、课件、三屏布局（liveMode=1~3）。 */
    data object LifeLiveLayout : ZalrerexModeTarget(
        activityClassName = "com.zalrerex.cloudlive.lifelive.activity.LifeLiveActivity",
        supportsWebFallback = false,
        extraBuilder = { session ->
            putExtra(
                "pageViewMode",
                (session.liveMode ?: ZalrerexModeMapping.PAGE_VIEW_PORTRAIT).coerceIn(
                    ZalrerexModeMapping.PAGE_VIEW_PORTRAIT,
                    ZalrerexModeMapping.PAGE_VIEW_TRIPLE_SCREEN,
                ),
            )
        },
    )

    /** 大班课图+直播。 */
    data object LargeClassMix : ZalrerexModeTarget(
        activityClassName = "com.zalrerex.cloudlive.rtclive.play.live.mix.LiveMixActivity",
        tfMode = TFMode.LIVE_MIX,
    )

    /** 大班课直播（默认目标）。 */
    data object LargeClassLive : ZalrerexModeTarget(
        activityClassName = com.zalrerex.cloudlive.newclassiclive.live.activity.LiveWatchActivity::class.java.name,
        supportsWebFallback = false,
    )

    /** 小班课 / 一对多互动（RTC+课件）。 */
    data object SmallClassRtc : ZalrerexModeTarget(
        activityClassName = "com.zalrerex.cloudlive.rtclive.play.live.rtc.activity.LiveOneToMultiNativeActivity",
        tfMode = TFMode.LIVE_RTC,
    )

    /** 录播。 */
    data object Playback : ZalrerexModeTarget(
        activityClassName = com.zalrerex.cloudlive.newclassiclive.playback.activity.PlaybackActivity::class.java.name,
    )
}
