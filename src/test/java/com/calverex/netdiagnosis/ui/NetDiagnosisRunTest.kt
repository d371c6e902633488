/*
 * Runs the network diagnosis end to end. The router opens NetDiagnosisActivity, and its button
 * starts NetDiagnosisGoingActivity, which checks the configured MQTT and API hosts. That activity
 * then starts NetDiagnosisResultActivity, whose log the copy action puts on the clipboard. The
 * hosts are set on ThingSmartNetWork, and clear() resets them along with NetDiagnosisConfig.urls,
 * so later tests read no hosts left from this one.
 */
package com.calverex.netdiagnosis.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetDiagnosisRunTest {

    @After
    fun clear() {
        ThingSmartNetWork.mqttUrl = arrayOf()
        ThingSmartNetWork.serviceHostUrl = null
        NetDiagnosisConfig.urls = emptyArray()
    }

    @Test
    fun theDiagnosisChecksEachHostButABlankOneAndItsResultPageCopiesTheLog() {
        // The router needs ThingWrapper set up; the route and service failure listeners do nothing
        // here.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // The hosts the app is set up with, on this machine: a blank MQTT host is skipped, and an
        // API host that isn't a URL is checked as a host name.
        ThingSmartNetWork.mqttUrl = arrayOf("localhost", "")
        ThingSmartNetWork.serviceHostUrl = "localhost"
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The "netdiagnosis_home" route is started from a plain activity, and the intent it starts
        // builds the home page.
        UrlRouter.execute(UrlRouter.makeBuilder(from, "netdiagnosis_home"))
        val home = Robolectric.buildActivity(NetDiagnosisActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

        home.findViewById<View>(R.id.netDiagnosis).performClick()
        // The home page is expected to finish itself once it starts the run.
        assertTrue(home.isFinishing)
        val going = Robolectric.buildActivity(NetDiagnosisGoingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // MQTT: look-up, socket, trace route; API: look-up, ping, socket, trace route; one more.
        assertEquals(8, going.findViewById<ProgressBar>(R.id.netDiagnosisProgress).max)
        // The checks run off the main thread. The loop waits up to 300 rounds of 50 ms, about 15
        // seconds, idling the main looper each round so posted progress and the final start run.
        // It stops as soon as an intent appears.
        var done = shadowOf(going).nextStartedActivity
        for (i in 0 until 300) {
            if (done != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            done = shadowOf(going).nextStartedActivity
        }
        assertTrue(going.isFinishing)

        val result = Robolectric.buildActivity(NetDiagnosisResultActivity::class.java, done).setup().get()
        val log = result.findViewById<TextView>(R.id.netDiagnosisLog).text.toString()
        // The first MQTT host is logged as "MQTT Domain0" on port 8883 and the API host as "API
        // Domain" on port 80. The log is the failure message, so a failing run shows what was
        // logged.
        assertTrue(log, log.contains("MQTT Domain0:8883") && log.contains("API Domain:80"))
        // No "MQTT Domain1" entry shows that the blank second host was skipped.
        assertFalse(log.contains("MQTT Domain1"))
        shadowOf(result).clickMenuItem(R.id.actionCopyLog)
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must equal the shown log exactly.
        assertEquals(log, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
