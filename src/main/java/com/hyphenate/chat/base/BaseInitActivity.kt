package com.hyphenate.chat.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.hyphenate.easeui.base.ChatUIKitBaseActivity

/** Base of the app's own start screens: once the kit's base has set the content, initView, initListener, initData. */
abstract class BaseInitActivity<B : ViewBinding> : ChatUIKitBaseActivity<B>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
        initListener()
        initData()
    }

    protected open fun initView(savedInstanceState: Bundle?) {}

    protected open fun initListener() {}

    protected open fun initData() {}
}
