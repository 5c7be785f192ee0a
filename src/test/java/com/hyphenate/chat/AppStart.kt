package com.hyphenate.chat

import android.app.Activity
import android.widget.Button
import com.hyphenate.chat.common.dialog.AgreementDialogFragment
import com.hyphenate.chat.ui.login.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppServerStandIn

/**
 * The program's start (README: `mvn test -Dtest=AppStart`): starts the stand-in servers on 127.0.0.1,
 * launches the manifest's launcher activity and goes through the start as a first-time user would,
 * printing what each screen shows. Not one of the tests: surefire's default names leave it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private fun show(title: String, activity: Activity) {
        println("== $title (${activity.javaClass.simpleName})")
        Screens.screen(activity).forEach { println("   $it") }
    }

    @Test
    fun start() {
        AppServerStandIn().start().use { server ->
            println("== app server stand-in on ${server.baseUrl}")
            Screens.newProcess()
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val splash = activity as SplashActivity
            var agreement: AgreementDialogFragment? = null
            Screens.idleUntil("the agreement dialog") {
                agreement = splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialogFragment>().firstOrNull()
                agreement?.dialog?.isShowing == true
            }
            show("splash with the privacy agreement", activity)
            println("-> accept the agreement")
            agreement!!.requireDialog().findViewById<Button>(R.id.btn_dialog_confirm)!!.performClick()
            var next: android.content.Intent? = null
            Screens.idleUntil("the next screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
            val dataModel = Helper.getInstance().dataModel
            println("== config fetched: corpId=${dataModel.appCorpId} appKey=${dataModel.hxImAppKeyRuntime}; SDK initialised: ${Helper.getInstance().isSDKInited()}")
            activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<out Activity>, next).setup().get()
            Screens.idleUntil("the screen to settle") { Screens.screen(activity).isNotEmpty() }
            show("next screen", activity)
        }
    }
}
