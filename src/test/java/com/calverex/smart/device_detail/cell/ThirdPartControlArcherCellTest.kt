/*
 * Registers a tiny-business service that answers the product's third-party control list at once,
 * then puts a speaker into the current home. It checks which controls the detail page lists and
 * which page each tap asks to open. The device's attribute keeps only controls whose attributeSign
 * bit is set, and id 13 is dropped whatever its bit. Both controls that remain ask to start
 * DevLinkActivity with the device id.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.control.activity.DevLinkActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The device detail's third-party control row (ThirdPartControlArcherCell) under its Control header. The
// tiny-business module that asks the cloud for a product's controls is still listed, so the test hands
// the page the cloud's list through a service registered in its own sandbox.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.api.service"])
class ThirdPartControlArcherCellTest {
    @After
    fun tearDown() = leaveHomeOf("tp-speaker-1")

    /**
     * One control: its id, the attribute bit it needs, the shown name and an optional key; url and
     * widgetUrl get the same value.
     */
    private fun control(id: Int, bit: Int, name: String, key: String = "") = ThirdControlBean().apply {
        this.id = id; attributeSign = bit; this.name = name; attributeKey = key
        url = "thingSmart://devLink"; widgetUrl = url
    }

    /**
     * Finds the row that holds the nested controls list and maps each laid-out control view by its
     * shown name; with associateBy, two controls of the same name would leave only the last.
     */
    private fun controlsOf(list: RecyclerView): Map<String, View> {
        val row = rowsOf(list, 0, 4000).first { it.findViewById<View>(R.id.rv_recycler_available_control) != null }
        val controls = row.findViewById<RecyclerView>(R.id.rv_recycler_available_control)
        return (0 until controls.childCount).map { controls.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tv_control_name).text.toString() }
    }

    @Test
    fun theControlsTheDeviceTakesShowAndATapOpensTheirPageForTheDevice() {
        // Registered before the page opens; onSuccess is called inside getThirdControlList itself,
        // so the list is ready as soon as the page asks.
        MicroServiceManager.getInstance().registerService(AbsDevTinyBusinessService::class.java.name,
            object : AbsDevTinyBusinessService() {
                override fun isSupportAddToDesk(context: Context?, devId: String?) = false
                override fun addToDesk(context: Context?, devId: String?) {}
                override fun getThirdControlList(productId: String?, callback: ITinyBusinessResultCallback<List<ThirdControlBean>>) =
                    callback.onSuccess(listOf(control(1, 1, "Voice assistant"), control(2, 2, "Speaker"),
                        control(13, 1, "Hidden"), control(4, 3, "Alexa", "ECHO_SUPPORT")))
            })
        currentHomeWith(DeviceBean().apply {
            // (1 shl 1) or (1 shl 3) is 2 + 8 = 10: bits 1 and 3 set, bit 2 clear, so Speaker (bit
            // 2) drops out and Voice assistant and the bit-3 control stay.
            devId = "tp-speaker-1"; name = "Speaker"; setIsOnline(true); attribute = (1L shl 1) or (1L shl 3)
        })
        val detail = detailFromPanel("tp-speaker-1")
        val list = detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info)
        // The Control header has to be there before the controls are read.
        assertNotNull(rowTitled(list, "Control"))
        // id 13 is never offered, and a control whose attribute bit the device lacks is left out
        val controls = controlsOf(list)
        assertEquals(setOf("Voice assistant", "Alexa"), controls.keys)

        // getValue throws when the name is not listed, so a missing control fails here.
        controls.getValue("Voice assistant").performClick()
        val page = shadowOf(detail).nextStartedActivity
        assertEquals(DevLinkActivity::class.java.name, page.component?.className)
        assertEquals("tp-speaker-1", page.getStringExtra("deviceid"))
        // the assistant's account binding fails (no sign-in here), so its page opens instead
        controlsOf(list).getValue("Alexa").performClick()
        assertEquals(DevLinkActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
    }
}
