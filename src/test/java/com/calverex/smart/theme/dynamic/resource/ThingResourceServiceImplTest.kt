/*
 * Checks, under Robolectric, that the service registered under AbsThingResourceService's class
 * name is a ThingResourceServiceImpl, and that its color, dimension-pixel-size and drawable
 * lookups each return null for stock Android resource ids.
 */
package com.calverex.smart.theme.dynamic.resource

import com.calverex.android.dynamic_resource_api.AbsThingResourceService
import com.calverex.smart.api.service.MicroServiceManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThingResourceServiceImplTest {

    @Test
    fun theRegisteredResourceServiceSuppliesNoDynamicValueWhileTheToggleIsOff() {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsThingResourceService>(AbsThingResourceService::class.java.name)
        assertTrue(service is ThingResourceServiceImpl)
        val id = android.R.color.black
        // The non-null assertion is only reached once the is-check above has passed, so a missing
        // service fails there with a clearer message.
        assertNull(service!!.getColor(id))
        assertNull(service.getDimensionPixelSize(android.R.dimen.app_icon_size))
        assertNull(service.getDrawable(android.R.drawable.btn_default, null))
    }
}
