/*
 * Reads the token from the intent, stores it in MtConfig with play type 3, and asks the init model
 * for the playback's data. On success, onPlaybackData loads the popup and broadcast commands, then
 * either starts the ads or goes straight to playRecording. The ad player's stop listener also
 * leads to playRecording. playRecording hands the lines to the video presenter and starts a
 * one-second tick that drives popups, broadcasts, the seek bar, the clock labels and the play
 * icon. onDestroy stops the tick, releases each presenter and the data manager, and sets playType
 * back to 1.
 */
package com.zalrerex.cloudlive.newclassiclive.playback.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.zalrerex.cloudlive.newclassiclive.R
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicActivityPlaybackBinding
import com.zalrerex.cloudlive.newclassiclive.playback.bean.SpeedBean
import com.zalrerex.cloudlive.newclassiclive.playback.fragment.SpeedLandDialogFragment
import com.zalrerex.cloudlive.newclassiclive.playback.widget.SpeedAttachPopup
import com.zalrerex.comon_ui.fragment.PopupAdDialogFragment
import com.zalrerex.comon_ui.util.ScreenSwitchUtils
import com.zalrerex.sdk.config.ADConfig
import com.zalrerex.sdk.config.MtConfig
import com.zalrerex.sdk.data.PlaybackDataManage
import com.zalrerex.sdk.event.OnADVideoListener
import com.zalrerex.sdk.model.PreDataForPlaybackInitModel
import com.zalrerex.sdk.model.bean.PlaybackCommandBean
import com.zalrerex.sdk.model.bean.TipVideoData
import com.zalrerex.sdk.module.NetItem
import com.zalrerex.sdk.presenter.playback.PlaybackADVideoPresenterImpl
import com.zalrerex.sdk.presenter.playback.PlaybackBroadcastPresenterImpl
import com.zalrerex.sdk.presenter.playback.PlaybackPopUpPresenterImpl
import com.zalrerex.sdk.presenter.playback.PlaybackVideoViewPresenterImpl
import com.zalrerex.sdk.presenter.playback.TipVideoDataTransfer
import org.json.JSONObject

/**
 * The classic playback: the playback's ads first (skippable when the platform allows it), then the
 * recording with its play/pause, progress and speed (the speed list as a popup in portrait, as a
 * side dialog in landscape), and the host's popups and broadcasts at their times in the recording.
 * Started with the playback's token ("token").
 */
