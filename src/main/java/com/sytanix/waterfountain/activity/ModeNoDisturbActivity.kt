/*
 * Edits a device's do-not-disturb time window. The caller starts the page through launch with the
 * device and current mode packed as JSON extras, and initView reads them back and shows the start
 * and end times as "hour:minute" text. Each time row opens a two-wheel picker that writes the
 * chosen values into both the text and the mode object. The confirm button sends the device id and
 * all four time fields through the view model, and the callback returns the edited mode to the
 * caller and closes the page.
 */
package com.sytanix.waterfountain.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.waterfountain.bean.NoDisturbMode
import com.sytanix.basesdk.product.waterfountain.model.EditNoDisturbTimeBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.Bottom2WheelOptionsPopup
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.waterfountain.databinding.ActivityModeNoDisturbBinding
import com.sytanix.waterfountain.viewmodel.WaterFountainViewModel

class ModeNoDisturbActivity : BaseCustomActivity<WaterFountainViewModel, ActivityModeNoDisturbBinding>(),
    View.OnClickListener {
    companion object {
        const val TAG = "ModeNoDisturb"

        /**
         * 启动免打扰模式编辑页面
         */
        fun launch(activity: Activity, requestCode: Int, psDevice: PSDevice, noDisturbMode: NoDisturbMode) {
            // Both objects go into the same intent, and initView reads each back by its class key
            // with !!, so starting this page any other way throws there.
            val intent = Intent().ext_putJsonExtra(psDevice).ext_putJsonExtra(noDisturbMode)
            // The caller gets the result in its own result callback under requestCode, and only
            // the confirm path sets RESULT_OK.
            ActivityLaunchUtils.launchByActivityForResult(activity, ModeNoDisturbActivity::class.java, intent, requestCode)
        }
    }

    /**
     * Working copy that the pickers change field by field and the confirm button sends and
     * returns.
     */
    private lateinit var noDisturbMode: NoDisturbMode
    private lateinit var psDevice: PSDevice
    override fun layoutContentId(): Int {
        return com.sytanix.dev.waterfountain.R.layout.activity_mode_no_disturb
    }

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        getTitleView().text = getString(R.string.no_disturb_mode)
        // Data is read here rather than in initData, which is empty, so the fields are set before
        // any listener can fire.
        noDisturbMode = intent.ext_getFromJsonByClassKey(NoDisturbMode::class.java)!!
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!

        // The pickers later split this text on ":" to find their initial selection, so it must
        // keep the "hour:minute" shape.
        binding.tvStartTime.text = "${noDisturbMode.start_time_hour.addZero()}:${noDisturbMode.start_time_minute.addZero()}"
        binding.tvEndTime.text = "${noDisturbMode.end_time_hour.addZero()}:${noDisturbMode.end_time_minute.addZero()}"
    }

    override fun initListener() {
        binding.rlStart.setOnClickListener(this)
        binding.rlEnd.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.rlStart -> {
                // The hour list has 24 entries and the minute list has 60, built on each click, so
                // a wheel position equals its numeric value, e.g. left position 7 gives hour 7.
                val hourList = arrayListOf<String>()
                for (i in 0 until 24) {
                    hourList.add(i.addZero())
                }
                val minuteList = arrayListOf<String>()
                for (i in 0 until 60) {
                    minuteList.add(i.addZero())
                }
                // The initial selection comes from the current text, e.g. "07:30" splits into "07"
                // for the hour wheel and "30" for the minute wheel.
                val popupFragment = Bottom2WheelOptionsPopup.Builder()
                    .setTitle(getString(R.string.start_time))
                    .setLeftOptions(hourList, binding.tvStartTime.text.toString().split(":")[0])
                    .setRightOptions(minuteList, binding.tvStartTime.text.toString().split(":")[1])
                    .setOnItemSelectListener(object : Bottom2WheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(leftPosition: Int, rightPosition: Int) {
                            binding.tvStartTime.text = hourList[leftPosition] + ":" + minuteList[rightPosition]
                            // The list entry is parsed back with toInt, e.g. "07" becomes 7, so
                            // the stored field is a plain number.
                            noDisturbMode.start_time_hour = hourList[leftPosition].toInt()
                            noDisturbMode.start_time_minute = minuteList[rightPosition].toInt()
                        }
                    })
                    .create()
                popupFragment.show(supportFragmentManager, "start")
            }

            binding.rlEnd -> {
                // Same steps as the start row, but they read and write only the end fields and
                // text.
                val hourList = arrayListOf<String>()
                for (i in 0 until 24) {
                    hourList.add(i.addZero())
                }
                val minuteList = arrayListOf<String>()
                for (i in 0 until 60) {
                    minuteList.add(i.addZero())
                }
                val popupFragment = Bottom2WheelOptionsPopup.Builder()
                    .setTitle(getString(R.string.end_time))
                    .setLeftOptions(hourList, binding.tvEndTime.text.toString().split(":")[0])
                    .setRightOptions(minuteList, binding.tvEndTime.text.toString().split(":")[1])
                    .setOnItemSelectListener(object : Bottom2WheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(leftPosition: Int, rightPosition: Int) {
                            binding.tvEndTime.text = hourList[leftPosition] + ":" + minuteList[rightPosition]
                            noDisturbMode.end_time_hour = hourList[leftPosition].toInt()
                            noDisturbMode.end_time_minute = minuteList[rightPosition].toInt()
                        }
                    })
                    .create()
                popupFragment.show(supportFragmentManager, "end")
            }

            binding.btnNext -> {
                // The id goes through toInt, and the result is set and the page closed only inside
                // the callback passed to successCall, not right after the call.
                mViewModel.successCall<Any?>(
                    EditNoDisturbTimeBean.Send(
                        psDevice.id.toInt(),
                        noDisturbMode.start_time_hour,
                        noDisturbMode.start_time_minute,
                        noDisturbMode.end_time_hour,
                        noDisturbMode.end_time_minute
                    )
                ) {
                    // The caller reads the edited mode back by its class key, as initView does
                    // here.
                    setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(noDisturbMode))
                    finish()
                }
            }
        }
    }
}
