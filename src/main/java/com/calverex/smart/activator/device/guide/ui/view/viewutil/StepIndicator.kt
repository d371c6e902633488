/*
 * Draws a horizontal row of numbered step badges and highlights one of them. setCount rebuilds the
 * row with one text view per step, all in the normal style, and then selects the first badge.
 * setSelected restores the previously highlighted child and styles the new one, so each call
 * changes at most two children. It remembers the last index in a field between calls. Calling
 * setSelected before setCount finds no child and only records the index.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.extension.dp2px

class StepIndicator : LinearLayout {

    /**
     * Index of the highlighted child, or -1 before any selection, which skips the restore step.
     */
    private var mLastSelected = -1

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun setTextColorByResource(textView: TextView, resId: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, resId))
    }

    fun setCount(count: Int) {
        // Clearing first lets setCount be called again without stacking badges; a count of 0 or
        // less leaves the row empty because 1..count is then empty.
        this.removeAllViews()
        // Badges are labelled from 1, while child and selection indexes start at 0.
        for (i in 1..count) {
            AppCompatTextView(context).run {
                setTextColorByResource(this, NORMAL_TEXT_COLOR)
                setBackgroundResource(NORMAL_BG)
                textSize = TEXT_SIZE
                gravity = Gravity.CENTER
                text = i.toString()
                // remove text top/bottom padding
                setFirstBaselineToTopHeight(0)
                includeFontPadding = false
                // Width and height are in dp, converted to pixels for this view's context.
                LayoutParams(
                    WIDTH.dp2px(this@StepIndicator.context),
                    HEIGHT.dp2px(this@StepIndicator.context)
                ).apply {
                    // prevent add first margin
                    if (i != 1) {
                        // A 10 dp gap goes before every badge after the first, so n badges take
                        // n*14 + (n-1)*10 dp; for example, 3 badges take 62 dp.
                        leftMargin = 10.dp2px(this@StepIndicator.context)
                    }
                }.let { params ->
                    this@StepIndicator.addView(this, params)
                }
            }

        }

        // default selected first
        setSelected(0)
    }

    fun setSelected(index: Int) {
        if (mLastSelected != -1) {
            val tvLast = this.getChildAt(mLastSelected)
            // Children that are not TextViews are skipped without any change.
            when (tvLast) {
                is TextView -> {
                    tvLast.run {
                        setTextColorByResource(this@run, NORMAL_TEXT_COLOR)
                        setBackgroundResource(NORMAL_BG)
                    }
                }
                else -> {}
            }
        }

        // An out-of-range index yields no child, so nothing is highlighted, but the index is still
        // stored as the last selection.
        val tv = this.getChildAt(index)
        when (tv) {
            is TextView -> {
                tv.run {
                    setTextColorByResource(this@run, SELECTED_TEXT_COLOR)
                    setBackgroundResource(SELECTED_BG)
                }
            }
            else -> {}
        }

        mLastSelected = index
    }

    init {
        this.gravity = Gravity.CENTER_HORIZONTAL
    }

    companion object {
        /**
         * The textSize setter reads this value as sp.
         */
        const val TEXT_SIZE = 11F
        const val WIDTH = 14
        const val HEIGHT = 14

        // text color
        val SELECTED_TEXT_COLOR = R.color.white
        val NORMAL_TEXT_COLOR = com.calverex.smart.activator.ui.kit.R.color.config_495054

        // background
        val SELECTED_BG = R.drawable.config_shape_number_selected
        val NORMAL_BG = R.drawable.config_shape_number
    }
}
