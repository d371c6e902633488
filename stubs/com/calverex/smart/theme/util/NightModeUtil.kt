// Stand-in for the maker's theme library: whether the system is in night mode.
package com.calverex.smart.theme.util

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext

object NightModeUtil {
    @JvmStatic
    fun isSystemNightYesMode(): Boolean {
        val app = MicroContext.getApplication() ?: return false
        return app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
