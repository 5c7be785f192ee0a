// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.feature.chat.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hyphenate.easeui.interfaces.OnRecordTouchListener
import com.hyphenate.easeui.interfaces.OnVoiceRecorderClickListener
import com.hyphenate.util.EMLog
import java.io.File

/**
 * The kit's voice recorder: a sheet with a record button. Holding it records (AMR) into a new file
 * of the conversation's voice folder in the cache, up to [maxDuration] seconds; letting go ends the
 * clip and gives its file and length (at least 1 s) to the click listener, then closes the sheet.
 */
class ChatUIKitVoiceRecorderDialog(
    @Suppress("UNUSED_PARAMETER") context: Context? = null,
    private val conversationId: String = "",
    private val maxDuration: Int = 60,
) : BottomSheetDialogFragment() {
    private var recordTouchListener: OnRecordTouchListener? = null
    private var clickListener: OnVoiceRecorderClickListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L

    fun setOnRecordTouchListener(listener: OnRecordTouchListener?) {
        recordTouchListener = listener
    }

    fun setOnVoiceRecorderClickListener(listener: OnVoiceRecorderClickListener?) {
        clickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val pad = (32 * ctx.resources.displayMetrics.density).toInt()
        return TextView(ctx).apply {
            text = "\u25CF"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
            setPadding(pad, pad, pad, pad)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setOnTouchListener { v, event ->
                if (recordTouchListener?.onRecordTouch(v, event) == true) return@setOnTouchListener true
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> startRecording()
                    MotionEvent.ACTION_UP -> stopRecording(send = true)
                    MotionEvent.ACTION_CANCEL -> stopRecording(send = false)
                }
                true
            }
        }
    }

    private fun startRecording() {
        val ctx = requireContext()
        val dir = File(ctx.cacheDir, "voice/" + conversationId).apply { mkdirs() }
        val out = File(dir, "voice_" + System.currentTimeMillis() + ".amr")
        try {
            out.createNewFile()
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setMaxDuration(maxDuration * 1000)
                setOutputFile(out.absolutePath)
                prepare()
                start()
            }
            file = out
            startedAt = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            EMLog.e("VoiceRecorder", "can't record: " + e.message)
            out.delete()
            recorder = null
        }
    }

    private fun stopRecording(send: Boolean) {
        val clip = file ?: return
        runCatching { recorder?.stop() }
        recorder?.release()
        recorder = null
        file = null
        val seconds = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt().coerceIn(1, maxDuration)
        if (send) clickListener?.onClick(clip.absolutePath, seconds) else clip.delete()
        dismiss()
    }

    override fun onDestroyView() {
        recorder?.release()
        recorder = null
        super.onDestroyView()
    }
}
