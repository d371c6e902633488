/*
 * Drives the location access settings screen for one device: the location plugin service launching
 * it, the two allow and deny rows, the stored choice and the result sent back on leaving. Each
 * case opens the screen with a dev_id extra and drains the main looper before reading rows, so
 * that work posted during setup has run. A choice is stored under a key built from the device id.
 * Back press gives RESULT_OK after a change and RESULT_CANCELED when nothing changed.
 */
package com.calverex.smart.location.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.location.api.IPluginLocationManagerService
import com.calverex.smart.location.plug.CheckBoxTextBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationAccessSettingsActivityTest {
    /**
     * Runs the screen up to resumed and returns the controller rather than the activity, so a case
     * can drive later lifecycle steps itself; the default dev1 matches the key the allow case
     * reads back.
     */
    private fun openController(devId: String = "dev1"): ActivityController<LocationAccessSettingsActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationAccessSettingsActivity::class.java)
            .putExtra("dev_id", devId)
        val controller = Robolectric.buildActivity(LocationAccessSettingsActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun open(): LocationAccessSettingsActivity = openController().get()

    /**
     * The list is looked up by an id from the com.sytanix R class.
     */
    private fun rows(activity: Activity): RecyclerView =
        activity.findViewById(com.sytanix.R.id.recycler_location_access_settings)

    @Test
    fun theLocationServiceOpensTheScreenForTheDevice() {
        // Resolves the service by its interface name through the registry, the way app code
        // reaches it.
        val service = MicroContext.findServiceByInterface<IPluginLocationManagerService>(
            IPluginLocationManagerService::class.java.name
        )
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        service.goLocationManager(host, "dev1", 7)
        // goLocationManager starts the screen for a result, so it is read from the for-result
        // queue; the request code 7 passed in comes back unchanged.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(LocationAccessSettingsActivity::class.java.name, started.intent.component!!.className)
        assertEquals("dev1", started.intent.getStringExtra("dev_id"))
        assertEquals(7, started.requestCode)
        // A device the SDK does not hold offers no location management.
        assertFalse(service.isSupportDeviceLocationManage("dev1"))
    }

    @Test
    fun choosingAllowStoresItAndReportsTheChange() {
        val activity = open()
        val list = rows(activity)
        assertEquals(2, list.adapter!!.itemCount)
        // Not allowed until chosen: the second row (mode 0) is the selected one.
        assertEquals(false, (list.getChildAt(0).tag as CheckBoxTextBean).isSelect)
        assertEquals(true, (list.getChildAt(1).tag as CheckBoxTextBean).isSelect)

        // Tapping the first row (allow) stores the string "true" under location-dimensionKey- plus
        // the device id; idling first lets any posted handling of the click finish before the
        // read.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("true", PreferencesUtil.getString("location-dimensionKey-dev1"))

        activity.onBackPressed()
        // RESULT_OK because the selection now differs from the one the screen opened with.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aChoiceStillCountsAfterThePageLeavesAndComesBack() {
        // A device of its own, so that the stored choice is read by no other case.
        val screen = openController("dev2")
        val activity = screen.get()
        rows(activity).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page goes to the background (e.g. the system settings open over it) and returns.
        screen.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun leavingWithoutAChangeCancels() {
        val activity = open()
        // Tapping the row already chosen changes nothing.
        rows(activity).getChildAt(1).performClick()
        activity.onBackPressed()
        // The selection ended where it started, so leaving cancels.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
