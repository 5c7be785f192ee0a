/*
 * Shows a live or playback H5 page in a WebView, reading its URL, title, room id, source type, sub
 * relation id and playback flag from Intent extras that the companion start method writes.
 * onCreate finishes at once when the URL is empty. Otherwise it keeps the screen on, switches to a
 * fullscreen layout for playback, configures the WebView, then either restores saved state or
 * loads the URL. The page-finished and 100% progress callbacks both apply LiveH5InvitationBlocker,
 * plus LiveH5PlaybackFullscreenBlocker in playback mode. Lifecycle overrides pause and resume the
 * WebView with the Activity and tear it down on destroy, and an enter-room action log is sent when
 * a room id is present.
 */
package com.hyphenate.chat.ui.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.databinding.ActivityLiveWatchBinding
import com.hyphenate.chat.repository.LiveRepository
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.util.EMLog
import kotlinx.coroutines.launch

/**
 * App 内看直播的 H5 页。
 */
class LiveWatchActivity : ChatUIKitBaseActivity<ActivityLiveWatchBinding>() {

    private val repository = LiveRepository()
    /**
     * Read lazily from the launch intent; a missing extra becomes the empty string, which onCreate
     * treats as a reason to close.
     */
    private val watchUrl: String by lazy {
        intent.getStringExtra(EXTRA_URL).orEmpty()
    }
    private val watchTitle: String by lazy { intent.getStringExtra(EXTRA_TITLE).orEmpty() }
    /**
     * Defaults to 0 when absent, and reportEnterLiveRoom skips logging for any value of 0 or less.
     */
    private val roomId: Long by lazy { intent.getLongExtra(EXTRA_ROOM_ID, 0L) }
    private val sourceType: String by lazy {
        // Falls back to "course", the same default start uses, when the extra is absent.
        intent.getStringExtra(EXTRA_SOURCE_TYPE) ?: "course"
    }
    private val subRelationId: Long by lazy { intent.getLongExtra(EXTRA_SUB_RELATION_ID, 0L) }
    private val isPlayback: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_PLAYBACK, false) }

    override fun getViewBinding(inflater: LayoutInflater): ActivityLiveWatchBinding {
        return ActivityLiveWatchBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a URL there is nothing to show, so the Activity closes before any window flag or
        // WebView setup.
        if (watchUrl.isEmpty()) {
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Playback hides the back icon and title and makes the WebView fill its parent; the as?
        // cast means a parent that does not use LinearLayout params leaves the size unchanged.
        if (isPlayback) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.iconBack.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            (binding.webView.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Weight 0 lets the MATCH_PARENT height decide the size instead of weight-based
                // sizing.
                params.weight = 0f
                binding.webView.layoutParams = params
            }
        }

        binding.iconBack.setOnClickListener { finish() }
        if (watchTitle.isNotEmpty()) {
            binding.tvTitle.text = watchTitle
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The same blockers also run when progress reaches 100, so they are applied
                    // whichever of the two callbacks fires, possibly more than once per page.
                    view?.let { LiveH5InvitationBlocker.apply(it) }
                    if (isPlayback) {
                        view?.let { LiveH5PlaybackFullscreenBlocker.apply(it) }
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false lets this WebView load every navigation itself instead of
                    // handing it to another app.
                    return false
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress >= 100) {
                        view?.let { LiveH5InvitationBlocker.apply(it) }
                        if (isPlayback) {
                            view?.let { LiveH5PlaybackFullscreenBlocker.apply(it) }
                        }
                    }
                }
            }
        }

        // On recreation the history saved in onSaveInstanceState is restored instead of reloading;
        // only a fresh start logs and loads the URL.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState)
        } else {
            // take(120) caps the logged URL at 120 characters.
            EMLog.d(TAG, "load live h5 isPlayback=$isPlayback url=${watchUrl.take(120)}")
            binding.webView.loadUrl(watchUrl)
        }
        // Called on every onCreate, including recreation from saved state, so one Activity
        // instance can log entry more than once.
        reportEnterLiveRoom()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onPause() {
        binding.webView.onPause()
        // pauseTimers pauses JavaScript timers for every WebView in the process; resumeTimers in
        // onResume undoes it.
        binding.webView.pauseTimers()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    override fun onDestroy() {
        releaseWebView()
        super.onDestroy()
    }

    /** 停止加载并销毁 WebView。 */
    private fun releaseWebView() {
        // Loading is stopped and a blank page loaded before history is cleared and child views
        // removed; destroy comes last, and the WebView must not be used after it.
        binding.webView.stopLoading()
        binding.webView.loadUrl("about:blank")
        binding.webView.clearHistory()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    private fun reportEnterLiveRoom() {
        // Rooms with id 0 or below, including the default, are never logged.
        if (roomId <= 0L) return
        // The request runs in lifecycleScope, tied to this Activity, and any Throwable it throws
        // is logged instead of propagating.
        lifecycleScope.launch {
            try {
                repository.addActionLog(
                    sourceType,
                    roomId,
                    "enter_live_room",
                    subRelationId,
                )
            } catch (e: Throwable) {
                EMLog.e(TAG, "addActionLog enter_live_room failed: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "LiveWatchActivity"

        private const val EXTRA_URL = "extra_live_watch_url"
        private const val EXTRA_TITLE = "extra_live_watch_title"
        private const val EXTRA_ROOM_ID = "extra_live_room_id"
        private const val EXTRA_SOURCE_TYPE = "extra_live_source_type"
        private const val EXTRA_SUB_RELATION_ID = "extra_live_sub_relation_id"
        private const val EXTRA_IS_PLAYBACK = "extra_live_is_playback"

        /**
         * Defaults match the fallbacks the lazy readers use for absent extras; url is required,
         * and an empty one makes the Activity close immediately.
         */
        fun start(
            context: Context,
            url: String,
            title: String = "",
            roomId: Long = 0L,
            sourceType: String = "course",
            subRelationId: Long = 0L,
            isPlayback: Boolean = false,
        ) {
            context.startActivity(
                Intent(context, LiveWatchActivity::class.java).apply {
                    putExtra(EXTRA_URL, url)
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_ROOM_ID, roomId)
                    putExtra(EXTRA_SOURCE_TYPE, sourceType)
                    putExtra(EXTRA_SUB_RELATION_ID, subRelationId)
                    putExtra(EXTRA_IS_PLAYBACK, isPlayback)
                },
            )
        }
    }
}
