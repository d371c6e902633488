package com.tuya.appsdk.sample.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A device card's mode choice: an option view a mode, tagged with its value; the current one is selected. */
class HomeModeSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun selectMode(mode: String?) {
        for (index in 0 until childCount) getChildAt(index).let { it.isSelected = it.tag == mode }
    }
}
