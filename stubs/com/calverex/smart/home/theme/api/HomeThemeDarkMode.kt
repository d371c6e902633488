// Stand-in for the maker's home theme API's dark-mode check: dark when the app's configuration is
// in night mode.
@file:JvmName("HomeThemeDarkMode")
package com.calverex.smart.home.theme.api

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext

fun isDarkMode(): Boolean =
    (MicroContext.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
