/*
 * Opens the litter box screens for one device on behalf of ILitterBoxService callers. The main
 * page gets the device as a JSON extra on its launch Intent. The smart-setting page is opened
 * through SmartSettingActivity.launch with 0 and the device.
 */
package com.sytanix.litterbox

import android.app.Activity
import android.content.Intent
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.litterbox.activity.LitterBoxMainActivity
import com.sytanix.litterbox.activity.SmartSettingActivity

class LitterBoxServiceImpl : ILitterBoxService {
    override fun startMainPage(activity: Activity, psDevice: PSDevice) {
        ActivityLaunchUtils.launchByActivity(
            activity,
            LitterBoxMainActivity::class.java,
            Intent().ext_putJsonExtra(psDevice)
        )
    }

    override fun startSmartSettingPage(activity: Activity, psDevice: PSDevice) {
        SmartSettingActivity.launch(activity, 0, psDevice)
    }
}
