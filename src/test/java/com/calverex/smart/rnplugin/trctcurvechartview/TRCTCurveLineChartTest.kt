/*
 * Builds the curve line chart directly, without a view manager, once for four temperatures and
 * once for a single one. Each time it measures the chart at 1000 by 1000 and checks that the inner
 * curve is 50 dp wide per x label. Drawing the curve onto a bitmap of its own width checks that
 * both a many-point and a one-point curve draw without throwing.
 */
package com.calverex.smart.rnplugin.trctcurvechartview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart.CurveLineChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TRCTCurveLineChartTest {

    /**
     * An exact 1000 px spec both ways leaves the inner curve's width to its labels; the layout
     * pass gives it its final bounds before it is found by id.
     */
    private fun chartOf(view: TRCTCurveLineChart): CurveLineChart {
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 1000, 1000)
        return view.findViewById(R.id.curveLineChart)
    }

    @Test
    fun theCurveIsAsWideAsItsLabelsAndDrawsOneOrSeveralTemperatures() {
        val context = RuntimeEnvironment.getApplication()
        val density = context.resources.displayMetrics.density
        for (points in listOf(arrayOf("36.5", "37.4", "38.9", "36.8"), arrayOf("37.0"))) {
            val view = TRCTCurveLineChart(context)
            view.setYAxisTitleArray(arrayOf("42.2", "40.4", "38.6", "36.8", "35.0"))
            view.setPointArray(points)
            view.setXAxisWidth(50f)
            view.setXAxisTitleArray(Array(points.size) { "t$it" })
            val chart = chartOf(view)
            // 50 dp a label, one label a point.
            assertEquals((50 * points.size * density + 0.5f).toInt(), chart.measuredWidth)
            chart.draw(Canvas(Bitmap.createBitmap(chart.measuredWidth, 1000, Bitmap.Config.ARGB_8888)))
        }
    }
}
