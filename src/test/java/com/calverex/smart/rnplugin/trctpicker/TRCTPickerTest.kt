/*
 * Checks the picker view manager, capturing the events it sends to JS. A ReactApplicationContext
 * is initialised over a CatalystInstance made from reflection proxies. Its queue configuration
 * hands out a MessageQueueThread whose methods do nothing, and getJSModule returns an
 * RCTEventEmitter proxy that records each receiveEvent call. The first manager from
 * TRCTPickerPackage creates a LoopView. Props set its items, selected index and looping, and taps
 * synthesised from touch events move the wheel, with each move checked through the recorded
 * topChange events.
 */
package com.calverex.smart.rnplugin.trctpicker

import android.os.SystemClock
import android.view.MotionEvent
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.rnplugin.ShadowNativeArray
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.weigan.loopview.LoopView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class, ShadowNativeArray::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTPickerTest {

    /**
     * Every method of the proxied interface goes to answer with its name and arguments, an empty
     * array when there are none. A method with a primitive return type cannot be answered with
     * null, because unboxing it throws NullPointerException.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    /**
     * A down and an up at the same point, x = 50, 50 ms apart, so the wheel sees a tap rather than
     * a drag.
     */
    private fun tap(view: LoopView, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50f, y, 0))
    }

    @Test
    fun thePanelHostsPickerShowsItsItemsAndSendsTheChosenIndexToItsView() {
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<Triple<Int, String, WritableMap?>>()
        val emitter = proxy<RCTEventEmitter> { name, args ->
            if (name == "receiveEvent") events += Triple(args[0] as Int, args[1] as String, args[2] as WritableMap?)
            null
        }
        // The queue configuration returns this do-nothing thread from every method.
        val thread = proxy<MessageQueueThread> { _, _ -> null }
        val queues = proxy<ReactQueueConfiguration> { _, _ -> thread }
        val catalyst = proxy<CatalystInstance> { name, _ ->
            when (name) {
                "getReactQueueConfiguration" -> queues
                "getJSModule" -> emitter
                else -> null
            }
        }
        // Attaching the proxy catalyst lets the event dispatch reach the recording emitter through
        // getJSModule.
        val reactContext = ReactApplicationContext(app).apply { initializeWithInstance(catalyst) }
        val managers = ThingReactPackageUtils.getPackages(app)
            .filterIsInstance<TRCTPickerPackage>().single()
            .createViewManagers(reactContext)
        assertEquals(listOf("TYRCTPicker", "ThingRCTPicker"), managers.map { it.name })
        @Suppress("UNCHECKED_CAST")
        val manager = managers[0] as SimpleViewManager<LoopView>
        // The view gets tag 7, which the events must carry. A height of 400 puts the centre at
        // 200, so y = 390 falls below it.
        val view = manager.createView(7, ThemedReactContext(reactContext, app), ReactStylesDiffMap(JavaOnlyMap()), null, JSResponderHandler())
        view.layout(0, 0, 100, 400)

        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("items", JavaOnlyArray.of("Low", "Mid", "High"))))
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("selectedIndex", 1)))
        // An index past the items is dropped; the selection stays.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("selectedIndex", 5)))
        assertEquals(1, view.selectedItem)

        // A tap below the centre picks the next item, reported to the view's own tag.
        tap(view, 390f)
        assertEquals(1, events.size)
        assertEquals(7, events[0].first)
        assertEquals("topChange", events[0].second)
        assertEquals(2, events[0].third!!.getInt("newIndex"))

        // A looping wheel wraps past the last item; with loop off it stays on it.
        tap(view, 390f)
        // Looping is on by default, so the next item after index 2 wraps to 0.
        assertEquals(0, events[1].third!!.getInt("newIndex"))
        // With loop off and the selection set back to 2, the tap still sends an event, but
        // newIndex stays 2.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("loop", false, "selectedIndex", 2)))
        tap(view, 390f)
        assertEquals(2, events[2].third!!.getInt("newIndex"))
    }
}
