/*
 * Opens the network check with a title and a next button; tapping the button starts
 * NetworkCheckDoingActivity and closes this screen.
 */
package com.sytanix.main.ui.activity.common

import android.app.Activity
import android.view.View
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.databinding.ActivityNetworkCheckBinding
import com.sytanix.main.viewmodel.MainViewModel

class NetworkCheckActivity :
    BaseCustomActivity<MainViewModel, ActivityNetworkCheckBinding>(),
    View.OnClickListener {
    companion object {
        /**
         * Takes no extras, unlike the device check screens.
         */
        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity, NetworkCheckActivity::class.java)
        }
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.net_check)
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * The view is not checked because btnNext is the only view given this listener.
     */
    override fun onClick(v: View?) {
        NetworkCheckDoingActivity.launch(this)
        finish()
    }

    override fun layoutContentId() = com.sytanix.main.R.layout.activity_network_check

    override fun initData() {
    }

}
