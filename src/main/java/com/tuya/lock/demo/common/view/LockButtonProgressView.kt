/*
 * Stacks a horizontal progress bar and a centred title in one frame, both filling it, so the title
 * reads over the bar as setProgress fills it.
 */
package com.tuya.lock.demo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A lock's action button that fills up while the action runs, with its title over the bar. */
class LockButtonProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * With max 100, setProgress takes a percentage: 40 fills two fifths; ProgressBar clamps values
     * outside 0 to 100.
     */
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, the title is drawn over the bar.
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setProgress(progress: Int) {
        bar.progress = progress
    }
}
