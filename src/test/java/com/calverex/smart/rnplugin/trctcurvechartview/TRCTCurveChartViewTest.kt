/*
 * Builds the curve chart view manager from the panel host's packages, creates a chart view through
 * it and sets its props through updateProperties. It then measures and lays the view out at 300 by
 * 300 and reads the curve's width and the scroll position. The scroll to the given index shows
 * only once the view is attached and the main looper has run. That is why the test attaches the
 * view to an activity and idles the looper before reading scrollX. ShadowNativeArray lets the
 * manager's classes name native arrays without loading React Native's JNI library.
 */
package com.calverex.smart.rnplugin.trctcurvechartview

import android.app.Activity
import android.view.View
import android.widget.HorizontalScrollView
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.rnplugin.ShadowNativeArray
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class, ShadowNativeArray::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTCurveChartViewTest {

    @Test
    fun thePanelHostsCurveChartSizesItsCurveByItsLabelsAndScrollsToTheGivenIndex() {
        val app = RuntimeEnvironment.getApplication()
        val reactContext = ReactApplicationContext(app)
        val managers = ThingReactPackageUtils.getPackages(app)
            .filterIsInstance<TRCTCurveChartViewPackage>().single()
            .createViewManagers(reactContext)
        assertEquals(listOf("TYRCTCurveChartView", "ThingRCTCurveChartView"), managers.map { it.name })
        @Suppress("UNCHECKED_CAST")
        val manager = managers[0] as SimpleViewManager<TRCTCurveLineChart>
        // React tag 3 with empty initial props; the returned view holds both the curve and its
        // scroll view, found by id below.
        val view = manager.createView(3, ThemedReactContext(reactContext, app), ReactStylesDiffMap(JavaOnlyMap()), null, JSResponderHandler())
        // requestLayout on the inner curve comes first, so the exact 300 by 300 measure reaches it
        // again after props change its width.
        fun lay() { view.findViewById<View>(R.id.curveLineChart).requestLayout(); view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)); view.layout(0, 0, 300, 300) }

        // Ten labels, D1 to D10, one for each value in pointArray.
        val days = JavaOnlyArray.of(*(1..10).map { "D$it" }.toTypedArray())
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of(
            "yAxisTitleArray", JavaOnlyArray.of(42.2, 40.4, 38.6, 36.8, 35.0),
            "pointArray", JavaOnlyArray.of("36.5", "37.2", "38.9", "36.6", "36.4", "36.8", "39.1", "37.0", "36.7", "36.5"),
            "xAxisTitleArray", days, "xAxisWidth", 50, "yAxisHeight", 200, "index", 6,
            "pointColor", "#ff3300", "xTextColor", "#333333")))
        // Shown in a window, as the panel host shows it: the scroll runs once the view is attached.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        lay()
        // Lets the main-thread work queued during attach and layout run before the assertions.
        ShadowLooper.idleMainLooper()
        // Robolectric's default display has density 1, so the dp figures below are also pixels.
        val chart = view.findViewById<View>(R.id.curveLineChart)
        // Ten labels 50 dp apart make a 500 dp curve; index 6 scrolls toward 6 * 50 dp and stops at its end (500 - 280).
        assertEquals(500, chart.measuredWidth)
        assertEquals(220, view.findViewById<HorizontalScrollView>(R.id.scrollView).scrollX)

        // With a label interval of 2 the curve takes half the width; a colour taken away leaves the chart as it was.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("xAxisIntervalNum", 2, "pointColor", null)))
        // The new width shows only after another measure and layout pass.
        lay()
        assertEquals(250, chart.measuredWidth)
    }
}
