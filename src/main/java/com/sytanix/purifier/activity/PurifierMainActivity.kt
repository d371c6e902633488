/*
 * Shows and controls one purifier device: initView reads the PSDevice from the intent, and
 * initData asks for the values of the listed data points and starts the view model's connection
 * check. Taps and the wind-speed picker send named commands through mViewModel.successCall with
 * empty callbacks. The screen changes only when an OnDpUpdateEvent for this device arrives and
 * onEvent redraws from it. isPowerOn and isSleepOpen hold the last reported state; click handlers
 * read them to choose what to send or to refuse while the device is off.
 */
package com.sytanix.purifier.activity

import android.content.Intent
import android.view.View
import com.sytanix.baselib.utils.Beep
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.StringCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.BottomWheelOptionsPopup
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_setRightImageResource
import com.sytanix.baseui.utils.toast
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.purifier.R
import com.sytanix.dev.purifier.databinding.ActivityPurifierMainBinding
import com.sytanix.purifier.PurifierUtils
import com.sytanix.purifier.view.HSelectNumView
import com.sytanix.purifier.viewmodel.PurifierViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.sytanix.common.resource.R as CommonR

class PurifierMainActivity : BaseCustomActivity<PurifierViewModel, ActivityPurifierMainBinding>(),
    View.OnClickListener {

    /**
     * Assigned in initView; initData, onEvent and every click read it, so initView must run first
     * or the lateinit access throws.
     */
    private lateinit var psDevice: PSDevice

    private var isGetDpList = false
    /**
     * Point keys this screen handles in onEvent; the same list is requested in getDpList and
     * passed to the connection check, and a report holding any of them marks the device connected.
     */
    private val dpList: ArrayList<String> = arrayListOf(
        "1", "3", "4", "14", "18", "19", "22"
    )

    /**
     * Both flags start false until the first report of point "1" or "3", so the guards below
     * refuse actions before any report arrives.
     */
    private var isPowerOn = false
    private var isSleepOpen = false

    public override fun initData() {
        getDpList()
        // getDpList runs before the connection check starts, so the request for current values
        // goes out first.
        mViewModel.checkConnectedAndAutoRetry(psDevice.otherUuid, dpList, this)
    }

    private fun getDpList() {
        isGetDpList = true
        // getService may return null, and then the request is silently skipped.
        AppGlobalManager.getService(
            IThingSmartService::class.java
        )?.getDpList(psDevice.otherUuid, dpList)
    }

    override fun initView() {
        super.initView()
        // The !! makes a missing or unparsable device extra throw here, before any other method
        // uses psDevice.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        titleView2.text = psDevice.productName
        secondTitleView.text = psDevice.name
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImageResource(CommonR.drawable.ic_device_setting)
        binding.hsvWind.sideItems(2)
        binding.hsvWind.initSelectedItem(8)
    }

    override fun initListener() {
        // All five views get the listener here, even while off; onEvent later detaches or
        // reattaches three of them as power changes, so the power guards in onClick cover the time
        // before the first power report.
        arrayOf<View>(rightView, binding.btnSetting, binding.llPower, binding.llSleep, binding.rlCancel)
            .forEach {
                it.setOnClickListener(this)
            }
        binding.hsvWind.onItemSelectedListener = (object : HSelectNumView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                // The picker still moves while off, but no command is sent.
                if (!isPowerOn) {
                    toast(this@PurifierMainActivity, getString(CommonR.string.ps_device_close))
                    return
                }
                // The picked number goes out as a string; the empty callback means the picker's
                // shown value is corrected only by a later point "4" report.
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(StringCommand("fan_speed_enum", value.toString()))
                    )
                ) {
                    // OnDpUpdateEvent上报
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        // Reports for other devices are ignored; matching is on otherUuid, while commands are sent
        // by psDevice.id.
        if (event.devId == psDevice.otherUuid) {
            event.map.entries.forEach {
                if (dpList.contains(it.key)) {
                    mViewModel.isConnected = true //dp设备上发成功则视为已连接
                }
            }

            // Each key is handled on its own, so a partial report updates only the views for the
            // points it carries.
            event.map["1"]?.let {
                // The value must be a Boolean, or the cast throws.
                isPowerOn = it as Boolean
                if (isPowerOn) {
                    binding.ivPower.setImageResource(R.drawable.ic_power)
                    binding.tvPower.text = getString(CommonR.string.power_off)
                    binding.tvPower.setTextColor(
                        resources.getColor(CommonR.color.mainTextColor)
                    )
                    binding.llPower.setBackgroundResource(CommonR.drawable.shape_bg_gray_e8e4dc_radius20)
                    binding.llSleep.alpha = 1f
                    // Listeners are restored here because the off branch sets them to null;
                    // without this, sleep, cancel and timer taps would stay dead after power comes
                    // back.
                    binding.llSleep.setOnClickListener(this)
                    binding.rlWind.alpha = 1f
                    binding.vWindCover.visibility = View.GONE
                    binding.rlBottom.alpha = 1f
                    binding.rlCancel.setOnClickListener(this)
                    binding.btnSetting.alpha = 1f
                    binding.btnSetting.setOnClickListener(this)
                } else {
                    binding.ivPower.setImageResource(R.drawable.ic_power_white)
                    binding.tvPower.text = getString(CommonR.string.power_on)
                    binding.tvPower.setTextColor(
                        resources.getColor(CommonR.color.whiteTextColor)
                    )
                    binding.llPower.setBackgroundResource(CommonR.drawable.shape_bg_dark_radius20)
                    binding.llSleep.alpha = 0.5f
                    binding.llSleep.setOnClickListener(null)
                    binding.rlWind.alpha = 0.5f
                    binding.vWindCover.visibility = View.VISIBLE
                    binding.rlBottom.alpha = 0.5f
                    binding.rlCancel.setOnClickListener(null)
                    binding.btnSetting.alpha = 0.5f
                    binding.btnSetting.setOnClickListener(null)
                }
            }

            event.map["3"]?.let {
                // Any mode string other than "sleep" counts as not sleeping, so the next sleep tap
                // sends "sleep".
                isSleepOpen = (it as String) == "sleep"
                if (!isSleepOpen) {
                    binding.ivSleep.setImageResource(R.drawable.ic_moon)
                    binding.tvSleep.text = getString(CommonR.string.open_sleep_mode)
                    binding.tvSleep.setTextColor(
                        resources.getColor(CommonR.color.mainTextColor)
                    )
                    binding.llSleep.setBackgroundResource(CommonR.drawable.shape_bg_gray_e8e4dc_radius20)
                } else {
                    binding.ivSleep.setImageResource(R.drawable.ic_moon_white)
                    binding.tvSleep.text = getString(CommonR.string.sleep_mode)
                    binding.tvSleep.setTextColor(
                        resources.getColor(CommonR.color.whiteTextColor)
                    )
                    binding.llSleep.setBackgroundResource(CommonR.drawable.shape_bg_dark_radius20)
                }
            }

            event.map["14"]?.let {
                // Example: 250.0 gives 250 / 500 * 100 = 50. Values above 500 give a progress
                // above 100, and the cast needs a Double.
                val v = (it as Double / 500 * 100).toInt() // 最大500
                binding.progressPar.progress = v
            }

            event.map["4"]?.let {
                // The reported string must parse as an integer, or toInt throws.
                binding.hsvWind.setSelectedItem((it as String).toInt(), 8)
            }

            event.map["18"]?.let {
                val s = it as String
                // "cancel" hides the countdown row and shows the timer button; any other value
                // shows the countdown instead.
                if (s == "cancel") {
                    binding.btnSetting.visibility = View.VISIBLE
                    binding.rlBottom.visibility = View.GONE
                } else {
                    binding.rlBottom.visibility = View.VISIBLE
                    binding.btnSetting.visibility = View.GONE
                    // Example: "3h" becomes 3, shown as the hour with minutes "00"; a value that
                    // still isn't an integer after removing "h" throws.
                    val v = s.replace("h", "").toInt()
                    binding.tvHour.text = v.addZero()
                    binding.tvMinute.text = "00"
                }
            }

            event.map["19"]?.let {
                // Remaining time is read as minutes: 125.0 gives hour 2 and minute 5, each passed
                // through addZero.
                val v = it as Double
                val intV = v.toInt()
                binding.tvHour.text = (intV / 60).addZero()
                binding.tvMinute.text = (intV % 60).addZero()
            }

            event.map["22"]?.let {
                val v = (it as Double).toInt()
                // Zero hides the alert; any other code is turned into text by
                // PurifierUtils.getFaultText.
                if (v == 0) {
                    binding.tvAlert.visibility = View.GONE
                } else {
                    binding.tvAlert.visibility = View.VISIBLE
                    binding.tvAlert.text = PurifierUtils.getFaultText(v, this)
                }
            }

        }
    }

    override fun layoutContentId(): Int = R.layout.activity_purifier_main

    /**
     * Views are matched by identity, so only the five views given this listener reach a branch.
     */
    override fun onClick(v: View?) {
        if (v == rightView) {
            AppGlobalManager.getInstance().startDeviceSettingPage(this, psDevice)
        } else if (v == binding.btnSetting) {//定时
            val counts: ArrayList<String> = arrayListOf()
            // Options "1" to "8"; the chosen index maps back into this list, and "h" is appended
            // when the command is sent.
            for (i in 1..8) {
                counts.add(i.toString())
            }
            BottomWheelOptionsPopup.Builder()
                .setTitle(getString(CommonR.string.regular_time))
                .setUnit("H")
                .setOptions(counts, 0)
                .setOnItemSelectListener(object : BottomWheelOptionsPopup.OnItemSelectListener {
                    override fun onItemSelect(position: Int) {
                        // Checked when an option is picked rather than when the popup opens,
                        // because power can change while the popup is shown.
                        if (!isPowerOn) {
                            Beep(this@PurifierMainActivity).playAndVibrate()
                            toast(
                                this@PurifierMainActivity,
                                getString(CommonR.string.ps_device_close)
                            )
                            return
                        }
                        mViewModel.successCall<Any?>(
                            SendCommandBean.Send(
                                psDevice.id,
                                arrayListOf(
                                    StringCommand(
                                        "countdown_set",
                                        counts[position] + "h"
                                    )
                                )
                            )
                        ) {
                            // OnDpUpdateEvent上报
                        }
                    }
                }).create().show(supportFragmentManager, "setting")
        } else if (v == binding.llPower) {//开关
            // Sends the opposite of the last reported state; isPowerOn is not flipped here, so the
            // icons change only when the device reports point "1".
            mViewModel.successCall<Any?>(
                SendCommandBean.Send(
                    psDevice.id,
                    arrayListOf(BoolCommand("switch", !isPowerOn))
                )
            ) {
                // OnDpUpdateEvent上报
            }
        } else if (v == binding.llSleep) {//睡眠模式
            if (!isPowerOn) {
                Beep(this).playAndVibrate()
                toast(this, getString(CommonR.string.ps_device_close))
                return
            }
            mViewModel.successCall<Any?>(
                SendCommandBean.Send(
                    psDevice.id,
                    arrayListOf(
                        StringCommand("mode", if (isSleepOpen) "auto" else "sleep")
                    )
                )
            ) {
                // OnDpUpdateEvent上报
            }
        } else if (v == binding.rlCancel) {//取消
            if (!isPowerOn) {
                Beep(this).playAndVibrate()
                toast(this, getString(CommonR.string.ps_device_close))
                return
            }
            mViewModel.successCall<Any?>(
                SendCommandBean.Send(
                    psDevice.id,
                    arrayListOf(StringCommand("countdown_set", "cancel"))
                )
            ) {
                // OnDpUpdateEvent上报
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceNameEvent) {
        // Only the subtitle changes; the title still shows productName.
        secondTitleView.text = event.deviceName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent) {
        // Deletion of any device closes this screen, since the event is not checked against
        // psDevice.
        finish()
    }

    companion object {
        const val TAG = "PurifierMain"
    }
}
