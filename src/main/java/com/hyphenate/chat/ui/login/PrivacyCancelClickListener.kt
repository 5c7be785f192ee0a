package com.hyphenate.chat.ui.login

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import com.hyphenate.chat.common.dialog.DialogFragment

/** Declining the privacy agreement closes the app: the activity that showed the dialog finishes. */
internal class PrivacyCancelClickListener : DialogFragment.OnCancelClickListener {
    override fun onCancelClick(v: View?) {
        var context = v?.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        (context as? Activity)?.finishAffinity()
    }
}
