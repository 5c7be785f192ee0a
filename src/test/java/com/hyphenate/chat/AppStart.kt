/*
 * Runs the app's first start under Robolectric and prints each screen. It starts AppServerStandIn
 * for the run and opens SplashActivity in a fresh process with notifications not allowed. It then
 * accepts the privacy agreement and the notification rationale, and grants the permissions the
 * splash requested. Finally it builds whatever activity the splash starts next. Each step waits on
 * a condition through Screens.idleUntil before it acts.
 */
package com.hyphenate.chat

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.hyphenate.chat.common.dialog.AgreementDialogFragment
import com.hyphenate.chat.ui.login.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.AppServerStandIn

/**
 * The program's start (README: `mvn test -Dtest=AppStart`): starts the stand-in servers on 127.0.0.1,
 * launches the manifest's launcher activity and goes through the start as a first-time user would,
 * printing what each screen shows. Not one of the tests: surefire's default names leave it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Prints a heading with the activity's class name, then each line that Screens.screen returns
     * for it, indented.
     */
    private fun show(title: String, activity: Activity) {
        println("== $title (${activity.javaClass.simpleName})")
        Screens.screen(activity).forEach { println("   $it") }
    }

    @Test
    fun start() {
        // use closes the server when the block ends, including when a step throws.
        AppServerStandIn().start().use { server ->
            println("== app server stand-in on ${server.baseUrl}")
            Screens.newProcess(notificationsAllowed = false)
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val splash = activity as SplashActivity
            var agreement: AgreementDialogFragment? = null
            Screens.idleUntil("the agreement dialog") {
                // The fragment is looked up inside the wait, so the variable holds it once the
                // dialog shows. A fragment that has been added but is not yet showing does not end
                // the wait.
                agreement = splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialogFragment>().firstOrNull()
                agreement?.dialog?.isShowing == true
            }
            show("splash with the privacy agreement", activity)
            println("-> accept the agreement")
            agreement!!.requireDialog().findViewById<Button>(R.id.btn_dialog_confirm)!!.performClick()
            Screens.idleUntil("the notification rationale") { ShadowDialog.getLatestDialog()?.isShowing == true }
            show("notification permission rationale", activity)
            println("-> allow notifications")
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Screens.idleUntil("the permission request") { shadowOf(splash).lastRequestedPermission != null }
            val request = shadowOf(splash).lastRequestedPermission
            // Robolectric only records the request. The permissions are therefore granted on the
            // application's shadow, and the result callback is called by hand with every entry
            // granted.
            shadowOf(splash.application).grantPermissions(*request.requestedPermissions)
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            var next: android.content.Intent? = null
            // nextStartedActivity removes each intent it returns and yields null once none is
            // left, which ends the sequence.
            Screens.idleUntil("the next screen") {
                // The permission request went out as an intent of its own; the next screen is the one with a component.
                generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.component != null }?.also { next = it } != null
            }
            // By now the splash has moved on, so the config it fetched can be read from Helper's
            // data model.
            val dataModel = Helper.getInstance().dataModel
            println("== config fetched: corpId=${dataModel.appCorpId} appKey=${dataModel.hxImAppKeyRuntime}; SDK initialised: ${Helper.getInstance().isSDKInited()}")
            // The next activity is built from the class named in the intent and receives that
            // intent, so its extras reach it.
            activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<out Activity>, next).setup().get()
            // Waits until the screen shows some text before printing it.
            Screens.idleUntil("the screen to settle") { Screens.screen(activity).isNotEmpty() }
            show("next screen", activity)
        }
    }
}
