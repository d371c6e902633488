/*
 * Checks that TUNIEventBus.sendEvent delivers a TUNIEvent to the ThingLiveBus channel named for a
 * TUNIContext, and reports each delivered event to plugin-call listeners. Null data or a null
 * context must give neither an event nor a report. Each test registers listener with
 * TUNIReportUtils and observes the channel with observeForever. It idles the main looper before
 * asserting, so posted deliveries have run. tearDown removes the listener from TUNIReportUtils, so
 * one test's registration does not feed reports into the next.
 */
package com.calverex.android.universal.base

import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.bean.TUNIReportBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TUNIEventBusTest {
    private val reports = mutableListOf<TUNIReportBean>()
    /**
     * Only report beans are kept; the key-and-args form of call is ignored by these tests.
     */
    private val listener = object : ITUNIChainListener {
        override fun call(reportBean: TUNIReportBean) {
            reports.add(reportBean)
        }

        override fun call(key: String, args: MutableMap<String, Any>) {}
    }

    /**
     * The host is a native-channel context whose extraEnv carries envId "env-1". The report
     * assertion expects that id back as contextId.
     */
    private fun host(): TUNIContext = TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.Native).apply {
        extraEnv = object : TUNIExtraEnv() {
            override fun getContentViewWidth() = 0
            override fun getContentViewHeight() = 0
            override fun getDeviceLevel() = "high"
        }.apply { envId = "env-1" }
    }

    @After
    fun tearDown() {
        TUNIReportUtils.removePluginCallListener(listener)
    }

    @Test
    fun eventReachesTheHostChannelAndIsReported() {
        TUNIReportUtils.addPluginCallListener(listener)
        val context = host()
        val received = mutableListOf<Any?>()
        val observer = Observer<Any?> { received.add(it) }
        // observeForever needs no lifecycle owner, so the observer is removed by hand at the end
        // of the test.
        ThingLiveBus.with(TUNIEventBus.channelName(context)).observeForever(observer)

        TUNIEventBus.sendEvent(context, "onDeviceChanged", "dev-1")
        // Sent from another thread, the event is posted to the main thread.
        val worker = Thread { TUNIEventBus.sendEvent(context, "onDeviceChanged", "dev-2") }
        worker.start()
        worker.join()
        // Idling runs the delivery that the worker thread left on the main looper; without it
        // "dev-2" would be missing from received.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("dev-1", "dev-2"), received.map { (it as TUNIEvent<*>).data })
        assertEquals("onDeviceChanged", (received[0] as TUNIEvent<*>).eventName)
        assertEquals(2, reports.size)
        // Both sends count, the main-thread one and the worker one, and each must be an event-push
        // report tied to the host's env id.
        assertTrue(reports.all { it.reportType == TUNIReportUtils.TTT_EVENT_PUSH && it.convertParams()["contextId"] == "env-1" })
        ThingLiveBus.with(TUNIEventBus.channelName(context)).removeObserver(observer)
    }

    @Test
    fun eventWithoutDataOrHostIsDropped() {
        TUNIReportUtils.addPluginCallListener(listener)
        val context = host()
        val received = mutableListOf<Any?>()
        val observer = Observer<Any?> { received.add(it) }
        ThingLiveBus.with(TUNIEventBus.channelName(context)).observeForever(observer)

        // The type argument is spelled out because a null data value gives the compiler nothing to
        // infer it from.
        TUNIEventBus.sendEvent<String>(context, "onDeviceChanged", null)
        TUNIEventBus.sendEvent(null, "onDeviceChanged", "dev-1")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(received.isEmpty())
        // Dropped events must not be reported either, so reports stays empty as well as received.
        assertTrue(reports.isEmpty())
        ThingLiveBus.with(TUNIEventBus.channelName(context)).removeObserver(observer)
    }
}
