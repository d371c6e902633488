/*
 * Runs the main control screen for a drying box. It loads the device's saved drying strategies
 * from the server and then requests the device's data points. It shows the reported status, anfu
 * mode, remaining time, faults and set values, and sends commands back as the user acts. Picker
 * edits go into changeStrategy, a copy of selectedStrategy; they are sent live only while the
 * device is running, and otherwise they are held until start, which offers to save them to the
 * strategy first. Device updates arrive on the main thread through EventBus subscribers. The first
 * update after a dp request chooses selectedStrategy, and later updates only refresh status and
 * values. initData reads psDevice, which initView assigns, so initView must run first.
 */
package com.sytanix.dryingbox.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.cmd.IntCommand
import com.sytanix.basesdk.device.cmd.StringCommand
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.basesdk.product.dryingbox.model.EditStrategyBean
import com.sytanix.basesdk.product.dryingbox.model.GetStrategyListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.utils.ext_setRightImageResource
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.dryingbox.R
import com.sytanix.common.resource.R as CommonR
import com.sytanix.dev.dryingbox.databinding.ActivityDryingboxMainBinding
import com.sytanix.dryingbox.DryingBoxUtils
import com.sytanix.dryingbox.adapter.PicStrategyAdapter
import com.sytanix.dryingbox.eventbus.StrategyOrderChangeEvent
import com.sytanix.dryingbox.view.HSelectMinuteView
import com.sytanix.dryingbox.view.HSelectNumView
import com.sytanix.dryingbox.viewmodel.DryingBoxViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One onClick handles taps on the settings icon, the add-strategy icon, start/pause, stop and the
 * anfu button. It tells them apart by comparing the view reference.
 */
