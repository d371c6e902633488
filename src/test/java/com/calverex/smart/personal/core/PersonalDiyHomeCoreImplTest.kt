/*
 * Checks two pieces of state held by PersonalDiyHomeCoreImpl. One is a gray flag that stays true
 * once set, even after false is passed. The other is a device-limit map that is null until updated
 * and then reads back equal to what was stored.
 */
package com.calverex.smart.personal.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersonalDiyHomeCoreImplTest {
    private val core = PersonalDiyHomeCoreImpl()

    @Test
    fun homeDeviceManageGrayStaysOnOnceSet() {
        assertFalse(core.isHomeDeviceManageGray())
        core.setHomeDeviceManageGray(true)
        core.setHomeDeviceManageGray(false)
        assertTrue(core.isHomeDeviceManageGray())
    }

    @Test
    fun deviceLimitsAreKeptAndReadBack() {
        assertNull(core.getHomeDeviceLimit())
        core.updateHomeDeviceLimit(mapOf("room" to "20", "dp" to "5"))
        assertEquals(mapOf("room" to "20", "dp" to "5"), core.getHomeDeviceLimit())
    }
}
