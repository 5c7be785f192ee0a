// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * The kit's base fragment, shown through a view binding. onAttach sets [mContext]; onCreateView sets
 * [binding] = [getViewBinding] (inflater, container) and returns its root; onViewCreated calls
 * [initView], then [initListener], then [initData]; onDestroyView dismisses the loading dialog and
 * sets [binding] back to null.
 */
abstract class ChatUIKitBaseFragment<B : ViewBinding> : Fragment() {
    /** This fragment's views while it has a view, else null. */
    var binding: B? = null

    /** The activity this fragment is attached to; set in onAttach. */
    lateinit var mContext: FragmentActivity

    private var loadingDialog: Dialog? = null

    /** Inflates this fragment's binding. */
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): B?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getViewBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initListener()
        initData()
    }

    /** First of the three set-up steps, once the view exists. By default nothing. */
    open fun initView(savedInstanceState: Bundle?) {}

    /** Second set-up step: listeners. By default nothing. */
    open fun initListener() {}

    /** Third set-up step: data. By default nothing. */
    open fun initData() {}

    /** Shows ([show] true) or dismisses (false) a loading dialog that the user cannot cancel. */
    fun showLoading(show: Boolean) {
        if (!show) {
            dismissLoading()
            return
        }
        if (loadingDialog?.isShowing == true || !isAdded) return
        loadingDialog = Dialog(mContext).apply {
            setContentView(ProgressBar(mContext))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /** Dismisses the loading dialog, if it shows. */
    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    /** Shows [message] in an alert dialog with an OK button. */
    fun showAlert(message: String) {
        if (!isAdded) return
        AlertDialog.Builder(mContext)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
        binding = null
    }
}
