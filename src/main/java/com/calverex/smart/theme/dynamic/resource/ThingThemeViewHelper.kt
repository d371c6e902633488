/*
 * Reads color, dimension and drawable attributes from a TypedArray for view code. When the dynamic
 * toggle is off, every method returns what the matching TypedArray call would. When it is on, each
 * method loads the raw TypedValue at the index. Colors and drawables are then resolved through
 * OptToolBox against the application context, and dimensions that name a resource id are re-read
 * from the application's Resources. If the index holds no value, each method falls back to the
 * plain TypedArray lookup.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.core.OptToolBox
import kotlin.jvm.JvmStatic

object ThingThemeViewHelper {

    @JvmStatic
    fun getColor(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (!ThingTheme.isDynamicToggleOn()) {
            return typedArray.getColor(index, defValue)
        }

        val mTmpValue = TypedValue()
        // getValue fills mTmpValue and returns false when the index holds no value, in which case
        // the TypedArray lookup with defValue below runs instead.
        if (typedArray.getValue(index, mTmpValue)) {
            // An explicit null value yields defValue. Any other value is resolved by
            // OptToolBox.optColor and gives the state list's default color, or 0 when optColor
            // returns null.
            return if (mTmpValue.type == TypedValue.TYPE_NULL) {
                defValue
            } else OptToolBox.optColor(MicroContext.getApplication(), mTmpValue)?.defaultColor
                ?: 0

        }
        return typedArray.getColor(index, defValue)
    }

    @JvmStatic
    fun getColorStateList(typedArray: TypedArray, index: Int): ColorStateList? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return typedArray.getColorStateList(index)
        }
        val mTmpValue = TypedValue()
        // Unlike getColor, this method does not screen out a TYPE_NULL value, so it goes to
        // optColor like any other value, and optColor's result is returned even when null.
        if (typedArray.getValue(index, mTmpValue)) {
            return OptToolBox.optColor(MicroContext.getApplication(), mTmpValue)
        }
        return typedArray.getColorStateList(index)
    }

    @JvmStatic
    fun getDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        if (!ThingTheme.isDynamicToggleOn()) {
            return typedArray.getDimension(index, defValue)
        }
        val mTmpValue = TypedValue()
        if (typedArray.getValue(index, mTmpValue)) {
            // Only null and dimension values are resolved here. Every other type falls back to the
            // TypedArray's own conversion with defValue.
            return when (mTmpValue.type) {
                TypedValue.TYPE_NULL -> defValue
                TypedValue.TYPE_DIMENSION -> {
                    if (mTmpValue.resourceId == 0) {
                        // this value was created programmatically.
                        TypedValue.complexToDimension(
                            mTmpValue.data,
                            MicroContext.getApplication().resources.displayMetrics
                        )
                    } else {
                        // A dimension backed by a resource id is re-read by that id from the
                        // application's Resources instead of being converted from the TypedArray's
                        // data.
                        MicroContext.getApplication().resources.getDimension(
                            mTmpValue.resourceId
                        )
                    }
                }
                else -> typedArray.getDimension(index, defValue)
            }
        }
        return typedArray.getDimension(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelOffset(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (!ThingTheme.isDynamicToggleOn()) {
            return typedArray.getDimensionPixelOffset(index, defValue)
        }
        val mTmpValue = TypedValue()
        if (typedArray.getValue(index, mTmpValue)) {
            return when (mTmpValue.type) {
                TypedValue.TYPE_NULL -> defValue
                TypedValue.TYPE_DIMENSION -> {
                    // Both branches truncate the converted size toward zero, so 2.7 pixels gives
                    // 2.
                    if (mTmpValue.resourceId == 0) {
                        // this value was created programmatically.
                        TypedValue.complexToDimensionPixelOffset(
                            mTmpValue.data,
                            MicroContext.getApplication().resources.displayMetrics
                        )
                    } else {
                        MicroContext.getApplication().resources.getDimensionPixelOffset(
                            mTmpValue.resourceId
                        )
                    }
                }
                else -> typedArray.getDimensionPixelOffset(index, defValue)
            }
        }
        return typedArray.getDimensionPixelOffset(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelSize(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (!ThingTheme.isDynamicToggleOn()) {
            return typedArray.getDimensionPixelSize(index, defValue)
        }
        val mTmpValue = TypedValue()
        if (typedArray.getValue(index, mTmpValue)) {
            return when (mTmpValue.type) {
                TypedValue.TYPE_NULL -> defValue
                TypedValue.TYPE_DIMENSION -> {
                    // Both branches round to the nearest pixel, and any nonzero size that would
                    // round to 0 becomes at least one pixel.
                    if (mTmpValue.resourceId == 0) {
                        // this value was created programmatically.
                        TypedValue.complexToDimensionPixelSize(
                            mTmpValue.data,
                            MicroContext.getApplication().resources.displayMetrics
                        )
                    } else {
                        MicroContext.getApplication().resources.getDimensionPixelSize(
                            mTmpValue.resourceId
                        )
                    }
                }
                else -> typedArray.getDimensionPixelSize(index, defValue)
            }
        }
        return typedArray.getDimensionPixelSize(index, defValue)
    }

    @JvmStatic
    fun getDrawable(typedArray: TypedArray, index: Int): Drawable? {
        if (!ThingTheme.isDynamicToggleOn()) {
            return typedArray.getDrawable(index)
        }
        val mTmpValue = TypedValue()
        if (typedArray.getValue(index, mTmpValue)) {
            // optDrawable is given no theme, and its result is returned even when null. The
            // TypedArray is consulted only when the index holds no value.
            return OptToolBox.optDrawable(MicroContext.getApplication(), mTmpValue, null)
        }
        return typedArray.getDrawable(index)
    }

}
