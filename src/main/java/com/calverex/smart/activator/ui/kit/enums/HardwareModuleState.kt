/*
 * Represents a hardware module's state as one of four variants. The moduleType field on the base
 * class is mutable and no variant sets it, so it stays MODULE_NONE until assigned.
 */
package com.calverex.smart.activator.ui.kit.enums

/**
 * Open and Closed are single shared objects, so assigning moduleType on either one changes it for
 * every holder of that object.
 */
sealed class HardwareModuleState(var moduleType: Int = MODULE_NONE) {
    /**
     * 硬件可用状态
     * @param degree 可用程度, 1表示权限已授予
     */
    data class Available(var degree: Int = DEFAULT_DEGREE) :
        HardwareModuleState()

    /**
     * 硬件不可用状态
     * @param errorCode 状态错误码
     */
    data class Unavailable(var errorCode: Int = UNAVAILABLE_UNKNOWN) :
        HardwareModuleState()

    // 硬件开关打开
    object Open : HardwareModuleState()

    // 硬件开关关闭
    object Closed : HardwareModuleState()

    /**
     * Module types, degrees and error codes use separate ranges: 99 to 102, 0 to 1, and 9 to 11.
     */
    companion object {
        const val MODULE_NONE = 99
        const val MODULE_LOCATION = 100
        const val MODULE_BLUETOOTH = 101
        const val MODULE_WIFI = 102

        const val DEFAULT_DEGREE = 0
        const val PERMISSION_GRANTED_DEGREE = 1

        const val UNAVAILABLE_UNKNOWN = 9
        const val UNAVAILABLE_DISCONNECTED = 10
        const val UNAVAILABLE_NO_PERMISSION = 11
    }
}
