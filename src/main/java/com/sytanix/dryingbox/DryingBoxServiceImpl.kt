/*
 * Opens the two drying-box screens for a given device. startMainPage puts the device into a fresh
 * Intent as a JSON extra and passes it, with the main activity class, to the shared launch
 * utility. startStrategyManagerPage hands the device straight to the strategy list activity's own
 * launch helper.
 */
package com.sytanix.dryingbox

import android.app.Activity
import android.content.Intent
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IDryingBoxService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dryingbox.activity.DryingBoxMainActivity
import com.sytanix.dryingbox.activity.StrategyListActivity
import java.io.Serializable

/**
 * @description：PS烘干盒服务实现
 */
class DryingBoxServiceImpl : IDryingBoxService {
    override fun startMainPage(activity: Activity, psDevice: PSDevice) {
        ActivityLaunchUtils.launchByActivity(
            activity,
            DryingBoxMainActivity::class.java,
            Intent().ext_putJsonExtra(psDevice as Serializable)
        )
    }

    /**
     * No Intent is built here; the device is passed as is, and StrategyListActivity.launch decides
     * how it reaches the screen.
     */
    override fun startStrategyManagerPage(activity: Activity, psDevice: PSDevice) {
        StrategyListActivity.launch(activity, psDevice)
    }
}
