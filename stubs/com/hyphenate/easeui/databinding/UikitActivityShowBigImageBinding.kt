// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.databinding

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.hyphenate.easeui.widget.photoview.ChatUIKitPhotoView

/** The kit's big image screen: the picture, filling a black screen. */
class UikitActivityShowBigImageBinding private constructor(
    private val rootView: FrameLayout,
    val image: ChatUIKitPhotoView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UikitActivityShowBigImageBinding {
            val context = inflater.context
            val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
            val image = ChatUIKitPhotoView(context)
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return UikitActivityShowBigImageBinding(root, image)
        }
    }
}
