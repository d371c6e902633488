/*
 * Shows a water fountain's intermittent-mode timings and its no-disturb schedule, and opens an
 * editor for each. psDevice is lateinit and is only assigned in initView, so initView must run
 * before initData, onClick or onEvent read it. initData loads the schedule through the view model
 * and asks the smart service for data points "104" and "105". Those values do not come back from
 * that call: they arrive later as OnDpUpdateEvent on the main thread. Editor results come back
 * through onActivityResult, keyed by the two request codes, which update the labels and re-read
 * the device.
 */
package com.sytanix.waterfountain.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.waterfountain.bean.NoDisturbMode
import com.sytanix.basesdk.product.waterfountain.model.GetNoDisturbTimeBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.waterfountain.R
import com.sytanix.dev.waterfountain.databinding.ActivityModeSetEditBinding
import com.sytanix.waterfountain.bean.JianxieMode
import com.sytanix.waterfountain.viewmodel.WaterFountainViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ModeSetEditActivity : BaseCustomActivity<WaterFountainViewModel, ActivityModeSetEditBinding>(),
    View.OnClickListener {
    private lateinit var psDevice: PSDevice

    /**
     * Filled in from data point events and editor results, and handed to the intermittent editor;
     * it stays at 1 and 1 until one of those arrives.
     */
    private var jianxieMode = JianxieMode(1, 1)
    /**
     * All zeros until getNoDisturbTime's callback replaces it with the device's schedule, which is
     * then passed to the no-disturb editor.
     */
    private var noDisturbMode = NoDisturbMode(0, 0, 0, 0)

    override fun initData() {
        getNoDisturbTime()
        getDpList()
    }

    private fun getNoDisturbTime() {
        mViewModel.successCall<NoDisturbMode?>(GetNoDisturbTimeBean.Send(psDevice.id.toInt())) {
            it?.let {
                noDisturbMode = it
                // Times are compared as minutes since midnight: 22:00 to 07:00 gives 1320 >= 420,
                // so the label reads 22:00-(next day)07:00. Equal start and end also count as
                // ending the next day.
                if (it.start_time_hour * 60 + it.start_time_minute >= (it.end_time_hour * 60 + it.end_time_minute)) {
                    //次日结束
                    binding.tvNoDisturbTime.text =
                        "${addZero(it.start_time_hour)}:${addZero(it.start_time_minute)}-${getString(com.sytanix.common.resource.R.string.next_day)}${
                            addZero(it.end_time_hour)
                        }:${addZero(it.end_time_minute)}"
                } else {
                    binding.tvNoDisturbTime.text =
                        "${addZero(it.start_time_hour)}:${addZero(it.start_time_minute)}-${
                            addZero(it.end_time_hour)
                        }:${addZero(it.end_time_minute)}"
                }
            }
        }
    }

    private var isGetDpList = false

    private fun getDpList() {
        isGetDpList = true
        val iThingSmartService = AppGlobalManager.getService<IThingSmartService>(IThingSmartService::class.java)
        // This only sends the request, and nothing is requested if the service lookup returns
        // null; the values reach the screen through onEvent.
        iThingSmartService?.getDpList(psDevice.otherUuid, arrayListOf("104", "105"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        // Events are matched on otherUuid, the same id used for the request, not on psDevice.id.
        if (event.devId == psDevice.otherUuid) {
            event.map["104"]?.apply {
                // Values are expected as Double and `as` throws for any other type; toInt
                // truncates, so 5.0 becomes 5.
                var value = this as Double
                val text = getString(com.sytanix.common.resource.R.string.yongquan_value_time, value.toInt().toString())
                jianxieMode.yongquan = value.toInt()
                binding.tvYongquan.text = text
            }
            event.map["105"]?.apply {
                var value = this as Double
                val text = getString(com.sytanix.common.resource.R.string.stop_value_time, value.toInt().toString())
                jianxieMode.stop = value.toInt()
                binding.tvPaused.text = text
            }
        }
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.mode_set)
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
    }

    override fun initListener() {
        binding.rlJianxieMode.setOnClickListener(this)
        binding.rlNoDisturb.setOnClickListener(this)
    }

    override fun layoutContentId(): Int = R.layout.activity_mode_set_edit

    override fun onClick(v: View?) {
        when (v) {
            binding.rlJianxieMode -> {
                // Passes the current timings so the editor opens with them; its reply is handled
                // under FOR_JIANXIE_MODE in onActivityResult.
                ModeJianxieActivity.launch(this, FOR_JIANXIE_MODE, psDevice, jianxieMode)
            }

            binding.rlNoDisturb -> {
                ModeNoDisturbActivity.launch(this, FOR_NO_DISTURB_MODE, psDevice, noDisturbMode)
            }
        }
    }

    companion object {
        const val TAG = "SmartSetEdit"
        /**
         * Request codes that onActivityResult uses to tell which editor returned.
         */
        const val FOR_JIANXIE_MODE = 11
        const val FOR_NO_DISTURB_MODE = 12
        /**
         * The device travels as a JSON extra, which initView reads back.
         */
        fun launch(activity: Activity, psDevice: PSDevice, requestCode: Int = 0) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity, ModeSetEditActivity::class.java,
                Intent().ext_putJsonExtra(psDevice), requestCode
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FOR_JIANXIE_MODE -> {
                    // The editor must return a JianxieMode JSON extra; the !! operators throw if
                    // the intent or the extra is missing.
                    val jianxieMode = data!!.ext_getFromJsonByClassKey(JianxieMode::class.java)!!
                    val textYongquan = getString(com.sytanix.common.resource.R.string.yongquan_value_time, jianxieMode.yongquan.toString())
                    this.jianxieMode.yongquan = jianxieMode.yongquan
                    binding.tvYongquan.text = textYongquan
                    val textPaused = getString(com.sytanix.common.resource.R.string.stop_value_time, jianxieMode.stop.toString())
                    this.jianxieMode.stop = jianxieMode.stop
                    binding.tvPaused.text = textPaused

                    // Asks the device again, so the labels are overwritten by the device's own
                    // values once onEvent receives them.
                    getDpList()
                }

                FOR_NO_DISTURB_MODE -> {
                    val levelSet = data!!.ext_getFromJsonByClassKey(NoDisturbMode::class.java)!!
                    // Reloads the schedule from the device, which refreshes both noDisturbMode and
                    // the label.
                    getNoDisturbTime()
                }
            }
        }
    }
}
