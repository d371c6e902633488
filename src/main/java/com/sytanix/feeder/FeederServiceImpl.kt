/*
 * Opens FeederMainActivity for a device from any activity, passing the device as a JSON extra so
 * the main screen can read it back.
 */
package com.sytanix.feeder

import android.app.Activity
import android.content.Intent
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.feeder.activity.FeederMainActivity
import java.io.Serializable

class FeederServiceImpl : IFeederService {
    override fun startMainPage(activity: Activity, psDevice: PSDevice) {
        ActivityLaunchUtils.launchByActivity(
            activity,
            FeederMainActivity::class.java,
            Intent().ext_putJsonExtra(psDevice as Serializable)
        )
    }
}
