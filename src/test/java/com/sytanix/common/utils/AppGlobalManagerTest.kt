/*
 * Checks under Robolectric that AppGlobalManager returns a registered IResourceService whose
 * getString finds a string resource by its name.
 */
package com.sytanix.common.utils

import com.sytanix.R
import com.sytanix.common.autoservice.IResourceService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Module services are found through their META-INF/services registrations. */
@RunWith(RobolectricTestRunner::class)
class AppGlobalManagerTest {
    @Test
    fun registeredResourceServiceIsFoundAndLooksStringsUpByName() {
        val app = RuntimeEnvironment.getApplication()
        val resources = AppGlobalManager.getService(IResourceService::class.java)!!
        // Comparing against the text read through the generated id ties the name lookup to the
        // real app_name resource.
        assertEquals(app.getString(R.string.app_name), resources.getString(app, "app_name"))
        // An unknown name gives an empty string rather than null or an exception.
        assertEquals("", resources.getString(app, "no_such_string_name"))
    }
}
