package com.hyphenate.chat.common

import android.os.CountDownTimer
import android.widget.TextView
import com.hyphenate.chat.R

/** Counts down on a "get code" view: not clickable while it runs, clickable again at the end. */
class CustomCountDownTimer(
    private val view: TextView,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        view.isClickable = false
        view.text = view.context.getString(R.string.em_login_get_code_again_time, (millisUntilFinished / 1000).toInt())
    }

    override fun onFinish() {
        view.isClickable = true
        view.text = view.context.getString(R.string.em_login_get_code_again)
    }
}
