package com.calverex.smart.device.cynerio.usecase.api.mode.bean

/**
 * The client configuration's text that explains the offline reminder.
 */
class OffLineWarnText {
    var offlineSwitchRemind: String? = null
}
