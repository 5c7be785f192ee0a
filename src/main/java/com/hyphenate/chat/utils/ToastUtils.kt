/*
 * Shows short toasts in the app's own toast_layout, using the application context so callers need
 * none. Null or blank messages are dropped; a call off the main thread is reposted to a
 * main-looper Handler and rerun there, so inflation and show happen only on the UI thread. The
 * title view is hidden and only the content text is set.
 */
package com.hyphenate.chat.utils

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.hyphenate.chat.ChatApplication
import com.hyphenate.chat.databinding.ToastLayoutBinding

/** Short toasts in the app's toast_layout, shown on the main thread from anywhere. */
object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun showToast(@StringRes resId: Int) {
        showToast(ChatApplication.getInstance().getString(resId))
    }

    fun showToast(message: String?) {
        if (message.isNullOrBlank()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showToast(message) }
            return
        }
        val context = ChatApplication.getInstance()
        val binding = ToastLayoutBinding.inflate(LayoutInflater.from(context))
        binding.tvToastTitle.visibility = View.GONE
        binding.tvToastContent.text = message
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = binding.root
        }.show()
    }
}
