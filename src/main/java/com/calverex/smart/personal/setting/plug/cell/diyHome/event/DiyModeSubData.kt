package com.calverex.smart.personal.setting.plug.cell.diyHome.event

/**
 * 三级开关
 */
data class DiyModeSubData(
    var isShow: Boolean,
    var isOpen: Boolean,
)
