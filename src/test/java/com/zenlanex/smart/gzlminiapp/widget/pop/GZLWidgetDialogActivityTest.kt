/*
 * Starts the widget dialog host from the routes that open it and checks how its dialog and the
 * host's life are tied. The first test expects a bottom-aligned dialog with a widget web view, and
 * expects the host to finish when that dialog is dismissed. It then expects an unknown entry code
 * to finish the host with no new dialog. The second test expects a non-numeric display mode still
 * to show the widget.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop

import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.message.base.activity.remind.viewmodel.PayWidgetViewModel
import com.calverex.smart.plugin.startPastConsent
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class GZLWidgetDialogActivityTest {

    @Test
    fun thePayWidgetsHostShowsTheWidgetDialogAndClosesWithItOrWhenItsEntryCodeIsUnknown() {
        val app = startPastConsent()
        // Gives Robolectric a system web view package before any widget web view is created.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview"; versionName = "120.0" })

        // The alarm page's pay widget: a url with no position shows the widget at the bottom.
        PayWidgetViewModel().goMiniAppPay(app, "sms", 3)
        // The pay call only records a started intent, and the host activity is built here from
        // that intent.
        val host = Robolectric.buildActivity(GZLWidgetDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as GodzillaWidgetDialog
        assertTrue(dialog.isShowing)
        assertEquals(Gravity.BOTTOM, dialog.window!!.attributes.gravity)
        assertTrue(hasWidgetWebView(dialog.window!!.decorView))
        assertFalse(host.get().isFinishing)
        dialog.dismiss()
        // Idling lets the dismiss handling run before the host's finishing state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.get().isFinishing)
        host.pause().stop().destroy()

        // The widget sheet route with an entry code the cloud doesn't know: no dialog, the host closes.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "miniWidgetSheet", Bundle().apply { putString("miniEntryCode", "no-such-code") }))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = Robolectric.buildActivity(GZLWidgetDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The host may finish only after later work. The loop idles the main looper and sleeps 20
        // ms per try, and gives up after 100 tries, about 2 s of sleeping.
        var tries = 0
        while (!sheet.get().isFinishing && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(sheet.get().isFinishing)
        // The latest dialog is still the first case's dialog, so no dialog was shown for the
        // unknown code.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        sheet.pause().stop().destroy()
    }

    @Test
    fun aWidgetLinkWhoseDisplayModeIsNoNumberStillShowsTheWidget() {
        val app = startPastConsent()
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview"; versionName = "120.0" })
        // deleteWidget is given a godzilla link, and the test expects it to start the host whose
        // intent is read below.
        MicroContext.findServiceByInterface<AbsMiniWidgetService>(AbsMiniWidgetService::class.java.name)!!
            .deleteWidget(app, "godzilla://tyabc?miniWidgetStyle=1.15&miniDisplayMode=half")
        val host = Robolectric.buildActivity(GZLWidgetDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as GodzillaWidgetDialog
        assertTrue(dialog.isShowing)
        assertTrue(hasWidgetWebView(dialog.window!!.decorView))
        dialog.dismiss()
        host.pause().stop().destroy()
    }

    /**
     * Searches the view tree depth first for any MiniWidgetWebView.
     */
    private fun hasWidgetWebView(view: View): Boolean =
        view is MiniWidgetWebView || (view is ViewGroup && (0 until view.childCount).any { hasWidgetWebView(view.getChildAt(it)) })
}
