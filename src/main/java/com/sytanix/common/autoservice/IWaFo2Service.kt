/*
 * Declares how callers open this device type's main screen, guided cleaning screen and weight
 * collection screen for a given device.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice

interface IWaFo2Service {

    fun startMainPage(activity: Activity, psDevice: PSDevice)

    fun starGuideCleanPage(activity: Activity, psDevice: PSDevice)

    fun starWeightCollectPage(activity: Activity, psDevice: PSDevice)

}
