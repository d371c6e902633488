package com.calverex.smart.theme.config.bean

/** Custom corner values per corner type name, for phone and pad. */
class CustomCornerValuesBean {
    var phone: MutableMap<String, UIThemeCornerSizeBean>? = null
    var pad: MutableMap<String, UIThemeCornerSizeBean>? = null
}
