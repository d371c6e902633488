/*
 * Checks how the per-home setting for showing an infrared device's remote controls is resolved.
 * With no stored choice the answer follows the product's flag for showing infrared sub-devices.
 * Once updated for one home id, that home returns the stored value while another home id still
 * falls back to the product. A device whose infrared flag is off answers false.
 */
package com.calverex.smart.device_detail.cell

import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The remote control display setting the detail's Show remote controls row (InfraredSubDeviceArcherCell)
// reads and toggles, kept per home by InfraredSubDevDisplayManagerImpl.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.infraredsubdev_storage_manager", "com.calverex.smart.commonbiz.manager.infrared"])
class InfraredSubDeviceArcherCellTest {
    @After
    fun tearDown() = leaveHomeOf("ir-hub-1")

    @Test
    fun aGatewaysRemoteControlsFollowItsProductUntilTheUserChoosesInThatHome() {
        // Online, with infrared, and its product asks for sub-devices in the list, so every lookup
        // before an update should say true.
        val hub = DeviceBean().apply {
            devId = "ir-hub-1"; name = "IR hub"; setIsOnline(true); setInfraredWifi(true)
            productBean = ProductBean().apply { setInfraredSubDevDisplayInList(true) }
        }
        val home = currentHomeWith(hub)
        val manager = InfraredSubDevDisplayManagerImpl.getInstance()
        assertTrue(manager.getInfraredDevDisplaySettings(home.homeId, "ir-hub-1"))

        manager.updateInfraredSubDevDisplaySettings(home.homeId, "ir-hub-1", false)
        assertFalse(manager.getInfraredDevDisplaySettings(home.homeId, "ir-hub-1"))
        // homeId + 1 is a home with no stored choice, so it still follows the product's true.
        assertTrue(manager.getInfraredDevDisplaySettings(home.homeId + 1, "ir-hub-1"))

        // a device with no infrared has no remote controls to show
        hub.setInfraredWifi(false)
        // Checked in the home with no stored choice, where the device's and product's flags
        // decide.
        assertFalse(manager.getInfraredDevDisplaySettings(home.homeId + 1, "ir-hub-1"))
    }
}
