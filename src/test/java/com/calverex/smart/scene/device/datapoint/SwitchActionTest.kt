/*
 * Runs the action function page end to end for a lamp with one bool switch data point. The test
 * signs a user in, creates a home whose callback puts the online lamp in it and opens
 * ActionDatapointListActivity for "lamp-1". It then taps the first row, picks the second dialog
 * option, confirms and reads the stored action from the view model. idle polls the main looper
 * with real sleeps, and tearDown empties the home's device list and removes the user.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.After
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.sytanix.R as DR

/** A device's switch is offered on the function page as its two states and issued as a boolean. */
@RunWith(RobolectricTestRunner::class)
class SwitchActionTest {
    /**
     * The loop runs at least one pass and returns as soon as until holds, or once ms milliseconds
     * have passed.
     */
    private fun idle(ms: Long = 1000, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            // The real sleep gives work on other threads time to post back to the main looper.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private var home: HomeBean? = null

    @After
    fun tearDown() {
        // home stays null if createHome never called back, and then nothing is emptied.
        home?.deviceList = mutableListOf()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aSwitchIsChosenOnOrOffAndIssuedAsABoolean() {
        val lamp = DeviceBean().apply {
            devId = "lamp-1"; name = "Lamp"; setIsOnline(true)
            schemaMap = mapOf("1" to SchemaBean().apply {
                id = "1"; code = "switch_led"; name = "Light"; mode = "rw"; property = """{"type":"bool"}"""
            })
            dps = mapOf("1" to true)
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean.apply { deviceList = mutableListOf(lamp) } }
            override fun onError(code: String?, error: String?) {}
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionDatapointListActivity::class.java)
            .putExtra("extra_device_id", "lamp-1")
        val functions = Robolectric.buildActivity(ActionDatapointListActivity::class.java, intent).setup().get()
        val list = functions.findViewById<RecyclerView>(DR.id.rv_datapoint)
        // The loop waits up to 3 seconds for the list to get rows. The condition parses as
        // (itemCount ?: 0) > 0.
        idle(3000) { list.adapter?.itemCount ?: 0 > 0 }
        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition has
        // view holders to return.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The bool data point is offered as its two states, "true" then "false".
        assertEquals(listOf("true", "false"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        // Position 1 is "false".
        shadowOf(dialog.listView).performItemClick(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        // The action is keyed by dp id 1 and issues a Boolean false, not the string, under "1".
        assertEquals(mapOf("1" to false), functions.viewModel.sceneActionMap[1L]!!.executorProperty)
    }
}
