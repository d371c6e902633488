/*
 * RelativeLayout that, on large or bigger screens given an exact height, measures itself with a
 * width of 16:9 of that height. In all other cases it measures normally.
 */
package com.calverex.smart.message.base.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class AlarmImageLayout : RelativeLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    // whether the device is a tablet
    private val pad: Boolean by lazy {
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //如果是平板且高度确定，则将宽度设置为高度的九分之十六
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (pad && heightMode == MeasureSpec.EXACTLY) {
            val spaceHeight = MeasureSpec.getSize(heightMeasureSpec)
            // Example: an exact height of 900 gives a width of 1600, and a height of 100 gives
            // 177.77, which toInt truncates to 177.
            val newHM =
                MeasureSpec.makeMeasureSpec(
                    (spaceHeight * 16.0f / 9.0f).toInt(),
                    MeasureSpec.EXACTLY
                )
            // The incoming width spec is dropped entirely, so the parent's width limit does not
            // cap the result in this branch.
            super.onMeasure(newHM, heightMeasureSpec)
        } else {
            // This covers AT_MOST or UNSPECIFIED heights and smaller screens.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
