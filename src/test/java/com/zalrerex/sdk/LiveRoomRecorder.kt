package com.zalrerex.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zalrerex.sdk.event.LiveInListener
import com.zalrerex.sdk.widget.MtVideoView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer

/** A screen's part for the SDK tests: an activity with the video, whiteboard and warm-up containers, and what the room told it. */
class LiveRoomRecorder : LiveInListener {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val video = FrameLayout(activity)
    val board = FrameLayout(activity)
    val warmUp = FrameLayout(activity)
    val events = mutableListOf<String>()

    init {
        // Any address "plays": a minute long, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        activity.setContentView(FrameLayout(activity).apply { addView(video); addView(board); addView(warmUp) })
    }

    override fun onLaunch() { events += "launch" }
    override fun onInitFail(msg: String) { events += "fail:$msg" }
    override fun onLiveStart() { events += "start" }
    override fun onLiveStop() { events += "stop" }
    override fun memberForceout() { events += "forceout" }
    override fun memberKick() { events += "kick" }

    /** The address the container's video view plays, if it shows one. */
    fun playing(box: ViewGroup): String? =
        (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<MtVideoView>()
            .firstOrNull { it.visibility == View.VISIBLE && box.visibility == View.VISIBLE }?.videoPath

    /** The status text shown over the live page ("直播未开始", "直播已结束"), if any. */
    fun status(): String? =
        (0 until video.childCount).map { video.getChildAt(it) }.filterIsInstance<TextView>()
            .firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()
}