class DryingBoxMainActivity :
    BaseCustomActivity<DryingBoxViewModel, ActivityDryingboxMainBinding>(),
    View.OnClickListener {
    companion object {
        const val TAG = "DryingBoxMain"
        /**
         * Request code passed to StrategyEditActivity.launch and checked again in
         * onActivityResult.
         */
        const val FOR_STRATEGY = 0x0a
    }

    /**
     * Assigned from the intent's JSON in initView. Server commands use its id, while data-point
     * requests and update matching use its otherUuid.
     */
    private lateinit var psDevice: PSDevice
    /**
     * The strategy shown in the large slot, whose values the pickers show. It stays uninitialized
     * until the first data-point snapshot or a successful start picks one, which is why the
     * listeners check isInitialized before reading it.
     */
    lateinit var selectedStrategy: DryStrategy
    /**
     * Working copy of selectedStrategy, rebuilt on every refreshStrategyUI. Picker edits and
     * device-reported temperature, duration and wind values are written into it, and the start
     * switch compares it with selectedStrategy to see whether anything was edited.
     */
    private lateinit var changeStrategy: DryStrategy
    /**
     * Last boolean reported under key 102. The anfu button sends its negation, and the three
     * pickers refuse edits while it is true.
     */
    private var anfuOn: Boolean = false

    /**
     * Data-point keys requested from the device. onEvent reads 101 as status, 102 as anfu, 104 as
     * the running strategy name, 5 as duration, 7 as remaining seconds, 12 as fault code, 4 as
     * temperature and 6 as wind speed. An update carrying any of these keys marks the view model
     * connected.
     */
    private val dpList: ArrayList<String> =
        arrayListOf("101", "4", "5", "6", "102", "104", "7", "12")
    /**
     * Set just before a dp request, so the next matching update is treated as the snapshot that
     * chooses selectedStrategy. It is cleared as soon as that update is handled.
     */
    private var isGetDpList = false

    /**
     * Remaining seconds from key 7, used for the progress bar.
     */
    private var remainTime = 0
    private var strategyList = ArrayList<DryStrategy>()

    /**
     * Duration in minutes from key 5, used as the progress denominator once it is multiplied by
     * 60. Until key 5 arrives, the large starting value makes the computed ratio round to zero.
     */
    private var totalTime = 10000
    /**
     * Last key-101 value as a string. "0" and "3" count as stopped, "1" as running, "2" as anfu
     * and "4" as paused.
     */
    private var currentStatus = "0"
    /**
     * Name of the strategy the device reports as running (key 104), or of the last strategy
     * started. It is empty until known. When it differs from selectedStrategy's name, the
     * change-strategy dialog and the automatic restart are triggered.
     */
    private var currentStrategyName = ""
    /**
     * Kept so that repeated status-3 updates show only one completion dialog at a time.
     */
    private var completeDialog: CommonDialog? = null


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceNameEvent) {
        // Keeps the subtitle in step with a rename made elsewhere.
        secondTitleView.text = event.deviceName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StrategyOrderChangeEvent) {
        // Reloading the list also issues a new dp request, so the selected strategy is worked out
        // again against the new order.
        getStrategyList()
    }

    /**
     * Strategies load first, and their callback requests the data points. The connection check is
     * given the same key list.
     */
    override fun initData() {
        getStrategyList()
        mViewModel.checkConnectedAndAutoRetry(psDevice.otherUuid, dpList, this)
    }

    private fun getDpList() {
        isGetDpList = true
        AppGlobalManager.getService(IThingSmartService::class.java)?.getDpList(
            psDevice.otherUuid, dpList
        )
    }

    /**
     * Rows are sorted in place by DryStrategy's own ordering before the first four are kept. The
     * dp request is sent only after strategyList is filled, so the snapshot handler can look up
     * the running strategy by name. A null result or null rows does nothing, and an empty list
     * only shows a toast, leaving the old list and selection as they were.
     */
    private fun getStrategyList() {
        val send = GetStrategyListBean.Send(psDevice.id)
        mViewModel.successLoadingCall<GetStrategyListBean.Result?>(send) {
            it?.rows?.let { rows ->
                if (rows.isNotEmpty()) {
                    rows.sort()
                    // only the first four strategies are shown
                    val listTemp = rows.take(4)
                    strategyList.clear()
                    strategyList.addAll(listTemp)
                    getDpList()
                } else {
                    toast(this, "Strategy is empty")
                }
            }
        }
    }


    override fun initView() {
        super.initView()
        // The non-null assertion throws if the intent carries no device JSON, so the screen cannot
        // open without a device.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        titleView2.text = psDevice.productName;
        secondTitleView.text = psDevice.name;
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImageResource(CommonR.drawable.ic_device_setting)

        // Horizontal row of the strategies that are not selected. Its data starts empty and is
        // replaced by refreshStrategyUI.
        binding.rvStrategyList.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvStrategyList.adapter =
            PicStrategyAdapter(this, ArrayList<DryStrategy>())
        (binding.rvStrategyList.adapter as PicStrategyAdapter).onItemClickListener = (object :
            PicStrategyAdapter.OnItemClickListener {
            // The adapter is filled only by refreshStrategyUI, which needs selectedStrategy, so
            // selectedStrategy is always set by the time a tap arrives. The tapped item swaps
            // places with the current selection, and refreshStrategyUI then rebuilds the row from
            // strategyList anyway.
            override fun onClick(dryStrategy: DryStrategy) {
                (binding.rvStrategyList.adapter as PicStrategyAdapter).mData.remove(dryStrategy)
                (binding.rvStrategyList.adapter as PicStrategyAdapter).mData.add(selectedStrategy)
                (binding.rvStrategyList.adapter as PicStrategyAdapter).mData.sort()
                (binding.rvStrategyList.adapter as PicStrategyAdapter).notifyDataSetChanged()

                selectedStrategy = dryStrategy
                refreshStrategyUI()
                // If the device is busy with a different strategy, the dialog offers to stop it.
                // When the device later reports status 3, reStart sees the name mismatch and
                // starts the new selection.
                if (!isStop() && currentStrategyName.isNotEmpty() && currentStrategyName != selectedStrategy.name) {
                    showChangeStrategyDialog()
                }


            }
        })

        // The start switch and both control rows are sized from the screen width.
        setSwitchButtonWH(binding.swStart)
        setSwitchButtonWH(binding.rlStart)
        setSwitchButtonWH(binding.rlDoing)
    }

    /**
     * A fresh copy replaces changeStrategy, so any unsaved picker edits are dropped here. The
     * pickers, avatar and time text are reset to the selected strategy, with the time shown as its
     * duration in minutes and "00" seconds. The row below gets every strategy whose id differs
     * from the selected one.
     */
    fun refreshStrategyUI() {
        changeStrategy = selectedStrategy.copy()
        binding.ivSelected.ext_loadConnersImage(
            DryingBoxUtils.getStrategyAvatar(selectedStrategy), 11f
        )
        binding.hsvWind.setSelectedItemValue(selectedStrategy.wind_speed, 10)
        binding.hsvTemp.setSelectedItemValue(selectedStrategy.temperature, 11, true)
        binding.hsvDuration.setSelectedItemValue(
            selectedStrategy.duration,
            90
        )
        binding.tvMinute.text = selectedStrategy.duration.addZero()
        binding.tvSecond.text = "00"

        (binding.rvStrategyList.adapter as PicStrategyAdapter).setData(
            ArrayList(strategyList.filter { it.id != selectedStrategy.id })
        )
    }

    override fun initListener() {
        val views = listOf(
            rightView, binding.ivStrategyAdd
        )
        views.forEach {
            it.setOnClickListener(this);
        }


        // Edits are refused for default strategies and during anfu: the picker snaps back to the
        // selected value and an alert is shown. Otherwise the value is stored in changeStrategy,
        // and temp_set is sent at once only while the device is running. In any other state the
        // edit waits for start.
        binding.hsvTemp.onItemSelectedListener = (object : HSelectNumView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                // The picker can report a selection before any strategy is chosen. This guard
                // keeps the callback from reading the lateinit field too early.
                if (this@DryingBoxMainActivity::selectedStrategy.isInitialized.not()) return

                if (selectedStrategy.is_default) {
                    binding.hsvTemp.setSelectedItemValue(selectedStrategy.temperature, 11, true)
                    showDefaultStrategyAlertDialog()
                    return
                }
                if (anfuOn || isAnfu()) {
                    binding.hsvTemp.setSelectedItemValue(selectedStrategy.temperature, 10, true)
                    //安抚不允许调整
                    showAnfuAlertDialog()
                    return
                }
                changeStrategy.temperature = value
                if (isRunning()) mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id, arrayListOf(IntCommand("temp_set", value))
                    )
                ) { }
            }
        })
        // Follows the same rules as temperature, but sends fan_speed.
        binding.hsvWind.onItemSelectedListener = (object : HSelectNumView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                if (this@DryingBoxMainActivity::selectedStrategy.isInitialized.not()) return

                if (selectedStrategy.is_default) {
                    binding.hsvWind.setSelectedItemValue(selectedStrategy.wind_speed)
                    showDefaultStrategyAlertDialog()
                    return
                }
                if (anfuOn || isAnfu()) {
                    binding.hsvWind.setSelectedItemValue(selectedStrategy.wind_speed)
                    //安抚不允许调整
                    showAnfuAlertDialog()
                    return
                }
                changeStrategy.wind_speed = value

                if (isRunning()) mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id, arrayListOf(IntCommand("fan_speed", value))
                    )
                ) { }
            }
        });
        // Follows the same rules as temperature, but sends time_set. While running, values above
        // 90 are refused with a toast and not sent; the value has already been stored in
        // changeStrategy at that point.
        binding.hsvDuration.onItemSelectedListener = (object :
            HSelectMinuteView.OnItemSelectedListener {
            override fun onItemSelected(value: Int) {
                if (this@DryingBoxMainActivity::selectedStrategy.isInitialized.not()) return

                if (selectedStrategy.is_default) {
                    binding.hsvDuration.setSelectedItemValue(
                        selectedStrategy.duration,
                        90
                    )
                    showDefaultStrategyAlertDialog()
                    return
                }
                if (anfuOn || isAnfu()) {
                    binding.hsvDuration.setSelectedItemValue(
                        selectedStrategy.duration,
                        90
                    )
                    //安抚不允许调整
                    showAnfuAlertDialog()
                    return
                }
                changeStrategy.duration = value
                if (isRunning()) {
                    if (value > 90) {
                        toast(
                            this@DryingBoxMainActivity,
                            getString(CommonR.string.duration_not_over_90)
                        )
                        return
                    }

                    mViewModel.successCall<Any?>(
                        SendCommandBean.Send(
                            psDevice.id, arrayListOf(IntCommand("time_set", value))
                        )
                    ) { }
                }


            }
        })

        // Only the switch turning on does anything. Turning it off again from code re-enters this
        // listener with false, which returns at once. If all three values match selectedStrategy,
        // start() runs the local-online check and the start. Otherwise the dialog lists the
        // changed fields, joined with "、"; for example, a change to wind and duration gives the
        // wind-speed label, then "、", then the duration label.
        binding.swStart.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                // Both fields are checked because the switch can be touched before the first
                // snapshot has chosen a strategy.
                if (this@DryingBoxMainActivity::changeStrategy.isInitialized.not()) {
                    LogTools.debug(TAG, "changeStrategy is not isInitialized ")
                    return@setOnCheckedChangeListener
                }
                if (this@DryingBoxMainActivity::selectedStrategy.isInitialized.not()) {
                    LogTools.debug(TAG, "selectedStrategy is not isInitialized ")
                    return@setOnCheckedChangeListener
                }
                if (changeStrategy.wind_speed == selectedStrategy.wind_speed &&
                    changeStrategy.temperature == selectedStrategy.temperature &&
                    changeStrategy.duration == selectedStrategy.duration
                ) {
                    start()
                } else {
                    binding.swStart.isChecked = false
                    var changeParam = ""
                    if (changeStrategy.wind_speed != selectedStrategy.wind_speed) {
                        changeParam = getString(CommonR.string.wind_speed)
                    }
                    if (changeStrategy.temperature != selectedStrategy.temperature) {
                        if (changeParam.isEmpty()) {
                            changeParam = getString(CommonR.string.temp)
                        } else {
                            changeParam = changeParam + "、" + getString(CommonR.string.temp)
                        }
                    }
                    if (changeStrategy.duration != selectedStrategy.duration) {
                        if (changeParam.isEmpty()) {
                            changeParam = getString(CommonR.string.duration)
                        } else {
                            changeParam = changeParam + "、" + getString(CommonR.string.duration)
                        }
                    }

                    showChangeDialog(changeStrategy, changeParam)
                }

            }
        }
        binding.ivStart.setOnClickListener(this);
        binding.ivStop.setOnClickListener(this);
        binding.rlAnfu.setOnClickListener(this);
    }

    /**
     * Running layout: the control row is visible with the pause icon, the start row is hidden, and
     * anfu is enabled.
     */
    private fun refreshStartUI() {
        binding.rlDoing.visibility = View.VISIBLE
        binding.ivStart.setImageResource(R.drawable.ic_pause_gray)
        binding.rlStart.visibility = View.GONE
        binding.rlAnfu.isEnabled = true
        binding.rlAnfu.alpha = 1f
    }

    /**
     * Refreshing the strategy UI here also drops unsaved picker edits, so a stopped screen always
     * shows the saved values. Unchecking the switch fires its listener with false, which is a
     * no-op.
     */
    private fun refreshStopUI() {
        if (this::selectedStrategy.isInitialized) refreshStrategyUI()
        binding.rlDoing.visibility = View.GONE
        binding.rlStart.visibility = View.VISIBLE
        binding.swStart.isChecked = false

        binding.rlAnfu.isEnabled = false
        binding.rlAnfu.alpha = 0.5f
    }

    /**
     * Paused layout: same rows as running, but with the start icon, and anfu is greyed out and
     * disabled.
     */
    private fun refreshPauseUI() {
        binding.rlDoing.visibility = View.VISIBLE
        binding.ivStart.setImageResource(R.drawable.ic_start_gray)
        binding.rlStart.visibility = View.GONE

        binding.rlAnfu.isEnabled = false
        binding.rlAnfu.alpha = 0.5f
    }

    /**
     * A cover view is shown over the pickers, and start and stop are disabled, so nothing can be
     * changed while anfu runs.
     */
    private fun refreshAnfuDoningUI() {
        binding.rlDoing.visibility = View.VISIBLE
        binding.ivStart.setImageResource(R.drawable.ic_start_gray)
        binding.rlStart.visibility = View.GONE

        binding.llControl.alpha = 0.5f
        binding.vCover.visibility = View.VISIBLE

        binding.ivStart.alpha = 0.5f
        binding.ivStart.isEnabled = false
        binding.ivStop.alpha = 0.5f
        binding.ivStop.isEnabled = false
    }

    /**
     * Goes back to the running layout and then undoes the cover and the disabled buttons. In
     * onEvent, key 102 is handled before key 101, so a status in the same update overrides this
     * layout.
     */
    private fun refreshAnfuCancelUI() {
        refreshStartUI()
        binding.llControl.alpha = 1f
        binding.vCover.visibility = View.GONE

        binding.ivStart.alpha = 1f
        binding.ivStart.isEnabled = true
        binding.ivStop.alpha = 1f
        binding.ivStop.isEnabled = true
    }

    /**
     * On confirm, the edited values are saved under the strategy's own id and name, and the drying
     * is started with them once the save succeeds. Cancelling leaves the switch off, since the
     * listener has already unchecked it.
     */
    private fun showChangeDialog(dryStrategy: DryStrategy, change: String) {
        CommonDialog.Builder(this)
            .setContent(
                getString(
                    CommonR.string.param_change_start_dry,
                    dryStrategy.name,
                    change
                )
            )
            .setCanceledOnTouchOutside(false).setOnConfirmListener {
                it.dismiss()
                mViewModel.successLoadingCall<Any?>(
                    EditStrategyBean.Send(
                        dryStrategy.id,
                        dryStrategy.name,
                        dryStrategy.avatar_file_uuid,
                        dryStrategy.wind_speed,
                        dryStrategy.temperature,
                        dryStrategy.duration
                    )
                ) {
                    // Calls start(strategy) directly, so start()'s local-online check does not
                    // take place on this path.
                    start(dryStrategy)
                }
            }.create().show()
    }

    private fun showCompletedDialog() {

        // Status 3 can arrive in several updates. This check stops a second copy of the dialog
        // from opening.
        if (completeDialog?.isShowing == true) {
            return
        }
        completeDialog = CommonDialog.Builder(this)
            .setContent(getString(CommonR.string.dry_over))
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(CommonR.string.kown))
            .setOnConfirmListener { it.dismiss() }
            .create()
        completeDialog?.show()
    }

    private fun showDefaultStrategyAlertDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(CommonR.string.alert_default_strategy_cannot_change))
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(CommonR.string.kown))
            .setOnConfirmListener { it.dismiss() }
            .create().show()
    }


    private fun showAnfuAlertDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(CommonR.string.alert_anfu_cannot_change))
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(CommonR.string.kown))
            .setOnConfirmListener { it.dismiss() }
            .create().show()
    }

    /**
     * Lists the fields where changed differs from selectedStrategy, using the same joining as the
     * start switch. On confirm, selectedStrategy's record is overwritten with changed's name,
     * avatar and values, and the list is then reloaded.
     */
    private fun showCompletedChangeDialog(changed: DryStrategy) {

        var changeParam = ""
        if (changed.wind_speed != selectedStrategy.wind_speed) {
            changeParam = getString(CommonR.string.wind_speed)
        }
        if (changed.temperature != selectedStrategy.temperature) {
            if (changeParam.isEmpty()) {
                changeParam = getString(CommonR.string.temp)
            } else {
                changeParam = changeParam + "、" + getString(CommonR.string.temp)
            }
        }
        if (changed.duration != selectedStrategy.duration) {
            if (changeParam.isEmpty()) {
                changeParam = getString(CommonR.string.duration)
            } else {
                changeParam = changeParam + "、" + getString(CommonR.string.duration)
            }
        }
        CommonDialog.Builder(this)
            .setContent(
                getString(CommonR.string.dry_over)
                        + "，"
                        + changeParam + getString(CommonR.string.param_change_cover_dry_strategy)
            )
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener {
                it.dismiss()
                mViewModel.successLoadingCall<Any?>(
                    EditStrategyBean.Send(
                        selectedStrategy.id,
                        changed.name,
                        changed.avatar_file_uuid,
                        changed.wind_speed,
                        changed.temperature,
                        changed.duration
                    )
                ) {
                    getStrategyList()
                }
            }.create().show()
    }

    /**
     * Shown instead of opening the editor while drying is not stopped.
     */
    private fun showAlertRunningDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(CommonR.string.alert_dry_doing_cannot_add_strategy))
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(CommonR.string.kown))
            .setOnConfirmListener { it.dismiss() }
            .create().show()
    }

    /**
     * The only button sends the stop command, so confirming this notice ends the current run.
     */
    private fun showAlertNotCompletedDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(CommonR.string.alert_not_over_to_end))
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(CommonR.string.kown))
            .setOnConfirmListener {
                it.dismiss()
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(StringCommand("control", "stop"))
                    )
                ) { }
            }.create().show()
    }

    /**
     * The cancel button is hidden, so the only button sends stop. The device must stop before the
     * newly selected strategy can take over through reStart.
     */
    private fun showChangeStrategyDialog() {
        CommonDialog.Builder(this)
            .setContent(
                getString(
                    CommonR.string.alert_doing_change_strategy,
                    currentStrategyName, selectedStrategy.name
                )
            )
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(getString(CommonR.string.kown))
            .setOnConfirmListener {
                it.dismiss()
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(StringCommand("control", "stop"))
                    )
                ) { }
            }.create().show()
    }

    /**
     * Updates for other devices are ignored. Keys are handled in a fixed order: snapshot, anfu,
     * status, duration, remaining time, fault, temperature, then wind. Because of this, status
     * overrides the anfu layout and the later value keys overwrite changeStrategy after a stop
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        if (event.devId == psDevice.otherUuid) {
            event.map.forEach {
                if (dpList.contains(it.key)) {
                    mViewModel.isConnected = true
                }
            }
            if (isGetDpList) {
                isGetDpList = false
                // With no key 104, the first strategy is chosen. With key 104, the strategy whose
                // name matches is chosen, falling back to the first. If two names match, the later
                // one wins.
                val get = event.map["104"]
                if (get == null) {
                    if (strategyList.isNotEmpty()) {
                        selectedStrategy = strategyList[0]
                        refreshStrategyUI()
                    }

                } else {
                    // The cast throws if the device sends something other than a string under this
                    // key.
                    currentStrategyName = get as String
                    if (strategyList.isNotEmpty()) {
                        selectedStrategy = strategyList[0]
                        for (strategy in strategyList) {
                            if (currentStrategyName == strategy.name) {
                                selectedStrategy = strategy
                            }
                        }
                        refreshStrategyUI()
                    }
                }
            }

            // The button label and hand icons follow the reported value, then the anfu layout is
            // applied.
            val anfu = event.map["102"]
            if (anfu != null) {
                val anfu = anfu as Boolean
                if (anfu) {
                    binding.tvAnfu.text = getString(CommonR.string.cancel_anfu)
                    binding.ivHandCenter.setImageResource(R.mipmap.ic_hand_gray)
                    binding.ivHandStart.visibility = View.VISIBLE
                } else {
                    binding.tvAnfu.text = getString(CommonR.string.start_anfu)
                    binding.ivHandCenter.setImageResource(R.mipmap.ic_hand)
                    binding.ivHandStart.visibility = View.GONE
                }
                anfuOn = anfu
                if (anfuOn) {
                    refreshAnfuDoningUI()
                } else {
                    refreshAnfuCancelUI()
                }
            }
            val status = event.map["101"]
            if (status != null) {
                // currentStatus is stored before the branch, so the is-checks called from the
                // refresh methods already see the new state.
                currentStatus = status.toString()
                when (status.toString()) {
                    "0" -> {
                        binding.tvProgressText.text = getString(CommonR.string.waiting_dry)
                        refreshStopUI()
                    }

                    "1" -> {
                        binding.tvProgressText.text = getString(CommonR.string.drying)
                        refreshStartUI()
                    }

                    "2" -> {
                        binding.tvProgressText.text = getString(CommonR.string.anfu_doing)
                        refreshAnfuDoningUI()
                    }

                    "3" -> {
                        // The completion notice is skipped when the run ended because of a
                        // strategy switch. The current values are compared with the strategy saved
                        // locally at the last start, and if nothing was saved, no dialog appears.
                        // The dialog keeps the old changeStrategy object, so its edits survive
                        // even though refreshStopUI next replaces the field with a fresh copy.
                        if (this@DryingBoxMainActivity::selectedStrategy.isInitialized && !isShouldRestart()) {
                            val strategyLocal =
                                AppBaseUtils.getFromLocal(DryStrategy::class.java);

                            if (strategyLocal != null) {
                                if (changeStrategy.wind_speed == strategyLocal.wind_speed &&
                                    changeStrategy.temperature == strategyLocal.temperature &&
                                    changeStrategy.duration == strategyLocal.duration
                                ) {
                                    showCompletedDialog()
                                } else {
                                    showCompletedChangeDialog(changeStrategy)
                                }
                            }
                        }
                        binding.tvProgressText.text = getString(CommonR.string.dry_over)
                        refreshStopUI()
                        // Runs after the stop layout, so a pending switch to a different strategy
                        // starts on the freshly reset values.
                        reStart()

                    }

                    "4" -> {
                        binding.tvProgressText.text = getString(CommonR.string.dry_paused)
                        refreshPauseUI()
                    }
                }
            }
            // Numeric data points arrive as Double; any other type makes the cast throw.
            val duration = event.map["5"]
            if (duration != null) {
                binding.hsvDuration.setSelectedItemValue(
                    (duration as Double).toInt(),
                    90
                )
                if (this@DryingBoxMainActivity::changeStrategy.isInitialized) changeStrategy.duration = duration.toInt()
                totalTime = duration.toInt()
            }
            val time = event.map["7"]
            if (time != null) {
                val second = (time as Double).toInt()
                binding.tvMinute.text = (second / 60).addZero()
                binding.tvSecond.text = (second % 60).addZero()

                remainTime = second
                // With 60 minutes in total and 900 seconds left, 900 / 3600 * 100 = 25, so the bar
                // shows 75.
                binding.progressPar.progress =
                    100 - (remainTime / (totalTime * 60f) * 100).toInt()
                // Zero remaining seconds would compute to 100, so the bar is reset to empty
                // instead.
                if (remainTime == 0) binding.progressPar.progress = 0
            }

            // The alert is shown only for a nonzero code that DryingBoxUtils maps to non-empty
            // text; any other case hides it.
            val fault = event.map["12"]
            if (fault != null) {
                val fault = (fault as Double).toInt()
                val faultText = DryingBoxUtils.getFaultText(this, fault)
                if (fault != 0) {
                    if (faultText.isNotEmpty()) {
                        binding.tvAlert.visibility = View.VISIBLE
                        binding.tvAlert.text = faultText
                    } else {
                        binding.tvAlert.visibility = View.GONE
                    }

                } else {
                    binding.tvAlert.visibility = View.GONE
                }
            }

            val temperature = event.map["4"]
            if (temperature != null) {
                binding.hsvTemp.setSelectedItemValue(
                    (temperature as Double).toInt(),
                    11,
                    true
                )
                if (this@DryingBoxMainActivity::changeStrategy.isInitialized) changeStrategy.temperature = temperature.toInt()
            }
            val windSpeed = event.map["6"]
            if (windSpeed != null) {
                binding.hsvWind.setSelectedItemValue((windSpeed as Double).toInt(), 11)
                if (this@DryingBoxMainActivity::changeStrategy.isInitialized) changeStrategy.wind_speed = windSpeed.toInt()
            }


        }
    }

    /**
     * True when the device reports a running strategy whose name differs from the selected one.
     */
    private fun isShouldRestart(): Boolean {
        return currentStrategyName.isNotEmpty() && currentStrategyName != selectedStrategy.name
    }


    private fun start() {
        // The device's local-online state is checked before starting. If it is not locally online,
        // the user must confirm. An error is logged and turns the start switch back off.
        AppGlobalManager.getService(IThingSmartService::class.java)?.getDeviceInfo(
            psDevice.otherUuid,
            object : IThingSmartService.IDeviceInfoCallback {
                // The switch is turned back off so the screen does not show a start that never
                // happened.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    LogTools.debug("start getDeviceInfo errorCode:" + errorCode + " errorMsg:" + errorMsg + " ")
                    binding.swStart.isChecked = false
                }

                // This parameter shadows the field and is used only for its isLocalOnline flag.
                override fun onSuccess(psDevice: PSDevice) {
                    if (psDevice.isLocalOnline) {
                        start(selectedStrategy)
                    } else {
                        showLocalOnlineAlertDialog()
                    }
                }
            }
        )
    }

    private fun showLocalOnlineAlertDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(CommonR.string.local_online_alert))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener {
                it.dismiss()
                start(selectedStrategy)
            }.setOnCancelListener {
                it.dismiss()
                binding.swStart.isChecked = false
            }.create().show()
    }

    /**
     * Sends the temperature, fan speed, time and name commands in one request, with control start
     * last. On success, selectedStrategy is looked up again in strategyList by name, falling back
     * to the first entry. changeStrategy is reset only when a name matches. The resulting strategy
     * is saved locally, which is what the status-3 handler compares against later.
     */
    fun start(strategy: DryStrategy) {
        val list: ArrayList<Command> = arrayListOf(
            IntCommand("temp_set", strategy.temperature),
            IntCommand("fan_speed", strategy.wind_speed),
            IntCommand("time_set", strategy.duration),
            StringCommand("plan_name", strategy.name),
            StringCommand("control", "start")
        )
        val send = SendCommandBean.Send(psDevice.id, list)

        mViewModel.successLoadingCall<Any?>(send) {
            currentStrategyName = strategy.name
            if (strategyList.isNotEmpty()) {
                selectedStrategy = strategyList[0]
                for (strategy in strategyList) {
                    if (currentStrategyName == strategy.name) {
                        selectedStrategy = strategy
                        changeStrategy = selectedStrategy.copy()
                    }
                }

            }

            AppBaseUtils.saveToLocal(selectedStrategy, DryStrategy::class.java)
            toast(this, getString(CommonR.string.start_success))
        }

    }


    /**
     * Called after each completed run. It starts the selected strategy only when it differs by
     * name from the one that just ended.
     */
    private fun reStart() {
        if (this::selectedStrategy.isInitialized && isShouldRestart()) {
            start()
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_dryingbox_main
    }

    private fun isRunning(): Boolean {
        return currentStatus == "1"
    }

    /**
     * Status 3 counts as stopped, so after a finished run strategies can be added and stop taps
     * are ignored.
     */
    private fun isStop(): Boolean {
        return currentStatus == "0" || currentStatus == "3"
    }

    private fun isPaused(): Boolean {
        return currentStatus == "4"
    }

    private fun isAnfu(): Boolean {
        return currentStatus == "2"
    }

    override fun onClick(v: View?) {
        // The settings icon opens the device settings page for this device.
        if (v == rightView) {
            AppGlobalManager.getInstance().startDeviceSettingPage(this, psDevice)
            return
        }
        if (v == binding.ivStrategyAdd) {
            // The editor is opened only while stopped, and its result comes back under
            // FOR_STRATEGY.
            if (isStop()) {
                StrategyEditActivity.launch(this, FOR_STRATEGY, psDevice)
            } else {
                showAlertRunningDialog()
            }

            return
        }

        // One button toggles: while running it sends pause, and while paused it sends start. In
        // the stopped and anfu states it does nothing.
        if (v == binding.ivStart) {
            if (isRunning()) {
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(StringCommand("control", "pause"))
                    )
                ) { }
            } else if (isPaused()) {
                mViewModel.successCall<Any?>(
                    SendCommandBean.Send(
                        psDevice.id,
                        arrayListOf(StringCommand("control", "start"))
                    )
                ) { }
            }
            return
        }

        if (v == binding.ivStop) {
            // Tapping stop while already stopped does nothing, so no dialog appears.
            if (isStop()) {
                return
            }
            showAlertNotCompletedDialog()
            return
        }
        // Sends the opposite of the last reported anfu state. The toast text is chosen from anfuOn
        // at the time the response arrives.
        if (v == binding.rlAnfu) {
            mViewModel.successCall<Any?>(
                SendCommandBean.Send(
                    psDevice.id,
                    arrayListOf(BoolCommand("soothing_mode", !anfuOn))
                )
            ) {
                var resultStr =
                    if (anfuOn) getString(CommonR.string.cancel_anfu) else getString(CommonR.string.start_anfu)
                toast(
                    this,
                    resultStr
                )
            }
            return
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == FOR_STRATEGY && data != null) {
            val strategy = data.ext_getFromJsonByClassKey(DryStrategy::class.java)

        }
    }

    /**
     * Width is the screen width minus 40dp, capped at 353dp, and height is width times radio
     * (default 64/353). For a 1080px screen at density 3: 1080 - 120 = 960, which is under the
     * 1059 cap, so the height is 960 * 64 / 353 = 174.
     */
    private fun setSwitchButtonWH(
        view: View,
        radio: Float = 64f / 353f
    ) {
        var w =
            (DisplayManager.screenWidth - DisplayManager.dip2px(40f))
        LogTools.debug(TAG, "setSwitchButtonWH:width start:" + w + " view:" + view)

        if (w > DisplayManager.dip2px(353f)) {
            w = DisplayManager.dip2px(353f)
        }
        LogTools.debug(TAG, "setSwitchButtonWH:width:" + w + " view:" + view)

        val v = view.layoutParams as ViewGroup.MarginLayoutParams
        v.width = w
        v.height = (v.width * radio).toInt()
        v.bottomMargin = DisplayManager.dip2px(20f)

        // Because the width is capped at 353dp, the scaled height falls below 64dp exactly when
        // the cap was not reached, so narrower screens get the small thumb. The switch's bottom
        // margin is reset to zero.
        if (view is Switch) {
            val small = (w * 64f / 353).toInt() < DisplayManager.dip2px(64f)
            LogTools.debug(
                TAG,
                "setSwitchButtonWH small:" + small + " 1:" + (w * 64f / 353).toInt()
                        + " 2:" + DisplayManager.dip2px(64f)
            )
            val b =
                if (small) AppCompatResources.getDrawable(this, R.drawable.ic_start_small)
                else AppCompatResources.getDrawable(this, R.drawable.ic_start)
            view.thumbDrawable = b
            view.switchMinWidth = w
            v.bottomMargin = 0
        }

        view.layoutParams = v

        // In the control row, the start/pause button is 185/353 of the width wide, and stop and
        // anfu are squares as tall as that row. At a width of 960 this gives 503 by 174 for
        // start/pause and 174 by 174 for the others.
        if (view == binding.rlDoing) {
            val w2 = 353f
            val vStart = binding.ivStart
            val vStart1 = vStart.layoutParams
            vStart1.width = (185f * w / w2).toInt()
            val h = (w * 64f / w2).toInt()
            vStart1.height = h
            vStart.layoutParams = vStart1

            val vStop = binding.ivStop
            val vStop1 = vStop.layoutParams
            vStop1.width = h
            vStop1.height = h
            vStop.layoutParams = vStop1

            val vAnfu = binding.rlAnfu
            val vAnfu1 = vAnfu.layoutParams
            vAnfu1.width = h
            vAnfu1.height = h
            vAnfu.layoutParams = vAnfu1
        }
    }

}
