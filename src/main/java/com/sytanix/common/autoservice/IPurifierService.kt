/*
 * Declares how callers open a purifier's main screen and its smart-setting list screen for a given
 * device.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice

interface IPurifierService {

    fun startMainPage(activity: Activity, psDevice: PSDevice)

    fun startSmartSetListPage(activity: Activity, psDevice: PSDevice)

}
