/*
 * Shows a litter box's smart settings, keeps the screen in step with the device's reported data
 * points, and sends commands when the user changes a setting. launch puts the device into the
 * intent as JSON. initView reads it back, and initData then asks for the current values of a fixed
 * set of data point ids. Those values come back through onEvent, which updates the labels and
 * switches. onClick opens the auto-clean wheel picker or other pages, and onCheckedChanged sends
 * the switch commands through the view model.
 */
package com.sytanix.litterbox.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.IntCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.BottomWheelOptionsPopup
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IMainService
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.litterbox.databinding.ActivitySmartSettingBinding
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmartSettingActivity: BaseCustomActivity<LitterBoxViewModel, ActivitySmartSettingBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set in initView. Every other method reads it, so it must be assigned before initData, a
     * click or an event uses it, or the lateinit access throws.
     */
    private lateinit var psDevice: PSDevice
    /**
     * Holds the auto-clean toggle state that the picker opens with. onEvent sets it from data
     * point 4, and the picker's callback sets it from the user's choice.
     */
    private var isAutoCleanEnable = false
    override fun initData() {
        // The ids asked for here are the same keys onEvent reads, so the screen fills in once the
        // replies arrive.
        AppGlobalManager.getService<IThingSmartService>(IThingSmartService::class.java)?.getDpList(psDevice.otherUuid, arrayListOf("4", "5", "118", "107", "117", "10", "16"))
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.smart_setting)
        // The !! throws if the intent carries no PSDevice JSON, so this screen must be started
        // with one, as launch does.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
    }

    override fun initListener() {
        for (item in arrayListOf(binding.rlAutoClean, binding.rlClean, binding.rlChuChou, binding.rlNoDisturb, binding.rlPet)) {
            item.setOnClickListener(this)
        }

        binding.cbAutoChuChou.setOnCheckedChangeListener(this)
        binding.cbLight.setOnCheckedChangeListener(this)
    }

    override fun layoutContentId(): Int {
        return com.sytanix.dev.litterbox.R.layout.activity_smart_setting
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        // Events for other devices are ignored. Each key below is handled only if it is present in
        // this update, so a partial map leaves the other views unchanged.
        if (event.devId == psDevice.otherUuid) {
            event.map["4"]?.let {
                // Data point 5 is shown only when 4 is true and both arrive in the same map. The
                // value is a Double, so 15.0 shows as "15" plus the minute label.
                if (it as Boolean) {
                    event.map["5"]?.let {
                        binding.tvAutoClean.text =  ((it as Double).toInt().toString() + getString(R.string.minute_name))
                    }
                    isAutoCleanEnable = true
                } else {
                    isAutoCleanEnable = false
                    binding.tvAutoClean.text = getString(R.string.not_start_use)
                }
            }

            event.map["118"]?.let {
                binding.tvClean.text = if (it as Boolean) getString(R.string.already_start_use) else getString(
                    R.string.not_start_use)
            }

            event.map["107"]?.let {
                // The listener is removed while the switch is set from device data, so that
                // onCheckedChanged does not send the same value back as a new command.
                binding.cbAutoChuChou.setOnCheckedChangeListener(null)
                binding.cbAutoChuChou.isChecked = it as Boolean
                binding.cbAutoChuChou.setOnCheckedChangeListener(this)
            }

            event.map["117"]?.let {
                binding.tvChuChou.text =  if (it as Boolean) getString(R.string.already_start_use) else getString(
                    R.string.not_start_use)
            }

            event.map["10"]?.let {
                binding.tvNoDisturb.text = if (it as Boolean) getString(R.string.already_start_use) else getString(R.string.not_start_use)
            }

            event.map["16"]?.let {
                binding.cbLight.setOnCheckedChangeListener(null)
                binding.cbLight.isChecked = it as Boolean
                binding.cbLight.setOnCheckedChangeListener(this)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.rlAutoClean) {
            val values = ArrayList<String>()
            // The picker offers 59 options, "2" to "60", so position 0 maps to 2 minutes.
            for (index in 2..60) {
                values.add(index.toString())
            }
            BottomWheelOptionsPopup.Builder()
                .setTitle(getString(R.string.auto_clean))
                .setUnit(getString(R.string.minute_name))
                .setOptions(values, binding.tvAutoClean.text.toString().replace(getString(R.string.minute_name), ""))
                .setToggle(true, isAutoCleanEnable)
                .setOnItemSelectListener(object : BottomWheelOptionsPopup.OnItemSelectListener{
                    override fun onItemSelect(position: Int,  isChecked: Boolean) {
                        isAutoCleanEnable = isChecked
                        binding.tvAutoClean.text = if (isChecked) values[position] + getString(R.string.minute_name) else getString(R.string.not_start_use)
                        // Both commands are always sent, including the chosen delay when
                        // auto-clean is switched off.
                        val send = SendCommandBean.Send(psDevice.id, arrayListOf(
                            BoolCommand("auto_clean", isChecked),
                            IntCommand("delay_clean_time", values[position].toInt())
                        ))
                        mViewModel.successCall<Any?>(send) { }
                    }
                })
                .create()
                .show(this.supportFragmentManager, "auto_clear")
        } else if (v == binding.rlClean) {
            RegularCleanListActivity.launch(this, psDevice)
        } else if (v == binding.rlChuChou) {
            // Opens the same list page as the clean row, with false as the third argument.
            RegularCleanListActivity.launch(this, psDevice, false)
        } else if (v == binding.rlNoDisturb) {
            NightNoDisturbActivity.launch(this, psDevice)
        } else if (v == binding.rlPet) {
            AppGlobalManager.getService(IMainService::class.java)?.startPetMangerPage(this, psDevice)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == binding.cbLight) {
            val send = SendCommandBean.Send(psDevice.id, arrayListOf(BoolCommand("light", isChecked)))
            mViewModel.successCall<Any?>(send) {
                binding.cbLight.setOnCheckedChangeListener(null)
            }
        } else if (buttonView == binding.cbAutoChuChou) {
            val send = SendCommandBean.Send(psDevice.id, arrayListOf(
                BoolCommand("automatic_purity", isChecked)
            ))
            mViewModel.successCall<Any?>(send) {
                binding.cbAutoChuChou.setOnCheckedChangeListener(null)
            }
        }
    }

    companion object {
        const val TAG = "SmartSetting"

        /**
         * Stores the device as JSON in the intent, where initView reads it back, and starts this
         * screen for a result under the given request code.
         */
        fun launch(activity: Activity, requestCode: Int, psDevice: PSDevice) {
            val intent = Intent()
            intent.ext_putJsonExtra(psDevice)
            ActivityLaunchUtils.launchByActivityForResult(activity, SmartSettingActivity::class.java, intent, requestCode)
        }
    }
}
