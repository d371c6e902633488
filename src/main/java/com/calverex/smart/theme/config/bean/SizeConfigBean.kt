/*
 * The phone sizes and the pad sizes of the size config, one SizeBean each.
 */
package com.calverex.smart.theme.config.bean

class SizeConfigBean {
    var phone: SizeBean? = null
    var pad: SizeBean? = null
}
