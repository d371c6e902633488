/*
 * Shows one pet water fountain, passed in as a JSON intent extra, and keeps its screen in step
 * with the device's data point (DP) updates. At start it asks for DPs "3", "1", "2" and "101" and
 * gives the same list to the view model's connection check. The DP update handler, filtered by the
 * device's otherUuid, then fills days, power, mode, fault and timing views. Taps send "switch",
 * "work_mode" or "filter_reset" commands through the view model and wait for the device to report
 * the new state back. Every member reads psDevice, which is set only in initView, so initView must
 * run first.
 */
package com.sytanix.waterfountain.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.sytanix.basesdk.product.waterfountain.bean.NoDisturbMode
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.StringCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.waterfountain.bean.FountainMode
import com.sytanix.basesdk.product.waterfountain.model.GetNoDisturbTimeBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.ext_setRightImageResource
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.CommonWheelDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDeviceStatusEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.waterfountain.databinding.ActivityWaterfountainMainBinding
import com.sytanix.waterfountain.WaterFountainUtils
import com.sytanix.waterfountain.adapter.FountainModeAdapter
import com.sytanix.waterfountain.viewmodel.WaterFountainViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 宠物饮水机详情主页面
 */
class WaterFountainMainActivity :
    BaseCustomActivity<WaterFountainViewModel, ActivityWaterfountainMainBinding>(), View.OnClickListener{

    /**
     * Set only in initView from the intent extra; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var psDevice: PSDevice
    /**
     * Mirrors DP "1". The power button sends the opposite of this value, so before any DP "1"
     * arrives the first tap sends switch = true.
     */
    private var isPowerOn = false

    private var isGetDpList = false
    /**
     * DP ids fetched at start and passed to the view model's retry check; an update holding any of
     * them sets mViewModel.isConnected.
     */
    private val dpList = arrayListOf(
        "3", "1", "2", "101"
    )

    /**
     * Requests the DP list once right away, then hands the same ids to the view model's connected
     * check.
     */
    override fun initData() {
        getDpList()
        mViewModel.checkConnectedAndAutoRetry(psDevice.otherUuid, dpList, this)
    }

    private fun getDpList() {
        isGetDpList = true
        // If the service is not registered, the safe call skips the request and nothing is
        // reported.
        AppGlobalManager.getService(IThingSmartService::class.java)
            ?.getDpList(psDevice.otherUuid, dpList)
    }

    private fun getNoDisturbTime() {
        // Fetches the no-disturb window by numeric device id; a null result leaves the labels as
        // they are.
        mViewModel.successCall<NoDisturbMode?>(GetNoDisturbTimeBean.Send(psDevice.id.toInt())) {
            it?.let {
                // Minutes since midnight, so start and end can be compared. Example: 22:30 gives
                // 1350 and 07:00 gives 420; since 1350 >= 420, the end time gets the next-day
                // prefix. An equal start and end is also shown as overnight.
                val time = it.start_time_hour * 60 + it.start_time_minute
                val time2 = it.end_time_hour * 60 + it.end_time_minute
                if (time >= time2) {
                    binding.tvWork.text = "${it.start_time_hour.addZero()}:${it.start_time_minute.addZero()}" +
                            "-${this.getString(R.string.next_day)}${it.end_time_hour.addZero()}:${it.end_time_minute.addZero()}"
                } else {
                    binding.tvWork.text = "${it.start_time_hour.addZero()}:${it.start_time_minute.addZero()}" +
                            "-${it.end_time_hour.addZero()}:${it.end_time_minute.addZero()}"
                }
                // The night window has no pause value, so any earlier pause text is cleared.
                binding.tvPause.text = ""
            }
        }
    }

    /**
     * Called from the DP "2" handler once a mode is matched; any other type string leaves both
     * labels unchanged.
     */
    private fun refreshModeUI(type: String) {
        when (type) {
            "normal" -> {
                binding.tvWork.text = this.getString(R.string.ps_yongquan_mode_tip)
                binding.tvPause.text = ""
            }
            "night" -> {
                getNoDisturbTime()
            }
            "smart" -> {
                // Only requests DPs "104" and "105". Their values come back through the DP update
                // handler, which fills the work and pause labels.
                AppGlobalManager.getService(IThingSmartService::class.java)
                    ?.getDpList(psDevice.otherUuid, arrayListOf("104", "105"))
            }
        }
    }

    override fun initView() {
        super.initView()
        // A missing or unparsable extra makes this non-null cast throw, so the screen cannot open
        // without a device.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java) as PSDevice
        titleView2.text = psDevice.productName
        secondTitleView.text = psDevice.name
        with(rightView) {
            visibility = View.VISIBLE
            ext_setRightImageResource(R.drawable.ic_device_setting)
        }
        binding.rvModes.layoutManager = GridLayoutManager(this, 3)
        // Starts empty. The DP "2" handler searches this adapter's mData for a matching type, so
        // no mode can be highlighted while the list is empty.
        binding.rvModes.adapter = FountainModeAdapter(this, arrayListOf())
        (binding.rvModes.adapter as FountainModeAdapter).onItemClickListener = object :
            FountainModeAdapter.OnItemClickListener {
            // Only sends the mode command and leaves the callback empty. The highlighted item
            // changes when the device reports DP "2" back.
            override fun onClick(item: FountainMode, position: Int) {
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(
                            StringCommand("work_mode", item.type)
                        )
                    )
                ) {

                }
            }
        }
        //控制显示
        refreshOnOfflineUI(psDevice.online)

    }

    /**
     * Also called with the power state from DP "1", so a powered-off device is dimmed and covered
     * the same way as an offline one.
     */
    private fun refreshOnOfflineUI(isOnline: Boolean) {
        if (isOnline) {
            binding.rvModes.alpha = 1.0f
            binding.vCover.visibility = View.GONE
        } else {
            binding.rvModes.alpha = 0.5f
            binding.vCover.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        // All four views route through onClick, which tells them apart by identity.
        rightView.ext_doubleClick(this)
        binding.ivPower.ext_doubleClick(this)
        binding.btnClearZero.ext_doubleClick(this)
        binding.btnReset.ext_doubleClick(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(onDpUpdateEvent: OnDpUpdateEvent) {
        val devId = onDpUpdateEvent.devId
        // Updates for other devices are ignored; the match is on otherUuid, not the numeric id
        // used for commands.
        if (devId == psDevice?.otherUuid) {
            val map = onDpUpdateEvent.map
            for (entry in map.entries) {
                //收到所关注的dp即视为已连接
                if (dpList.contains(entry.key)) {
                    mViewModel.isConnected = true
                }
            }
            //天数及进度
            map["3"]?.let {
                // Numeric DP values arrive as Double; a different type would make the cast throw.
                // Progress counts against 30 days with truncation: 7 days gives 23.33, shown as
                // 23, and more than 30 days goes past 100.
                val days = (it as Double).toInt()
                binding.progressPar.progress = ((days / 30F) * 100).toInt()
                binding.tvDays.text = "$days"
            }
            //工作时间
            map["104"]?.let {
                it as Double
                binding.tvWork.text = this.getString(R.string.yongquan_value_time, "${it.toInt()}")
            }
            //停歇时间
            map["105"]?.let {
                it as Double
                binding.tvPause.text = this.getString(R.string.stop_value_time, "${it.toInt()}")
            }
            //开关机
            map["1"]?.let {
                // Power state drives the same dimming as online status, and the power button reads
                // it.
                isPowerOn = (it as Boolean)
                refreshOnOfflineUI(isPowerOn)
            }
            //模式
            map["2"]?.let {
                val type = it as String
                (binding.rvModes.adapter as FountainModeAdapter).mData.let { list ->
                    for (item in list) {
                        if (type == item.type) {
                            // Clears judgeValue on every item before marking the match, so only
                            // one mode stays selected. If no type matches, the previous selection
                            // stays.
                            CommonWheelDialog.ext_setAllFalse(this, list)
                            item.judgeValue = true
                            refreshModeUI(item.type)
                        }
                    }
                }
                (binding.rvModes.adapter as FountainModeAdapter).notifyDataSetChanged()
            }
            //故障告警
            map["101"]?.let {
                it as Double
                // An empty fault text means no fault. INVISIBLE hides the label but keeps its
                // layout space.
                val faultStr = WaterFountainUtils.getFaultText(this, it.toInt())
                if (faultStr.isEmpty()) {
                    binding.tvAlert.visibility = View.INVISIBLE
                } else {
                    binding.tvAlert.visibility = View.VISIBLE
                    binding.tvAlert.text = faultStr
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(onDeviceStatusEvent: OnDeviceStatusEvent) {
        val devId = onDeviceStatusEvent.devId
        // Applies only to this device's otherUuid. A later DP "1" can set the dimming again from
        // the power state.
        if (devId == psDevice?.otherUuid) {
            //控制显示
            refreshOnOfflineUI(onDeviceStatusEvent.isOnline)
        }
    }

    override fun layoutContentId(): Int = com.sytanix.dev.waterfountain.R.layout.activity_waterfountain_main

    override fun onClick(v: View?) {
        when (v) {
            rightView -> {
                AppGlobalManager.getInstance().startDeviceSettingPage(this, psDevice)
            }
            binding.btnClearZero -> {
                GuideCleanActivity.launch(this, psDevice)
            }
            binding.btnReset -> {
                showResetDialog()
            }
            binding.ivPower -> {
                // Computed before sending so the success toast matches the state that was
                // requested.
                val open = !isPowerOn
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(
                            BoolCommand("switch", open)
                        )
                    )
                ) {
                    // The toast appears only in the success callback; isPowerOn is not changed
                    // here and waits for DP "1".
                    if (open) {
                        toast(this, this.getString(R.string.power_on_success))
                    } else {
                        toast(this, this.getString(R.string.power_off_success))
                    }
                }
            }
        }
    }

    private fun showResetDialog() {
        // Outside taps cannot dismiss the dialog, so the reset only runs after an explicit
        // confirm.
        CommonDialog.Builder(this)
            .setTitle_2(getString(R.string.reset_lvxin))
            .setContent(getString(R.string.alert_change_completed))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id,
                            arrayListOf(
                                BoolCommand("filter_reset", true)
                            )
                        )
                    ) {
                        // Qualified this is needed because plain this inside the anonymous
                        // listener refers to the listener object.
                        toast(this@WaterFountainMainActivity, this@WaterFountainMainActivity.getString(R.string.reset_lvxin_success))
                    }
                }
            })
            .create().show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(modifyDeviceNameEvent: ModifyDeviceNameEvent) {
        secondTitleView.text = modifyDeviceNameEvent.deviceName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(deleteDeviceEvent: DeleteDeviceEvent) {
        finish()
    }

    companion object {

        const val TAG: String = "WaterFountainMain"

        /**
         * Serializes the device as a JSON extra, which initView reads back with
         * ext_getFromJsonByClassKey.
         */
        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(activity, WaterFountainMainActivity::class.java,
                Intent().ext_putJsonExtra(psDevice))
        }

    }
}
