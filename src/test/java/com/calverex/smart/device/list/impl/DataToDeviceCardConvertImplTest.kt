/*
 * Feeds a HomeItemUIBean through DataToDeviceCardConvertImpl into a fresh HomeDeviceCardUIBean and
 * checks which card fields and visibilities result for an online and an offline device. The
 * converter fills the card passed in rather than returning one, so convert creates the card and
 * returns it once filled.
 */
package com.calverex.smart.device.list.impl

import android.app.Application
import android.view.View
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.api.HomeDeviceCardUIBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataToDeviceCardConvertImplTest {
    /**
     * switchStatus 1 is what makes the online card show its switch as on.
     */
    private fun device(online: Boolean) = HomeItemUIBean().apply {
        id = "dev1"
        title = "Desk lamp"
        roomName = "Study"
        setIconUrl("https://example.invalid/lamp.png")
        isOnline = online
        bleOnlineStatus = BleOnlineStatus.INVISIBLE
        switchStatus = 1
    }

    private fun convert(bean: HomeItemUIBean) = HomeDeviceCardUIBean().also {
        DataToDeviceCardConvertImpl().setDataToDeviceCardUIBean(
            RuntimeEnvironment.getApplication(), bean, it, null, null
        )
    }

    @Test
    fun anOnlineDeviceBecomesACardWithNameRoomIconAndASwitchOn() {
        val card = convert(device(online = true))
        assertEquals("Desk lamp", card.nameText.toString())
        assertEquals("Study", card.roomText)
        assertEquals(View.VISIBLE, card.roomVisibility)
        assertEquals("https://example.invalid/lamp.png", card.iconUri)
        assertEquals(View.VISIBLE, card.switchVisibility)
        // The icon font key names the "on" look because switchStatus is 1.
        assertEquals("home_card_switch_on_IC5_M3", card.switchIconFontKey)
        assertNotNull(card.switchClickListener)
        // An online device shows no status text, function arrow or hide tag.
        assertEquals(View.GONE, card.statusVisibility)
        assertEquals(View.GONE, card.functionArrowVisibility)
        assertEquals(View.GONE, card.hideTagVisibility)
    }

    @Test
    fun anOfflineDeviceShowsOfflineWithoutSwitchAndARoomlessOneHidesItsRoom() {
        // Offline removes the switch and its listener and shows "Offline" instead; a null roomName
        // independently hides the room line, while the name stays.
        val card = convert(device(online = false).apply { roomName = null })
        assertEquals(View.GONE, card.switchVisibility)
        assertNull(card.switchClickListener)
        assertEquals(View.GONE, card.roomVisibility)
        assertEquals("Offline", card.statusText.toString())
        assertEquals(View.VISIBLE, card.statusVisibility)
        assertEquals("Desk lamp", card.nameText.toString())
    }
}
