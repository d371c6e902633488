/*
 * Records which device or group a panel was requested for, together with its bundles.
 */
package com.calverex.smart.paneltab.viewmodel

import android.os.Bundle

data class PanelSourceDataBean(
    val deviceId: String?  = null,
    val groupId: Long = 0,
    val initialParams: Bundle? = null,
    val contextParams: Bundle? = null,
)
