/*
 * Carries the target device or group, its resolved UiInfo and its params for a panel switch.
 */
package com.calverex.smart.paneltab.viewmodel

import android.os.Bundle
import com.calverex.smart.sdk.bean.UiInfo

data class ShiftPanelDataBean(
    val deviceId: String? = null,
    val groupId: Long = 0,
    val uiInfo: UiInfo,
    val params: Bundle? = null
)
