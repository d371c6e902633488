/*
 * Routes one global-layout callback to one of three handlers chosen by an integer code, so a
 * single listener class can serve several owners. Code 0 logs a warning and restores an
 * IDEDtoolsPopView's position, code 1 forwards to RVItemExposureListener.a, and every other code
 * forwards to KeyboardStateObserver.a.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.view.ViewTreeObserver
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener

// Global layout callback that dispatches to the handler selected by [type].
class LayoutListener: ViewTreeObserver.OnGlobalLayoutListener {
    val target: Any?
    val type: Int

    constructor(target: Any?, type: Int) {
        this.target = target
        this.type = type
    }
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                // The target must match the type code; a mismatched or null target makes this cast
                // throw on every layout pass.
                val view = target as IDEDtoolsPopView
                GZLLog.logWarn("IDEPopView", "addOnGlobalLayoutListener")
                view.restorePosition()
            }
            1 -> {
                RVItemExposureListener.a(target as RVItemExposureListener?)
            }
            else -> {
                KeyboardStateObserver.a(target as KeyboardStateObserver?)
            }
        }
    }
}
