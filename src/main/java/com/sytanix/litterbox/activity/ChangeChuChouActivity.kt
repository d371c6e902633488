/*
 * Lets the user reset the filter of the device passed in through the launch intent. Pressing the
 * button sends one boolean "filter_reset" command set to true, and the screen closes from the
 * success callback of that request.
 */
package com.sytanix.litterbox.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.ActivityChangeChuchouBinding
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel

class ChangeChuChouActivity:BaseCustomActivity<LitterBoxViewModel,ActivityChangeChuchouBinding>(),View.OnClickListener {
    companion object{
        const val TAG = "ChangeDesiccant_"
        /**
         * Puts the device into the intent as a JSON extra, which initData reads back by class key.
         */
        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                ChangeChuChouActivity::class.java, Intent().ext_putJsonExtra(psDevice))
        }
    }
    private lateinit var psDevice:PSDevice

    override fun initData() {
        // The !! throws if the intent has no device extra, so the screen should be opened through
        // launch.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.chuchou_xiangxun)
    }
    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
    }

    override fun layoutContentId(): Int =R.layout.activity_change_chuchou

    override fun onClick(v: View?) {
        when(v){
            binding.btnNext ->{
                var devId = psDevice.id
                var cmdList = arrayListOf<Command>(
                    BoolCommand("filter_reset",true)
                )
                // finish() runs only inside the success callback, so the screen stays open if that
                // callback is never invoked.
                mViewModel.successLoadingCall<Any?>(SendCommandBean.Send(devId,cmdList)){
                    finish()
                }
            }
        }
    }
}
