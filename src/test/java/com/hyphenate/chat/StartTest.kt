/*
 * Tests the app's first start from SplashActivity under Robolectric: the agreement dialog, the
 * config fetched from the app server, the SDK start and the hand-off to LoginActivity.
 * showAgreement builds the splash, polls until the AgreementDialogFragment's dialog shows, and
 * returns both. The tests then press confirm or cancel and wait for a started activity, for the
 * splash to finish, or for an alert. Each test starts its own server and resets the process state
 * first.
 */
package com.hyphenate.chat

import android.content.ComponentName
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.hyphenate.chat.common.dialog.AgreementDialogFragment
import com.hyphenate.chat.ui.login.LoginActivity
import com.hyphenate.chat.ui.login.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.AppServerStandIn

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = AppServerStandIn()

    @Before
    fun setUp() {
        server.start()
        Screens.newProcess()
    }

    @After
    fun tearDown() = server.close()

    private fun showAgreement(): Pair<SplashActivity, AgreementDialogFragment> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var dialog: AgreementDialogFragment? = null
        Screens.idleUntil("the agreement dialog") {
            dialog = splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialogFragment>().firstOrNull()
            dialog?.dialog?.isShowing == true
        }
        // The non-null assertion relies on the wait having seen the agreement dialog showing.
        return splash to dialog!!
    }

    /**
     * Clicks a Button by id inside the agreement's dialog window; the !! throws if no view has
     * that id there.
     */
    private fun click(dialog: AgreementDialogFragment, id: Int) =
        dialog.requireDialog().findViewById<Button>(id)!!.performClick()

    @Test
    fun startAcceptsTheAgreementFetchesTheConfigAndReachesTheLoginScreen() {
        val (splash, agreement) = showAgreement()
        click(agreement, R.id.btn_dialog_confirm)
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns from the shadow's queue, so the first
        // one found is kept in next and not read a second time.
        Screens.idleUntil("the next screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }

        assertEquals(ComponentName(splash, LoginActivity::class.java), next!!.component)
        val dataModel = Helper.getInstance().dataModel
        assertTrue(dataModel.isAgreeAgreement)
        // The runtime app key and corp id come from the config the server served. The corp id 1001
        // is also the part of the key before '#'.
        assertEquals("1001#shenmangtalk", dataModel.hxImAppKeyRuntime)
        assertEquals(1001, dataModel.appCorpId)
        assertTrue(Helper.getInstance().isSDKInited())

        // Built from the very intent the splash started, so whatever extras the splash set reach
        // the login screen.
        val controller = Robolectric.buildActivity(LoginActivity::class.java, next).setup()
        val login = controller.get()
        Screens.idleUntil("the login form") { login.findViewById<Button>(R.id.btn_login) != null }
        assertTrue(Screens.screen(login).contains("登录"))
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutNetworkTheStartSendsToTheSettingsAndGoesOnOnceTheUserIsBack() {
        // With the default network inactive, the splash opens the wireless settings instead of
        // showing the agreement.
        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        Screens.idleUntil("the network settings") { shadowOf(splash).nextStartedActivity?.action == Settings.ACTION_WIRELESS_SETTINGS }
        network.setDefaultNetworkActive(true)
        // Pausing then resuming acts as the user coming back from the settings; with the network
        // active again, the start goes on to the agreement.
        controller.pause().resume()
        Screens.idleUntil("the agreement dialog") { splash.supportFragmentManager.fragments.any { it is AgreementDialogFragment } }
    }

    @Test
    fun decliningTheAgreementClosesTheAppWithoutStartingTheSdk() {
        val (splash, agreement) = showAgreement()
        click(agreement, R.id.btn_dialog_cancel)
        // Declining finishes the splash. The agreement stays unaccepted, the SDK is not started
        // and no other activity is launched.
        Screens.idleUntil("the app to close") { splash.isFinishing }

        assertFalse(Helper.getInstance().dataModel.isAgreeAgreement)
        assertFalse(Helper.getInstance().isSDKInited())
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aConfigWithoutAppKeyStopsTheStartWithItsAlert() {
        // Removes the app key from the config the server holds for this package before the start
        // fetches it.
        server.apps.getJSONObject("cn.xingtu.shenmangtalk").getJSONObject("config").remove("hxImAppKey")
        val (splash, agreement) = showAgreement()
        click(agreement, R.id.btn_dialog_confirm)
        Screens.idleUntil("the alert") { ShadowDialog.getLatestDialog()?.isShowing == true }

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The alert must carry the splash_not_appkey text; the start stops there, with no SDK and
        // no next screen.
        assertTrue(Screens.texts(alert.window!!.decorView).contains(splash.getString(R.string.splash_not_appkey)))
        assertFalse(Helper.getInstance().isSDKInited())
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