class PlaybackActivity : AppCompatActivity() {
    private lateinit var binding: NewClassicActivityPlaybackBinding
    private lateinit var video: PlaybackVideoViewPresenterImpl
    private lateinit var ad: PlaybackADVideoPresenterImpl
    private val popups = PlaybackPopUpPresenterImpl()
    private val broadcasts = PlaybackBroadcastPresenterImpl()
    private val ticker = Handler(Looper.getMainLooper())
    /**
     * Starts at -1 so the first tick always passes second 0 to popups and broadcasts.
     */
    private var lastSecond = -1
    /**
     * Built once and shared by the portrait popup and the landscape dialog. Only 1.0X starts
     * selected.
     */
    private val speeds = listOf("2.0X", "1.5X", "1.25X", "1.0X", "0.5X").map { SpeedBean(it, it == "1.0X") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewClassicActivityPlaybackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        val token = intent.getStringExtra("token").orEmpty()
        // Set before the presenters below are created.
        MtConfig.playType = 3
        MtConfig.token = token
        video = PlaybackVideoViewPresenterImpl(this)
        ad = PlaybackADVideoPresenterImpl(this)
        // Both listeners switch to the main thread before touching views. A popup that arrives
        // after state is saved is dropped, because showing a fragment then throws
        // IllegalStateException.
        PlaybackDataManage.getInstance().setPlaybackPopupListener { item ->
            runOnUiThread { if (!supportFragmentManager.isStateSaved) PopupAdDialogFragment.newInstance(item).show(supportFragmentManager, "PopupAd") }
        }
        PlaybackDataManage.getInstance().setBroadcastListener { b ->
            runOnUiThread {
                binding.tvNotice.visibility = View.VISIBLE
                binding.tvNotice.text = b.message
            }
        }
        binding.tvSpeed.setOnClickListener { chooseSpeed() }
        binding.ivPlay.setOnClickListener { togglePlay() }
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, since the tick's own progress updates arrive with fromUser
                // false. Progress is in seconds and seekTo takes milliseconds, so 90 becomes
                // 90000.
                if (fromUser) video.videoView?.seekTo(progress * 1000)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        // The lambda picks "data" out of the response, and success casts its result to JSONObject.
        PreDataForPlaybackInitModel().init(token, { json -> json.getJSONObject("data") }, object : PreDataForPlaybackInitModel.Callback {
            override fun success(result: Any?) = runOnUiThread { onPlaybackData(result as JSONObject) }
            // On failure the message replaces the title and is shown as a toast, and the recording
            // never starts.
            override fun failed(code: Int, msg: String) = runOnUiThread {
                binding.tvTitle.text = msg
                Toast.makeText(this@PlaybackActivity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun onPlaybackData(data: JSONObject) {
        binding.tvTitle.text = data.optString("title")
        // data must carry a "commands" object, because getJSONObject throws when it is missing.
        val commands = PlaybackCommandBean.objectFromData(data.getJSONObject("commands").toString())
        popups.loadPopupData(commands.popUps)
        broadcasts.loadBroadcastData(commands.broadcast)
        val tip = data.optJSONObject("tipVideo")?.let { TipVideoData.objectFromData(it.toString()) }
        // Ads are skipped when there is no tipVideo, when enable is anything other than 1, or when
        // the video list is null or empty.
        if (tip == null || tip.enable != 1 || tip.videoList.isNullOrEmpty()) {
            playRecording(data)
            return
        }
        binding.flAd.visibility = View.VISIBLE
        ad.setADVideoContainer(binding.flAd)
        ad.setAdVideoStatusChangeListener(object : OnADVideoListener {
            override fun onADPrepare(config: ADConfig) {
                binding.tvSkipAd.visibility = View.VISIBLE
                // The skip button is always shown, but it is enabled only when the ad config
                // allows skipping.
                binding.tvSkipAd.isEnabled = config.isSkipAD
            }

            override fun onADVideoStatusChange(status: Int, msg: String) {}
            override fun OnADCountDownTime(seconds: Int) {
                // The enabled state picks the label: at 5 seconds a skippable ad reads "广告 5s |
                // 跳过", otherwise only the countdown shows.
                binding.tvSkipAd.text = if (binding.tvSkipAd.isEnabled) "广告 ${seconds}s | 跳过" else "广告 ${seconds}s"
            }
        })
        binding.tvSkipAd.setOnClickListener { ad.stopADVideo() }
        // The skip button only calls stopADVideo. The recording starts from this listener, which
        // runs on the main thread.
        ad.setOnADVideoStopListener { runOnUiThread { playRecording(data) } }
        ad.startADVideo(TipVideoDataTransfer(tip))
    }

    private fun playRecording(data: JSONObject) {
        // The ads can end after the user has left, so an activity that is finishing doesn't start
        // the recording.
        if (isFinishing || isDestroyed) return
        binding.flAd.visibility = View.GONE
        binding.tvSkipAd.visibility = View.GONE
        val lines = data.optJSONArray("lines")
        val items = ArrayList<NetItem>()
        val urls = ArrayList<String>()
        // Each line gives a NetItem whose name and key are both the line's name, plus its url at
        // the same index, so items[i] and urls[i] pair up. With no "lines", both lists stay empty.
        for (i in 0 until (lines?.length() ?: 0)) {
            items += NetItem().apply { name = lines!!.getJSONObject(i).optString("name"); key = name }
            urls += lines!!.getJSONObject(i).optString("url")
        }
        video.setContainer(binding.videoContainer)
        video.setLines(items, urls)
        // Posted rather than run, so the first tick comes on a later pass of the main loop. After
        // that, each run reposts itself.
        ticker.post(tick)
    }

    /** Each second of the recording: its popups and broadcasts, and the progress shown. */
    private val tick = object : Runnable {
        override fun run() {
            // Reposted before the null check, so the loop keeps polling until the presenter has a
            // video view. Only onDestroy stops it.
            ticker.postDelayed(this, 1000)
            val view = video.videoView ?: return
            val second = view.currentPosition / 1000
            // Popups and broadcasts advance only when the second changes, so a paused video
            // doesn't fire them again. Seeking back to an earlier second does count as a change.
            if (second != lastSecond) {
                lastSecond = second
                popups.updatePopupDataByTime(second)
                broadcasts.updateBroadcastByTime(second)
            }
            val total = view.duration / 1000
            // Max and progress are in whole seconds to match the seekTo conversion: a duration of
            // 125500 ms gives a max of 125.
            binding.seekbar.max = total
            binding.seekbar.progress = second
            binding.tvCurrentDuration.text = clock(second)
            binding.tvTotalDuration.text = clock(total)
            binding.ivPlay.setImageResource(if (view.isVideoPlaying) R.mipmap.new_classic_icon_playback_pause else R.mipmap.new_classic_icon_playback_play)
        }
    }

    /**
     * Minutes aren't wrapped at 60, so 3725 seconds shows as 62:05.
     */
    private fun clock(seconds: Int) = "%02d:%02d".format(seconds / 60, seconds % 60)

    private fun togglePlay() {
        val view = video.videoView ?: return
        if (view.isVideoPlaying) view.pause() else view.play()
        // The icon is refreshed at once instead of waiting up to a second for the tick.
        binding.ivPlay.setImageResource(if (view.isVideoPlaying) R.mipmap.new_classic_icon_playback_pause else R.mipmap.new_classic_icon_playback_play)
    }

    private fun chooseSpeed() {
        // One listener serves both forms of the list: it sets the speed on the video and shows the
        // chosen name on the button.
        val onSpeed = SpeedAttachPopup.OnSpeedClickListener { name, speed ->
            video.videoView?.setSpeed(speed)
            binding.tvSpeed.text = name
        }
        if (ScreenSwitchUtils.getInstance(this).isPortrait) {
            val popup = SpeedAttachPopup(this)
            popup.setSpeedData(speeds)
            popup.setOnSpeedClickListener(onSpeed)
            XPopup.Builder(this).atView(binding.tvSpeed).asCustom(popup).show()
        } else {
            SpeedLandDialogFragment.newInstance().apply {
                setSpeedData(speeds)
                setOnSpeedClickListener(onSpeed)
            }.show(supportFragmentManager, "SpeedLand")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending tick ends the self-reposting loop, which would otherwise keep
        // reading the released video presenter.
        ticker.removeCallbacks(tick)
        ad.release()
        video.release()
        popups.release()
        broadcasts.release()
        // The shared data manager was given this activity's listeners in onCreate, so it is
        // released as well.
        PlaybackDataManage.getInstance().release()
        MtConfig.playType = 1
    }
}
