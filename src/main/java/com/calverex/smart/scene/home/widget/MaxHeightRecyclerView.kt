/*
 * A RecyclerView that never measures taller than a configurable maximum height. The default of
 * Int.MAX_VALUE means there is no cap until setMaxHeight is called.
 */
package com.calverex.smart.scene.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.calverex.smart.android.common.utils.L

class MaxHeightRecyclerView :RecyclerView{
    private var maxHeight = Int.MAX_VALUE
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.recyclerViewStyle) : super(context, attrs, defStyle) {
    }


    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val height = MeasureSpec.getSize(heightSpec)
        var adjustHeightSpec = heightSpec
        // The mode becomes AT_MOST even if it was EXACTLY, so the list may end up shorter than the
        // cap. Example: EXACTLY 1200 with max 800 becomes AT_MOST 800.
        if (height > maxHeight) {
            L.d(TAG, "onMeasure use maxHeight: " + maxHeight)
            adjustHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, adjustHeightSpec)
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // Forces a new measure pass so the new cap takes effect.
        requestLayout()
    }

    companion object {
        private const val TAG = "MaxHeightRecyclerView"
    }
}
