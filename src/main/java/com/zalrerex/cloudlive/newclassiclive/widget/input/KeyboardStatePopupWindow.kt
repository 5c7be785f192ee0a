/*
 * Detects the soft keyboard opening and closing by showing an invisible popup, zero width and full
 * height, over the anchor and watching its layout. The popup window uses adjust-resize, so a
 * keyboard shrinks its visible frame and fires onGlobalLayout. The largest frame bottom seen so
 * far serves as the keyboard-free baseline, and the drop below it is taken as the keyboard height.
 * The listener hears only changes of the open flag, and release stops further callbacks.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.input

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

import com.zalrerex.common.utils.DensityUtils

/**
 * desc   ：用于获取键盘显示或键盘隐藏的监听
 */
class KeyboardStatePopupWindow(
    context: Context,
    anchorView: View
) : PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener {

    private var maxHeight: Int = 0
    private var isSoftKeyboardOpened: Boolean = false
    private var onKeyboardStateListener: OnKeyboardStateListener? = null
    var context: Context = context

    init {
        val decorView = View(this.context)
        contentView = decorView
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Posting waits until the anchor's window is attached, since showAtLocation needs the
        // anchor's window token.
        anchorView.post { showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0) }
    }

    override fun onGlobalLayout() {
        if (contentView.height <= 0 || context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return  //横屏时忽略
        }
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)
        if (rect.bottom > maxHeight) {
            //记录可见区域底部的最大值
            maxHeight = rect.bottom
        }
        //屏幕高度
        val screenHeight = DensityUtils.getScreenHeight(context)
        //键盘高度
        val keyboardHeight = maxHeight - rect.bottom

        //差值超过屏幕高度 1/4 则认为键盘已弹出
        val isKeyboardShown = keyboardHeight > screenHeight / 4
        // Example: a baseline of 2000 and a frame bottom of 1200 give a height of 800, and a
        // screen height of 2340 sets the threshold at 585, so this counts as opened. Only state
        // changes notify, so a height change while the keyboard stays open sends nothing.
        if (!isSoftKeyboardOpened && isKeyboardShown) {
            isSoftKeyboardOpened = true
            onKeyboardStateListener?.onOpened(keyboardHeight)
        } else if (isSoftKeyboardOpened && !isKeyboardShown) {
            isSoftKeyboardOpened = false
            onKeyboardStateListener?.onClosed()
        }
    }

    fun setOnKeyboardStateListener(listener: OnKeyboardStateListener?) {
        onKeyboardStateListener = listener
    }

    fun release() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    interface OnKeyboardStateListener {
        fun onOpened(keyboardHeight: Int)
        fun onClosed()
    }
}
