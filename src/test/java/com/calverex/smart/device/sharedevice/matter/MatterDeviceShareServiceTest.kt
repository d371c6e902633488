/*
 * Tests the Matter share service that MicroContext finds by its interface name. The service opens
 * MatterDeviceShareActivity for a device id from any activity and shows a warning dialog before
 * another app's device is shared. sharePage starts the page through the service, checks the
 * intent, builds the page from it and idles the main looper so start-up work is done. The tests
 * cover the page for a device in the home, the page for an unknown id, and both answers to the
 * warning.
 */
package com.calverex.smart.device.sharedevice.matter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.calverex.smart.device.sharedevice.matter.R as MatterR

@RunWith(RobolectricTestRunner::class)
class MatterDeviceShareServiceTest {
    /**
     * Looked up again on each access by the interface's class name, not stored.
     */
    private val service
        get() = MicroContext.findServiceByInterface<AbsMatterDeviceShareService>(AbsMatterDeviceShareService::class.java.name)

    @After
    fun tearDown() = leaveHomeOf("m1")

    /** The registered service opens the device's share page, which is started through the service. */
    private fun sharePage(devId: String): MatterDeviceShareActivity {
        // A plain Activity is enough as the caller, since only the intent it is asked to start is
        // checked.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        service.gotoMatterShareDevice(caller, devId)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(MatterDeviceShareActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(MatterDeviceShareActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun theSharePageWarnsThenShowsThatTheDeviceCantBeReachedForASetupCode() {
        currentHomeWith(DeviceBean().apply { devId = "m1"; name = "Plug"; setIsOnline(true) })
        val page = sharePage("m1")

        // The safety reminder comes first; no Matter device is reachable here, so no code is made.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Compared with the string resource rather than literal text, so the check doesn't depend
        // on the wording.
        assertEquals(page.getString(MatterR.string.thing_matter_share_network_error),
            page.findViewById<TextView>(MatterR.id.iv_mt_status_change_desc).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(MatterR.id.iv_mt_status_change_refresh).visibility)
        // The code view is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.findViewById<View>(MatterR.id.tv_mt_pass_short_code).visibility)
    }

    @Test
    fun aDeviceNotInTheHomesAsksForNoCodeAndARefreshDoesNothing() {
        // "gone" is never put in the home here, so the page has no device to ask a code for.
        val page = sharePage("gone")
        // With no device, a refresh must leave the status text empty and the refresh icon gone.
        page.findViewById<View>(MatterR.id.tv_refresh_code).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", page.findViewById<TextView>(MatterR.id.iv_mt_status_change_desc).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(MatterR.id.iv_mt_status_change_refresh).visibility)
    }

    @Test
    fun theWarningBeforeSharingAnotherAppsDeviceAnswersContinueOrCancelAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<String>()
        val callback = object : ITripartiteMatterWarnCallback {
            override fun onContinue() { answers += "continue" }
            override fun onCancel() { answers += "cancel" }
        }
        service.showTripartiteMatterWarnDialog(activity, callback)
        val warning = ShadowDialog.getLatestDialog()
        // Continue must both call back and close the dialog.
        warning.findViewById<View>(MatterR.id.thing_continue).performClick()
        assertFalse(warning.isShowing)
        // The dialog is shown a second time for cancel; answers must hold both callbacks, in
        // order.
        service.showTripartiteMatterWarnDialog(activity, callback)
        ShadowDialog.getLatestDialog().findViewById<View>(MatterR.id.thing_cancel).performClick()
        assertEquals(listOf("continue", "cancel"), answers)
    }
}
