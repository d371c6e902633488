/*
 * Shows the cleaning guide for a fountain. It plays the cleaning video from the locally stored
 * Property when one is set, and keeps the next button disabled and dimmed until the agree box is
 * checked. Pressing next sends a pump_reset true command for the device through the view model and
 * closes the screen once that call succeeds. The device travels as JSON in the launch intent,
 * written by launch and read back in initView, so the screen has to be opened through launch.
 */
package com.sytanix.waterfountain.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.MediaController
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.waterfountain.R
import com.sytanix.dev.waterfountain.databinding.ActivityGuideCleanBinding
import com.sytanix.waterfountain.viewmodel.WaterFountainViewModel

class GuideCleanActivity :
    BaseCustomActivity<WaterFountainViewModel, ActivityGuideCleanBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var psDevice: PSDevice

    companion object {
        const val TAG = "GuideClean"
        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(activity,
                GuideCleanActivity::class.java,
                Intent().ext_putJsonExtra(psDevice))
        }

    }

    override fun initView() {
        super.initView()
        // Throws if the intent was built without a PSDevice.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        getTitleView().text =  getString(com.sytanix.common.resource.R.string.guide_clean)
        // Starts in the same disabled, half-transparent state that onCheckedChanged gives an
        // unchecked box, so both paths stay consistent.
        getBinding().btnNext.isEnabled = false
        getBinding().btnNext.alpha = 0.5F
        getBinding().cbAgree.isChecked = false
        val property = AppBaseUtils.getFromLocal(Property::class.java)
        property?.let {
            // With no stored Property or an empty video path, the video view is left untouched.
            if (it.clean_water_fountain_video.isNullOrEmpty().not()){
                getBinding().videoView.setVideoPath(it.clean_water_fountain_video)
                getBinding().videoView.start()
                val mediaController = MediaController(this)
                // The controller and the video view are linked in both directions so the playback
                // controls drive this view.
                getBinding().videoView.setMediaController(mediaController)
                mediaController.setMediaPlayer(getBinding().videoView);
                videoUrl = it.clean_water_fountain_video!!
            }
        }
    }
    private var videoUrl = ""

    override fun initListener() {
        getBinding().btnNext.setOnClickListener(this)
        getBinding().cbAgree.setOnCheckedChangeListener(this)
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_guide_clean
    }

    override fun onClick(v: View?) {
        when (v){
            getBinding().btnNext -> {
                // finish runs only in the success callback; if the command fails the screen stays
                // open.
                mViewModel.successCall<Any?>(SendCommandBean.Send(psDevice.id, arrayListOf(BoolCommand("pump_reset", true)) as ArrayList<Command>)){
                    finish()
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Enabled state and alpha always change together: checked gives 1, unchecked gives 0.5.
        getBinding().btnNext.isEnabled = isChecked
        getBinding().btnNext.alpha = if (isChecked) 1F else 0.5F
    }

    override fun initData() {
    }
}
