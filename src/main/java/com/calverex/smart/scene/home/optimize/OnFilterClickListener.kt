package com.calverex.smart.scene.home.optimize

/**
 * What the scene list's filter bar reports: it was tapped to open the filter.
 */
interface OnFilterClickListener {
    fun launchFilter()
}
