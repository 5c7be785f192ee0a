package com.hyphenate.chat.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.FragmentMiddleAgreementBinding

/** The user agreement and privacy policy dialog shown before first use. */
class AgreementDialogFragment : DialogFragment() {
    override fun createMiddleView(inflater: LayoutInflater, parent: ViewGroup): View {
        val middle = FragmentMiddleAgreementBinding.inflate(inflater, parent, false)
        middle.tvPrivacy.text = getString(R.string.login_dialog_content)
        return middle.root
    }

    class Builder(activity: AppCompatActivity) : DialogFragment.Builder(activity) {
        override fun createDialog(): DialogFragment = AgreementDialogFragment()
    }
}
