/*
 * Opens PrivacyPermSetActivity from settings and lays its RecyclerView out by hand, because
 * Robolectric does not run real layout passes, then reads each row's right-hand text. Row 1 opens
 * location settings directly. Row 3 (camera) opens the app's details page for a result, and on
 * that result the page rechecks the permissions, after the test has granted camera through the
 * shadow application.
 */
package com.sytanix.main

import android.Manifest
import android.app.Activity
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.common.resource.R
import com.sytanix.main.ui.activity.PrivacyPermSetActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings' privacy row lists the app's permissions; a permission's row leads to the system's page for it, and
 * on the way back the row shows whether the permission is now granted. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPermTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun thePrivacyRowListsThePermissionsAndFollowsAGrant() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlPrivacy).performClick()
        val page = open(PrivacyPermSetActivity::class.java, shadowOf(settings).nextStartedActivity)
        val rows = page.binding.rvPrivacyPermList
        // A 1080x2000 layout makes all five rows children. getChildAt(i) matches adapter position
        // i only because nothing is scrolled.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        assertEquals(5, rows.adapter!!.itemCount)
        // Reads the text from the last layout, so after the data changes the rows must be laid out
        // again before right is trusted.
        fun right(i: Int) = rows.getChildAt(i).findViewById<TextView>(com.sytanix.main.R.id.tvRight).text.toString()
        // Camera starts ungranted, so its row offers go_set.
        assertEquals(page.getString(R.string.go_set), right(3))

        rows.getChildAt(1).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).nextStartedActivity.action)
        rows.getChildAt(3).performClick()
        // ForResult keeps the intent and request code, which receiveResult needs to route the
        // answer back to the page.
        val forCamera = shadowOf(page).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, forCamera.intent.action)
        // The data URI names the app's own package, so the system page opens on this app.
        assertEquals("package:com.sytanix", forCamera.intent.data.toString())

        // Granted before the result is delivered. RESULT_CANCELED shows that the page rechecks
        // whatever the result code is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(page).receiveResult(forCamera.intent, Activity.RESULT_CANCELED, null)
        val perms = (rows.adapter as com.sytanix.main.ui.adapter.PrivacyPermAdapter).mData
        // Only the camera entry (index 3) flipped. The entry at index 2 is still off.
        assertEquals(listOf(true, false), listOf(perms[3].enable, perms[2].enable))
        // Laid out again so the rows rebind from the updated data before their texts are read.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        assertEquals(page.getString(R.string.already_start_use), right(3))
        assertEquals(page.getString(R.string.go_set), right(2))
    }
}
