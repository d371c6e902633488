/*
 * Shows a tip screen titled with the status_config_network string. Its listener and data hooks are
 * empty, so it only displays its layout and that title.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Activity
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivityConfigNetworkTipBinding
import com.sytanix.iot.adddevice.viewmodel.AddDeviceViewModel

class ConfigNetworkTipActivity : BaseCustomActivity<AddDeviceViewModel, ActivityConfigNetworkTipBinding>(){
    companion object {
        /**
         * Starts this screen from the given activity through ActivityLaunchUtils, passing no
         * extras.
         */
        fun launch(
            activity: Activity
        ) {
            ActivityLaunchUtils.launchByActivity(
                activity, ConfigNetworkTipActivity::class.java
            )
        }
    }
    override fun layoutContentId(): Int {
        return R.layout.activity_config_network_tip
}

    override fun initListener() {

    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.status_config_network)
    }

    override fun initData() {

    }
}
