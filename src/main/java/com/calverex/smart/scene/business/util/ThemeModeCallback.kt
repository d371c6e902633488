/*
 * Theme callback that runs the supplied lambda when the UI mode changes and then hands off to the
 * interface default; the view-update hook only delegates to the default.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.theme.api.ThemeCallback

class ThemeModeCallback constructor(
    private val callBack:()-> Unit):ThemeCallback {

    override fun onUiModeChanged(isDark: Boolean) {
        L.e( UIUtil::class.java.name,"uiModeChanged")
        callBack()
        super.onUiModeChanged(isDark)
    }

    override fun beforeViewUpdated(activity: Activity, isDotColorType: Boolean) {
        super.beforeViewUpdated(activity, isDotColorType)
    }
}
