/*
 * Feeder home screen that reads a PSDevice from the launching intent and then shows its desiccant
 * days, today's feed total, alerts and a work-log fragment. psDevice is lateinit and is set only
 * in initView, so every other member that reads it depends on initView having run first. initData
 * loads settings and today's records through mViewModel, requests the data points in dpList and
 * starts the connection retry. Taps open a feed-count dialog or other screens, or animate the
 * center panel open and shut. EventBus handlers on the main thread update the alert, today's count
 * and the subtitle, or close the screen.
 */
package com.sytanix.feeder.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.cmd.IntCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.feeder.model.GetFeedRecordListBean
import com.sytanix.basesdk.product.feeder.model.GetFeederSettingBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_setRightImageResource
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonWheelDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.eventbus.TodayFeedChangeEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.feeder.R
import com.sytanix.dev.feeder.databinding.ActivityFeederMainBinding
import com.sytanix.feeder.FeederUtils
import com.sytanix.feeder.fragment.WokLogListFragment
import com.sytanix.feeder.viewmodel.FeederViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 喂食器首页
 */
class FeederMainActivity :
    BaseCustomActivity<FeederViewModel, ActivityFeederMainBinding>(),
    View.OnClickListener {

    /**
     * Assigned from the intent in initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var psDevice: PSDevice

    //中间区域 llCenter 展开时的高度
    private var vHeight = 0

    /**
     * Starts false, when the panel is open; the first tap flips it to true and collapses the
     * panel.
     */
    private var isDown = false

    /**
     * Data point ids requested in initData and watched in onEvent, where "6" drives the food alert
     * and "13" the fault alert.
     */
    private val dpList = arrayListOf("6", "102", "101", "13")

    /**
     * 今日喂食
     */
    private fun getTodayFeed(delay: Int = 0) {
        // Asks for "daily" records from the start to the end of today; DateUtils gives
        // milliseconds, divided by 1000 to send seconds.
        mViewModel.successLoadingCall<GetFeedRecordListBean.Result?>(
            GetFeedRecordListBean.Send(
                psDevice.id.toInt(),
                (DateUtils.getDay000000() / 1000).toString(),
                (DateUtils.getDay235959() / 1000).toString(),
                "daily",
            ).apply {
                // Forwarded to the call as a Long; the default of 0 passes 0.
                callControl.delayMills = delay.toLong()
            }
        ) { result ->
            if (!result?.rows.isNullOrEmpty()) {
                // Only the first row is used, with manual and auto amounts summed (3 manual + 5
                // auto shows "8"); a null or empty result leaves the text unchanged.
                binding.tvFeedingToDay.text =
                    (result!!.rows[0].manual_data + result.rows[0].auto_data).toString()
            }
        }
    }

    /**
     * 更新其它信息
     */
    override fun initData() {
        mViewModel.successCall<GetFeederSettingBean.Result?>(
            GetFeederSettingBean.Send(psDevice.id)
        ) {
            // A null result shows 0 days.
            binding.tvDesiccantDays.text = (it?.desiccant_days_left ?: 0).toString()
        }
        getTodayFeed()
        // If no IThingSmartService is registered, the safe call skips this request.
        AppGlobalManager.getService(IThingSmartService::class.java)?.getDpList(
            psDevice.otherUuid,
            dpList
        )
        // Retries for the same ids; onEvent sets mViewModel.isConnected once any of them arrives.
        mViewModel.checkConnectedAndAutoRetry(psDevice.otherUuid, dpList, this)
    }

    override fun initView() {
        super.initView()
        // The !! throws if the intent carries no PSDevice.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        titleView2.text = psDevice.productName
        secondTitleView.text = psDevice.name
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImageResource(
            com.sytanix.common.resource.R.drawable.ic_device_setting
        )

        // Commits even if the activity state is already saved, accepting that the transaction may
        // be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flLog, WokLogListFragment.newInstance(psDevice.id))
            .commitAllowingStateLoss()
    }

    override fun initListener() {
        binding.ivArrow.setOnClickListener(this)
        binding.ivDownUp.setOnClickListener(this)
        binding.llImmediate.setOnClickListener(this)
        binding.llSchedule.setOnClickListener(this)
        binding.llFeedRecord.setOnClickListener(this)
        binding.llDesiccantDays.setOnClickListener(this)
        rightView.setOnClickListener(this)
    }

    /**
     * Grows the height from 0 to vHeight over 400 ms, slowing toward the end; with vHeight 300 the
     * steps run 0 to 300.
     */
    private fun show(v: View) {
        val anim = ValueAnimator.ofInt(0, vHeight)
        anim.duration = 400
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            val layoutParams = v.layoutParams
            layoutParams.height = animatedValue
            v.layoutParams = layoutParams
        }
        anim.start()
    }

    /**
     * Uses the same 0 to vHeight animator but writes vHeight minus the value, so the height
     * shrinks from vHeight to 0.
     */
    private fun hide(v: View) {
        val anim = ValueAnimator.ofInt(0, vHeight)
        anim.duration = 400
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            val layoutParams = v.layoutParams
            layoutParams.height = vHeight - animatedValue
            v.layoutParams = layoutParams
        }
        anim.start()
    }

    override fun onClick(v: View?) {
        if (v == binding.ivDownUp || v == binding.ivArrow) {
            // Once collapsed the panel measures 0, so the height is captured only while it is open
            // and then reused to reopen it.
            if (binding.llCenter.height > 0) {
                vHeight = binding.llCenter.height
            }
            isDown = !isDown
            if (isDown) {
                binding.ivArrow.rotation = 0F
                binding.ivDownUp.rotation = 0F
                hide(binding.llCenter)
            } else {
                binding.ivArrow.rotation = 180F
                binding.ivDownUp.rotation = 180F
                show(binding.llCenter)
            }
        } else if (v == binding.llImmediate) {
            // 立即投食
            showFeedCountDialog()
        } else if (v == binding.llSchedule) {
            FeedPlanListActivity.launch(this, psDevice)
        } else if (v == binding.llFeedRecord) {
            FeedDataActivity.launch(this, psDevice.id)
        } else if (v == binding.llDesiccantDays) {
            ChangeDesiccantActivity.launch(this, psDevice, FOR_DESICCANT_RESET)
        } else if (v == rightView) {
            AppGlobalManager.getInstance().startDeviceSettingPage(this, psDevice)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads desiccant days only when the desiccant screen returns RESULT_OK, in the same way
        // as initData.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == FOR_DESICCANT_RESET) {
                mViewModel.successCall<GetFeederSettingBean.Result?>(GetFeederSettingBean.Send(psDevice.id)) {
                    binding.tvDesiccantDays.text = (it?.desiccant_days_left ?: 0).toString()
                }
            }
        }
    }

    private fun showFeedCountDialog() {
        // Wheel entries "1" to "10", so a chosen position p sends p + 1 portions (position 0 sends
        // 1).
        val cosList = ArrayList<String>()
        // 可选 1~10 份
        for (i in 1..10) {
            cosList.add(i.toString())
        }
        CommonWheelDialog.Builder(this)
            .setTitle(getString(com.sytanix.common.resource.R.string.feed_count))
            .setOptions(cosList, 0)
            .setOnConfirmListener(object : CommonWheelDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog, position: Int) {
                    dialog.dismiss()
                    // Sends manual_feed with the chosen count; isSuccessDismissLoading is false,
                    // so the loading indicator stays up after success, and the
                    // TodayFeedChangeEvent handler calls dismissLoading.
                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id,
                            arrayListOf<Command>(IntCommand("manual_feed", cosList[position].toInt()))
                        ).apply { callControl.isSuccessDismissLoading = false }
                    ) {
                        this@FeederMainActivity.toast(
                            getString(com.sytanix.common.resource.R.string.hand_feed_success)
                        )
                    }
                }
            })
            .create()
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        // Ignores updates for other devices; a match on any key in dpList marks the device
        // connected.
        if (event.devId == psDevice.otherUuid) {
            event.map.forEach {
                if (dpList.contains(it.key)) {
                    mViewModel.isConnected = true
                }
            }
            // 食物余额提示
            event.map["6"]?.let {
                binding.tvAlert.visibility =
                    if (it.toString() == "insufficient") View.VISIBLE else View.GONE
            }
            // 故障检测
            event.map["13"]?.let {
                // The value arrives here as a Double, so 2.0 becomes fault code 2, and 0 means no
                // fault.
                val value = (it as Double).toInt()
                if (value == 0) {
                    binding.tvAlert.visibility = View.GONE
                } else {
                    val faultText = FeederUtils.getFaultText(this, value)
                    // 无对应故障文案时隐藏提示
                    if (faultText.isEmpty()) {
                        binding.tvAlert.visibility = View.GONE
                    } else {
                        binding.tvAlert.visibility = View.VISIBLE
                        binding.tvAlert.text = faultText
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TodayFeedChangeEvent) {
        // Ends the loading left open by the manual feed call and shows the pushed total directly.
        dismissLoading()
        binding.tvFeedingToDay.text = event.todayFeedCount.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceNameEvent) {
        // Keeps the subtitle in step with a rename done on another screen.
        secondTitleView.text = event.deviceName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent) {
        // Closes this screen when a DeleteDeviceEvent arrives.
        finish()
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_feeder_main
    }

    companion object {
        /**
         * Request code passed to ChangeDesiccantActivity and matched in onActivityResult.
         */
        const val FOR_DESICCANT_RESET = 11
        const val TAG = "FeedMachineMain"
    }
}
