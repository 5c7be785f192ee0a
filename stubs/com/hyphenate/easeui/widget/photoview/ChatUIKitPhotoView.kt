// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.widget.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * The kit's big picture view: shows the image fitted to the view; a single tap on the picture goes
 * to the photo-tap listener, one beside it to the view-tap listener (x, y relative: 0..1); a long
 * press goes to the view's long-click listener.
 */
class ChatUIKitPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    fun interface OnViewTapListener {
        fun onViewTap(view: View, x: Float, y: Float)
    }

    fun interface OnPhotoTapListener {
        fun onPhotoTap(view: ImageView, x: Float, y: Float)
    }

    private var viewTapListener: OnViewTapListener? = null
    private var photoTapListener: OnPhotoTapListener? = null

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val shown = drawable?.let { RectF(it.bounds).also { r -> imageMatrix.mapRect(r) } }
            if (shown != null && shown.contains(e.x, e.y) && photoTapListener != null) {
                photoTapListener?.onPhotoTap(this@ChatUIKitPhotoView, (e.x - shown.left) / shown.width(), (e.y - shown.top) / shown.height())
            } else {
                viewTapListener?.onViewTap(this@ChatUIKitPhotoView, e.x / width, e.y / height)
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            performLongClick()
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        photoTapListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)
}
