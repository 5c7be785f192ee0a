// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

/**
 * The kit's base screen, shown through a view binding. onCreate: super.onCreate, then
 * [setActivityTheme], then [binding] = [getViewBinding] (layoutInflater) and setContentView(binding.root);
 * a subclass's own onCreate code after super.onCreate finds [binding] set.
 */
abstract class ChatUIKitBaseActivity<B : ViewBinding> : AppCompatActivity() {
    /** This screen's views; set in onCreate. */
    lateinit var binding: B

    /** This activity. */
    val mContext: Activity
        get() = this

    /** Inflates this screen's binding. */
    abstract fun getViewBinding(inflater: LayoutInflater): B?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTheme()
        binding = getViewBinding(layoutInflater)
            ?: throw IllegalStateException("${javaClass.name}.getViewBinding gave no binding")
        setContentView(binding.root)
    }

    /** Called in onCreate before the content is set: the place for [setFitSystemForTheme]. By default nothing. */
    open fun setActivityTheme() {}

    /**
     * Lays the content out below the status bar ([fitSystemForTheme] true) or behind it (false),
     * colours the status bar [statusBarColor] and draws its icons dark ([isDarkStatusBarText] true)
     * or light.
     */
    fun setFitSystemForTheme(
        fitSystemForTheme: Boolean,
        @ColorInt statusBarColor: Int,
        isDarkStatusBarText: Boolean,
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemForTheme)
        window.statusBarColor = statusBarColor
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isDarkStatusBarText
    }
}
