/*
 * Plays a local video, given by file path or uri, in a full-screen VideoView on a black background
 * with the system media controls. The extra is turned into a uri first, and the view is only built
 * once that uri names an existing file. A missing file or a playback error shows a toast and
 * finishes the activity.
 */
package com.hyphenate.chat.ui.chat

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import cn.xingto.shenmangtalk.R
import com.hyphenate.easeui.common.extensions.showToast
import com.hyphenate.easeui.common.utils.ChatUIKitFileUtils
import com.hyphenate.easeui.feature.chat.activities.ChatUIKitShowLocalVideoActivity
import java.io.File

/**
 * 本地视频播放（由 UIKit 的本地视频页路由而来）：extra [ChatUIKitShowLocalVideoActivity.EXTRA_PATH]
 * 为文件路径或 uri；文件不存在或无法播放时提示并关闭。
 */
class ChatShowLocalVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(ChatUIKitShowLocalVideoActivity.EXTRA_PATH).orEmpty()
        val uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))
        // The empty check comes first, so an absent extra is rejected before the file lookup is
        // consulted.
        if (path.isEmpty() || !ChatUIKitFileUtils.isFileExistByUri(this, uri)) {
            showToast(R.string.media_video_not_found)
            finish()
            return
        }
        val video = VideoView(this)
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(video, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        })
        // Anchoring the controller to the video view lays its play and seek bar out against the
        // video rather than the window.
        video.setMediaController(MediaController(this).also { it.setAnchorView(video) })
        // Returning true marks the error as handled, so VideoView shows no dialog of its own.
        video.setOnErrorListener { _, _, _ ->
            showToast(R.string.media_video_play_failed)
            finish()
            true
        }
        video.setVideoURI(uri)
        // Calling start right after setVideoURI is enough, because VideoView holds the request
        // until the media is prepared.
        video.start()
    }
}
