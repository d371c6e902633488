/*
 * Checks the found-device dialog built through its Builder: a device given at build time and one
 * added afterwards both appear, the title states the count, and a click on the connect button
 * hands the whole list to the connect listener. The test first sets the application on
 * MicroContext and sets up an activity. Only then does it build the dialog, add a device, read the
 * views and click, in that order.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.MicroContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivatorFindBlueDialogTest {
    @Test
    fun foundDevicesAreListedAndHandedOnToConnect() {
        // Done first, so the context registry already holds the test application when any dialog
        // code runs.
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Stays null unless the connect listener fires, so the final assertion also proves that
        // the click reached the listener.
        var connecting: List<String>? = null
        val dialog = ActivatorFindBlueDialog.Builder(activity)
            .setDeviceBean(ThingActivatorScanDeviceBean("u1", "Lamp"))
            .setGetConnectClickListener(object : ActivatorFindBlueDialog.GetConnectClickListener {
                override fun onGetConnect(dialog: Dialog, list: MutableList<ThingActivatorScanDeviceBean>) {
                    connecting = list.map { it.uniqueId }
                }
            })
            .createDialog()
        // Added after creation, so the title and the adapter must count it together with the
        // builder's device, giving 2.
        dialog.addDeviceBean(ThingActivatorScanDeviceBean("u2", "Plug"))
        assertEquals("Found 2 device(s)", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rv_blue_list).adapter!!.itemCount)
        dialog.findViewById<TextView>(R.id.btn_get_connect).performClick()
        // The list keeps insertion order: the builder's u1 comes first, then the added u2.
        assertEquals(listOf("u1", "u2"), connecting)
    }
}
