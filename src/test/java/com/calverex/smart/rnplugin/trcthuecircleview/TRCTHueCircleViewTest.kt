/*
 * Creates the hue circle view through its manager from the panel host's packages and lays it out
 * at 200 by 200 inside an activity. It feeds the view touch events by calling onTouchEvent
 * directly. A React context whose JavaScript module is a recording proxy catches each receiveEvent
 * as view tag, event name and payload. Moving over the ring sends nothing, while each ACTION_UP on
 * the ring sends one topChange with the hue under the finger. A touch in the ring's hole is
 * refused and leaves the hue alone.
 */
package com.calverex.smart.rnplugin.trcthuecircleview

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTHueCircleViewTest {
    /**
     * Each event is kept as view tag, event name and payload, in the order received.
     */
    private val events = mutableListOf<Triple<Int, String, ReadableMap?>>()

    /** The panel's JavaScript, reduced to the events it is handed. */
    private val emitter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RCTEventEmitter::class.java)) { _, m, args ->
        if (m.name == "receiveEvent") events += Triple(args[0] as Int, args[1] as String, args[2] as ReadableMap?)
        null
    }

    /**
     * Builds a single MotionEvent at the given view coordinates with no meta state and hands it
     * straight to onTouchEvent, skipping dispatch; the result says whether the view took it.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float): Boolean {
        val t = SystemClock.uptimeMillis()
        return view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun thePanelsHueCircleTellsItsJavaScriptTheHueTouchedOnTheRing() {
        val app = RuntimeEnvironment.getApplication()
        val reactContext = object : ReactApplicationContext(app) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
        }
        val managers = ThingReactPackageUtils.getPackages(app)
            .filterIsInstance<TRCTHueCircleViewPackage>().single()
            .createViewManagers(reactContext)
        assertEquals(listOf("TYRCTHueCircleView", "ThingRCTHueCircleView"), managers.map { it.name })
        @Suppress("UNCHECKED_CAST")
        val manager = managers[0] as SimpleViewManager<HueCircleView>
        // View tag 7 comes back as the first value of every event; the initial hue prop of 120 is
        // read back below before any touch.
        val view = manager.createView(7, ThemedReactContext(reactContext, app), ReactStylesDiffMap(JavaOnlyMap.of("hue", 120)), null, JSResponderHandler())
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)
        assertEquals(120, view.hue)

        // The ring of a 200 px view lies 75 to 100 px from its centre; hues go clockwise from the right.
        touch(view, MotionEvent.ACTION_DOWN, 190f, 100f)
        // The finger ends 90 px straight below the centre (100, 100), inside the ring; going
        // clockwise from the right, that is hue 90.
        touch(view, MotionEvent.ACTION_MOVE, 100f, 190f)
        // DOWN and MOVE send nothing; the event waits for the finger to lift.
        assertEquals(0, events.size)
        touch(view, MotionEvent.ACTION_UP, 100f, 190f)
        assertEquals(7, events.single().first)
        assertEquals("topChange", events.single().second)
        assertEquals(90, events.single().third!!.getInt("hue"))

        // Above the centre is 270; a touch in the ring's hole is not taken and changes nothing.
        touch(view, MotionEvent.ACTION_UP, 100f, 12f)
        // (100, 12) is 88 px above the centre, inside the ring, so an UP alone, with no DOWN
        // first, sends hue 270.
        assertEquals(270, events.last().third!!.getInt("hue"))
        // (110, 110) is about 14 px from the centre, well inside the 75 px hole, so the view
        // returns false.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 110f, 110f))
        assertEquals(270, view.hue)
        // Two events in all: the touch in the hole added none.
        assertEquals(2, events.size)
    }
}
