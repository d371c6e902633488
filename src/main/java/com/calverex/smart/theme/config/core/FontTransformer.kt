package com.calverex.smart.theme.config.core

import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.type.ThemeType

/** The app font of a theme; empty when the theme names none. */
internal object FontTransformer {
    fun getFont(type: ThemeType, themeBean: ThemeBean): String = themeBean.font.appFont.orEmpty()
}
