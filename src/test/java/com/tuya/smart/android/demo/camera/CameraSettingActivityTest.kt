/*
 * Tests CameraSettingActivity for a device id the SDK does not know. The list header falls back to
 * the id, and the litter-box row opens the link screen in manage mode. Confirming removal shows an
 * error toast while the screen stays open. A missing id finishes the activity during setup.
 */
package com.tuya.smart.android.demo.camera

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraSettingActivityTest {
    @Test
    fun showsTheCameraAndReportsARemovalTheHomeCannotDo() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity::class.java)
            .putExtra("intent_devId", "cam1")
        val activity = Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup().get()
        val list = activity.viewBinding.recyclerView
        // The settings list is measured and laid out at 1080 by 1920 so its rows exist as children
        // to find and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The SDK knows no such device: the header names it by its id.
        assertEquals("cam1", list.findViewById<TextView>(R.id.deviceName).text.toString())
        (list.findViewById<View>(R.id.settingTitle).parent as View).performClick()
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CameraLitterBoxBindingActivity::class.java.name, link.component?.className)
        assertTrue(link.getBooleanExtra("manage", false))
        // The last child is the removal row; clicking it raises a confirmation dialog, and its
        // positive button starts the removal.
        list.getChildAt(list.childCount - 1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the queued work so the error toast has appeared before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("device not found", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun missingDeviceIdFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity::class.java)
        assertTrue(Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup().get().isFinishing)
    }
}
