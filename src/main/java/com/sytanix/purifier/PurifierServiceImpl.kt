/*
 * Implements IPurifierService by opening purifier screens for a given device. The main page gets
 * the device attached to a fresh Intent with ext_putJsonExtra and is started through
 * ActivityLaunchUtils. The smart-set list leaves building its launch to
 * SmartSetListActivity.launch.
 */
package com.sytanix.purifier

import android.app.Activity
import android.content.Intent
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IPurifierService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.purifier.activity.PurifierMainActivity
import com.sytanix.purifier.activity.SmartSetListActivity

class PurifierServiceImpl:IPurifierService {

    override fun startMainPage(activity: Activity, psDevice: PSDevice) {
        ActivityLaunchUtils.launchByActivity(activity,PurifierMainActivity::class.java, Intent()
            .ext_putJsonExtra(psDevice))
    }

    override fun startSmartSetListPage(activity: Activity, psDevice: PSDevice) {
        SmartSetListActivity.launch(activity,psDevice)
    }
}
