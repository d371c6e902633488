package com.calverex.smart.scene.home.widget.theme

import android.view.View
import android.widget.TextView
import com.calverex.smart.home.theme.api.PropertyHolder

/** A scene card's text colour as the themed property. */
class SceneDashboardTxColorHolder : PropertyHolder<Int> {
    override fun get(view: View): Int = (view as TextView).currentTextColor

    override fun set(view: View, value: Int) {
        (view as TextView).setTextColor(value)
    }
}
