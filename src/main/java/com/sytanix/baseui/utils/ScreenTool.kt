/*
 * Converts between dp, sp and pixels using the context's display metrics, reads the default
 * display's size in pixels, resizes views and looks up the status bar height. The dp and px
 * conversions add 0.5 before truncating to Int, so positive values round to the nearest whole
 * number.
 */
package com.sytanix.baseui.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

//屏幕相关数据转换成方便的工具类
object ScreenTool {
    /**
     * dp值转成px值，保证尺寸的不变
     *
     * @param dipValue
     * @return
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Worked example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28px.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * px值转成dp值，保证尺寸的不变
     *
     * @param pxValue
     * @return
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // The same rounding runs in reverse: 100px at density 3 gives 33.33 + 0.5, which truncates
        // to 33dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * sp值转成px值，保证尺寸的不变
     *
     * @param spVal
     * @return
     */
    fun sp2px(context: Context, spVal: Float?): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spVal!!, context.resources.displayMetrics
    ).toInt()

    /**
     * px值转成sp值，保证尺寸的不变
     *
     * @param pxValue
     * @param fontScale
     * @return
     */
    fun px2sp(pxValue: Float, fontScale: Float): Int =
        (pxValue / fontScale + 0.5f).toInt()

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 给View设置长宽
     *
     * @param v
     * @param width
     * @param height
     */
    fun setViewSize(v: View, width: Int, height: Int) {
        // A view with no layout params is left unchanged. Assigning the params back through
        // setLayoutParams asks for a new layout pass.
        val params = v.layoutParams ?: return
        params.width = width
        params.height = height
        v.layoutParams = params
    }

    /**
     * Returns the status bar height in dp, not pixels. It reads the resource id by reflection from
     * the platform's internal dimen class, and any failure in that lookup returns 0.
     */
    fun getStartBarHeight(context: Context): Int {
        val statusBar_Height: Int
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            // The static field holds a resource id, which is parsed here from its string form.
            val x = field[obj]!!.toString().toInt()
            statusBar_Height = px2dip(context, context.resources.getDimensionPixelSize(x).toFloat())
        } catch (e1: Exception) {
            e1.printStackTrace()
            return 0
        }
        return statusBar_Height
    }


}
