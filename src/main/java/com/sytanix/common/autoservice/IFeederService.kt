/*
 * Declares a single entry point that opens a feeder's main screen for a given device.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice

interface IFeederService {

    fun startMainPage(activity: Activity, psDevice: PSDevice)

}
