/*
 * Text sizes t1..t13 of one device class, held as SizeBean.text; each is a TextSizeInfoBean of
 * font size, letter spacing and line height, addressed like "t2.f".
 */
package com.calverex.smart.theme.config.bean

data class TextSizeBean(
    var t1: TextSizeInfoBean? = null,
    var t2: TextSizeInfoBean? = null,
    var t3: TextSizeInfoBean? = null,
    var t4: TextSizeInfoBean? = null,
    var t5: TextSizeInfoBean? = null,
    var t6: TextSizeInfoBean? = null,
    var t7: TextSizeInfoBean? = null,
    var t8: TextSizeInfoBean? = null,
    var t9: TextSizeInfoBean? = null,
    var t10: TextSizeInfoBean? = null,
    var t11: TextSizeInfoBean? = null,
    var t12: TextSizeInfoBean? = null,
    var t13: TextSizeInfoBean? = null,
)
