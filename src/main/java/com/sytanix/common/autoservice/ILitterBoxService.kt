/*
 * Declares how callers open a litter box's main screen and its smart-setting screen for a given
 * device.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice

interface ILitterBoxService {

    fun startMainPage(activity: Activity, psDevice: PSDevice)

    fun startSmartSettingPage(activity: Activity, psDevice: PSDevice)

}
