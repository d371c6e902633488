/*
 * Checks the point-map view manager from TRCTPointMapPackage, which is registered under both
 * prefixed names. A view is created with empty props, and its iv_point_map ImageView is read after
 * each "data" update. An empty array leaves it without a drawable, while a list of points gives it
 * a LayerDrawable.
 */
package com.calverex.smart.rnplugin.trctpointmap

import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import com.calverex.reactnativesweeper.view.pointMap.TRCTPointView
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TRCTPointMapTest {

    @Test
    fun thePanelHostsPointMapDrawsThePointsItsPropsGive() {
        val app = RuntimeEnvironment.getApplication()
        val reactContext = ReactApplicationContext(app)
        val managers = ThingReactPackageUtils.getPackages(app)
            .filterIsInstance<TRCTPointMapPackage>().single()
            .createViewManagers(reactContext)
        assertEquals(listOf("TYRCTPointMap", "ThingRCTPointMap"), managers.map { it.name })
        @Suppress("UNCHECKED_CAST")
        val manager = managers[0] as SimpleViewManager<TRCTPointView>
        val view = manager.createView(1, ThemedReactContext(reactContext, app), ReactStylesDiffMap(JavaOnlyMap()), null, JSResponderHandler())
        // Before any data is set, the image has no drawable.
        val image = view.findViewById<ImageView>(R.id.iv_point_map)
        assertNull(image.drawable)

        // An empty list draws nothing; two points of a map show its layers.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("data", JavaOnlyArray())))
        assertNull(image.drawable)
        // Each point is a map of x, y and a colour string; the second uses "transparent" rather
        // than a hex value.
        val points = JavaOnlyArray.of(
            JavaOnlyMap.of("x", 1, "y", 2, "color", "#FF0000"),
            JavaOnlyMap.of("x", 3, "y", 4, "color", "transparent"))
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("data", points)))
        // Only the drawable's type is checked, not how many layers it has.
        assertTrue(image.drawable is LayerDrawable)
    }
}
