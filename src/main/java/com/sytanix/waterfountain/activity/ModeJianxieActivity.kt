/*
 * Edits the two minute timings of a JianxieMode, yongquan and stop, for one device. The device and
 * the mode both arrive as JSON in the launch intent, and launch starts the screen for a result.
 * Each row opens a bottom wheel offering 1 to 60, and a pick updates both the row label and the
 * mode object. Next sends work_time and pause_time integer commands built from those values. Only
 * when that call succeeds does the screen return RESULT_OK with the edited mode and close.
 */
package com.sytanix.waterfountain.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.IntCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.BottomWheelOptionsPopup
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.waterfountain.R
import com.sytanix.dev.waterfountain.databinding.ActivityModeJianxieBinding
import com.sytanix.waterfountain.bean.JianxieMode
import com.sytanix.waterfountain.viewmodel.WaterFountainViewModel

class ModeJianxieActivity : BaseCustomActivity<WaterFountainViewModel, ActivityModeJianxieBinding>(),
    View.OnClickListener {
    private lateinit var jianxieMode: JianxieMode
    private lateinit var psDevice: PSDevice

    companion object{
        const val TAG = "ModeJianxie"
        /**
         * The requestCode is what the caller uses to match the returned mode in its result
         * handling.
         */
        fun launch(activity: Activity, requestCode: Int, psDevice: PSDevice, jianxieMode: JianxieMode) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                ModeJianxieActivity::class.java,
                Intent().ext_putJsonExtra(psDevice).ext_putJsonExtra(jianxieMode),
                requestCode
            )
        }
    }
    override fun initView() {
        super.initView()
        getTitleView().text = getString(com.sytanix.common.resource.R.string.jianjie_mode)
        // Both reads throw if the intent lacks the matching JSON extra.
        jianxieMode = (intent.ext_getFromJsonByClassKey(JianxieMode::class.java))!!
        psDevice = (intent.ext_getFromJsonByClassKey(PSDevice::class.java))!!

        // Labels are the number followed by the minute_name text. onClick removes that suffix to
        // get the bare number back, so "5" plus the suffix yields "5".
        getBinding().tvYongquanTime.text = "${jianxieMode.yongquan}${getString(com.sytanix.common.resource.R.string.minute_name)}"
        getBinding().tvStopTime.text = "${jianxieMode.stop}${getString(com.sytanix.common.resource.R.string.minute_name)}"
    }

    override fun initListener() {
        getBinding().rlYongquan.setOnClickListener(this)
        getBinding().rlStop.setOnClickListener(this)
        getBinding().btnNext.setOnClickListener(this)
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_mode_jianxie
    }

    override fun onClick(v: View?) {
        when(v){
            getBinding().rlYongquan->{
                var options = ArrayList<String>()
                // Values 1 to 60 sit at positions 0 to 59, so position 4 means 5 minutes.
                for (i in 1..60){
                    options.add("$i")
                }
                // The row's current number, with the suffix removed, is handed over together with
                // the options.
                BottomWheelOptionsPopup.Builder()
                    .setTitle(getString(com.sytanix.common.resource.R.string.yongquan_time))
                    .setUnit(getString(com.sytanix.common.resource.R.string.minute)).setOptions(options, getBinding().tvYongquanTime.text.toString().replace(getString(com.sytanix.common.resource.R.string.minute_name), ""))
                    .setOnItemSelectListener(object : BottomWheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(position: Int) {
                            getBinding().tvYongquanTime.text = "${options[position]}${getString(com.sytanix.common.resource.R.string.minute_name)}"
                            // The mode object is changed in place; nothing reaches the device
                            // until next is pressed.
                            jianxieMode.yongquan = options[position].toInt()
                        }
                    }).create().show(supportFragmentManager, "yongquan")
            }
            getBinding().rlStop->{
                var options = ArrayList<String>()
                for (i in 1..60){
                    options.add("$i")
                }
                BottomWheelOptionsPopup.Builder()
                    .setTitle(getString(com.sytanix.common.resource.R.string.pause_time))
                    .setUnit(getString(com.sytanix.common.resource.R.string.minute)).setOptions(options, getBinding().tvStopTime.text.toString().replace(getString(com.sytanix.common.resource.R.string.minute_name), ""))
                    .setOnItemSelectListener(object : BottomWheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(position: Int) {
                            getBinding().tvStopTime.text= "${options[position]}${getString(com.sytanix.common.resource.R.string.minute_name)}"
                            // Same pattern as the yongquan row, writing the pause value into stop.
                            jianxieMode.stop = options[position].toInt()
                        }
                    }).create().show(supportFragmentManager, "stop")
            }
            getBinding().btnNext ->{
                // Both timings go out in one send using the current field values, including picks
                // not yet confirmed elsewhere.
                mViewModel.successCall<Any?>(SendCommandBean.Send(psDevice.id, arrayListOf(IntCommand("work_time", jianxieMode.yongquan),
                    IntCommand("pause_time", jianxieMode.stop)))){
                    // On success the edited mode goes back under its class key; on failure no
                    // result is set and the screen stays open.
                    setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(jianxieMode))
                    finish()
                }
            }
        }
    }

    override fun initData() {
    }

}
