/*
 * Lays added views out through one ConstraintLayout Flow helper that spans the parent's width,
 * spreading them horizontally with no gap. addChildView gives each view a new id, optionally
 * inserts a 1 px wide divider before it once a child exists, and reassigns the Flow's referenced
 * ids from childViewList, whose order is the display order. removeAllChildViews detaches those
 * views and empties the Flow, which itself stays in place.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import kotlin.ranges.coerceAtLeast

class FlowContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Views referenced by the Flow, dividers included, in display order.
     */
    private val childViewList = mutableListOf<View>()
    private val flow = Flow(context).apply {
        setHorizontalStyle(Flow.CHAIN_SPREAD)
        setHorizontalGap(0)
    }

    /**
     * Lower bound for generated ids, raised by one on each call.
     */
    private var nextId = 1

    init {
        addView(flow)
        // The Flow needs an id before the ConstraintSet can address it.
        flow.id = generateStableId()
        // Cloning keeps the existing children's constraints, so applyTo changes only the Flow:
        // match-constraint width between parent start and end, wrapped height.
        ConstraintSet().apply {
            clone(this@FlowContainer)
            getConstraint(flow.id).layout.mWidth = ConstraintSet.MATCH_CONSTRAINT
            getConstraint(flow.id).layout.mHeight = ConstraintSet.WRAP_CONTENT
            connect(flow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(flow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }.applyTo(this@FlowContainer)
    }

    fun addChildView(view: View, needDivideLine: Boolean = true) {
        // No divider precedes the first child; e.g. three calls with defaults give view, divider,
        // view, divider, view.
        if (needDivideLine && childViewList.isNotEmpty()) {
            View(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b3_n7))
                id = generateStableId()
                // The divider is 1 px wide and as tall as the ts_34 dimension.
                addView(this, ConstraintLayout.LayoutParams(1, ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.ts_34).toInt()))
                childViewList.add(this)
            }
        }
        view.id = generateStableId()
        addView(view)
        childViewList.add(view)
        // The whole id array is rebuilt and reassigned so the Flow picks up the new entries in
        // order.
        flow.referencedIds = childViewList.map { it.id }.toIntArray()
    }


    fun removeAllChildViews() {
        childViewList.forEach {
            removeView(it)
        }
        childViewList.clear()
        flow.referencedIds = intArrayOf()
    }

    private fun generateStableId(): Int {
        // The result is never below the local counter, which rises by one per call.
        return View.generateViewId().coerceAtLeast(nextId++)
    }

    private fun getDp(dp: Int): Int {
        return (context.resources.displayMetrics.density * dp + 0.5f).toInt()
    }
}
