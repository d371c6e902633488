/*
 * Declares how callers open a drying box's main screen and its strategy management screen for a
 * given device.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice

interface IDryingBoxService {

    fun startMainPage(activity: Activity, psDevice: PSDevice)

    fun startStrategyManagerPage(activity: Activity, psDevice: PSDevice)

}
