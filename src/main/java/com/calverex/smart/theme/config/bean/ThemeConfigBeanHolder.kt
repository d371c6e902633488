package com.calverex.smart.theme.config.bean

/** A theme config bean handed in ahead of loadTheme, used when no config JSON is forced. */
object ThemeConfigBeanHolder {
    @Volatile
    private var themeConfigBean: ThemeConfigBean? = null

    @JvmStatic
    fun getThemeConfigBean(): ThemeConfigBean? = themeConfigBean

    @JvmStatic
    fun setThemeConfigBean(bean: ThemeConfigBean?) {
        themeConfigBean = bean
    }
}
