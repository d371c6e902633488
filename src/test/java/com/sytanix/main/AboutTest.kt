/*
 * Robolectric test that launches SettingActivity from a blank host, taps the row labelled with the
 * about string, and taps the upload-log row on the about page. The confirm dialog is taken as the
 * latest dialog. The account's logs on the server stay empty until confirm, and afterwards hold
 * exactly one crash entry, followed by the success toast.
 */
package com.sytanix.main

import androidx.appcompat.app.AppCompatActivity
import brandserver.Account
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.main.ui.activity.AboutAppActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import com.sytanix.tap
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings' About row opens the about page; its upload-log row asks first and, once confirmed, sends the
 * crash log (a placeholder when no crash was written) to the brand's server. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val brand = BrandStandIn()

    private lateinit var user: Account

    @Before
    fun setUp() {
        brand.start()
        // The signed-in account is kept so that its uploaded logs can be read.
        user = brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theAboutRowOpensThePageAndAConfirmedUploadSendsTheCrashLog() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.tap(settings.getString(com.sytanix.common.resource.R.string.about))
        val about = open(AboutAppActivity::class.java, shadowOf(settings).nextStartedActivity)

        about.binding.rlUploadLog.performClick()
        // The cast fails the test if the latest dialog is not a CommonDialog.
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        // Opening the dialog alone uploads nothing.
        assertTrue(user.logs.isEmpty())
        dialog.binding.btDialogConfirm.performClick()
        await("log saved") { user.logs.isNotEmpty() }
        // single() fails if the upload produced no entry or more than one.
        val log = user.logs.single()
        // The log's full text is the failure message, so a mismatch shows what was sent.
        assertTrue(log.toString(), log["type"].asString == "crash" && log["content"].asString.contains("No crash logs"))
        val done = about.getString(com.sytanix.common.resource.R.string.upload_log_success)
        // Waits for the toast, which appears only after the upload.
        await("success shown") { ShadowToast.getTextOfLatestToast() == done }
    }
}
