/*
 * Declares how callers open a water fountain's main screen and its mode editing screen for a given
 * device.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice

interface IWaterFountainService {

    fun startMainPage(activity: Activity, psDevice: PSDevice)

    fun startModeEditPage(activity: Activity, psDevice: PSDevice)

}
