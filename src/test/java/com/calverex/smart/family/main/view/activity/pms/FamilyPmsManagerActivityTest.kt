package com.calverex.smart.family.main.view.activity.pms

import android.content.Intent
import android.view.View
import com.calverex.smart.family.main.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FamilyPmsManagerActivityTest {

    @Test
    fun roleListThatFailsShowsTheErrorRetriesAndBackReportsNoChange() {
        // the cloud holds no home -7, so it refuses the home's roles
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java,
            Intent(app, FamilyPmsManagerActivity::class.java).putExtra("homeId", -7L)).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.family_perms_manage), activity.title)
        val empty = activity.findViewById<View>(R.id.layoutEmpty)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rcvFamilyPmsList).visibility)

        // a retry asks again, and is refused again
        empty.findViewById<View>(R.id.tv_retry).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rcvFamilyPmsList).visibility)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, empty.visibility)

        activity.onBackPressed()
        assertEquals(FamilyPmsManagerActivity.KEY_FAMILY_PMS_MANAGER_BACK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("hasChangedFamilyPermission", true))
    }
}
