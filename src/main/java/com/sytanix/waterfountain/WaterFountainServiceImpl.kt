/*
 * Implements IWaterFountainService by handing each page request straight to the launch helper of
 * the matching activity, with the caller's activity and device passed on unchanged.
 */
package com.sytanix.waterfountain

import android.app.Activity
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.waterfountain.activity.ModeSetEditActivity
import com.sytanix.waterfountain.activity.WaterFountainMainActivity

class WaterFountainServiceImpl : IWaterFountainService {

    override fun startMainPage(
        activity: Activity,
        psDevice: PSDevice
    ) {
        WaterFountainMainActivity.launch(activity, psDevice)
    }

    /**
     * Opens the mode edit screen instead of the main page for the same device.
     */
    override fun startModeEditPage(
        activity: Activity,
        psDevice: PSDevice
    ) {
        ModeSetEditActivity.launch(activity, psDevice)
    }

}
