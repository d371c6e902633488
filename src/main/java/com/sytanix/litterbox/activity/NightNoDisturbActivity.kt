/*
 * Lets the user view and edit a device's night do-not-disturb schedule and switch the mode on or
 * off. initData loads the stored schedule into noDisturbTime and the two text rows, and asks for
 * data point "10", which onEvent mirrors into the toggle. Each confirmed edit of the time or the
 * repeat days is sent to the view model right away with the full schedule. The other half comes
 * from the latest local edit, then from the loaded schedule, then from a default. The toggle sends
 * a separate "sleep" command. psDevice is read from the intent in initView and used by every later
 * step.
 */
package com.sytanix.litterbox.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.Command
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.product.litterbox.bean.NoDisturbTime
import com.sytanix.basesdk.product.litterbox.model.EditNoDisturbTimeBean
import com.sytanix.basesdk.product.litterbox.model.GetNoDisturbTimeBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.Bottom4WheelOptionsPopup
import com.sytanix.baseui.popup.BottomMultiOptionsDayPopup
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.ActivityNightNoDisturbBinding
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NightNoDisturbActivity:BaseCustomActivity<LitterBoxViewModel, ActivityNightNoDisturbBinding>(),View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    companion object{
        const val TAG = "NightNoDisturb"
        fun launch(activity: Activity,psDevice: PSDevice){
            ActivityLaunchUtils.launchByActivity(activity,NightNoDisturbActivity::class.java,Intent().ext_putJsonExtra(psDevice))
        }
    }
    private lateinit var psDevice:PSDevice
    /**
     * Last schedule loaded from the server; stays null if the load gives no result, and it is not
     * updated after edits.
     */
    private var noDisturbTime:NoDisturbTime?=null
    /**
     * Repeat string confirmed in this session, one '0' or '1' per day. It is used so that a later
     * time edit sends these days rather than the loaded ones.
     */
    private var editedRepeatDays:String?=null
    /**
     * Time picked in this session, in the order start hour, start minute, end hour, end minute. A
     * later repeat edit reads it by index 0 to 3.
     */
    private var editedPlanTime:List<Int>?=null
    override fun initData() {
        var devId = psDevice.id
        // On a non-null result, shows the time as "H:M-H:M" without padding, for example
        // "22:0-7:30", and the days as text, then keeps the schedule. A null result leaves the
        // views unchanged.
        mViewModel.successCall<NoDisturbTime?>(GetNoDisturbTimeBean.Send(devId)){
            it?.let{
                binding.tvPlanTime.text = "${it.start_time_hour}:${it.start_time_minute}-${it.end_time_hour}:${it.end_time_minute}"
                binding.tvRepeat.text= DateUtil.parseRepeatDays(this,it.repeat_days)
                noDisturbTime = it
            }
        }
        // Only asks for data point "10" of the device's otherUuid. If the service is unavailable,
        // the safe call makes this a no-op.
        var iGwInterface = AppGlobalManager.getService(IThingSmartService::class.java)
        iGwInterface?.getDpList(psDevice.otherUuid, arrayListOf("10"))
    }
    /**
     * EventBus runs this on the main thread, so the toggle can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnDpUpdateEvent) {
        var bizId = event.devId
        // Keep the toggle in sync with data point "10" of this device
        if(bizId==psDevice.otherUuid){
                event.map["10"]?.let {
                        // The cast throws if the value is not a Boolean. The listener is detached
                        // while isChecked is set, so no "sleep" command is sent back.
                        binding.cbToggle.setOnCheckedChangeListener(null)
                        binding.cbToggle.isChecked = it as Boolean
                        binding.cbToggle.setOnCheckedChangeListener(this)
                }
        }
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.night_no_disturb)
        // initData and onCheckedChanged read this lateinit field, so it has to be assigned before
        // either runs.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!

    }

    override fun initListener() {
        binding.rlPlanTime.setOnClickListener(this)
        binding.rlRepeat.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.cbToggle.setOnCheckedChangeListener(this)
    }
    override fun layoutContentId(): Int =R.layout.activity_night_no_disturb

    override fun onClick(v: View?) {
        when(v){
            binding.rlPlanTime ->{
                // Builds the hour wheel 0..23 and the minute wheel 0..59. The same two lists serve
                // both the start and the end columns.
                val options1 = ArrayList<String>()
                for(i in 0..23){
                    options1.add(i.addZero())
                }
                val options2 = ArrayList<String>()
                for(i in 0..59){
                    options2.add(i.addZero())
                }
                // The initial wheel values are parsed from the shown text. For "22:0-7:30",
                // splitting on '-' then ':' gives 22, 0, 7 and 30, which are turned back into
                // option strings with addZero to match the list entries.
                Bottom4WheelOptionsPopup.Builder()
                    .setTitle(getString(com.sytanix.common.resource.R.string.sleep_time))
                    .setOptions1(options1,binding.tvPlanTime.text.toString().split("-")[0].split(":")[0].toInt().addZero())
                    .setOptions2(options2,binding.tvPlanTime.text.toString().split("-")[0].split(":")[1].toInt().addZero())
                    .setOptions3(options1,binding.tvPlanTime.text.toString().split("-")[1].split(":")[0].toInt().addZero())
                    .setOptions4(options2,binding.tvPlanTime.text.toString().split("-")[1].split(":")[1].toInt().addZero())
                    .setOnItemSelectListener(object :Bottom4WheelOptionsPopup.OnItemSelectListener{
                        override fun onItemSelect(
                            option1: Int,
                            option2: Int,
                            option3: Int,
                            option4: Int
                        ) {
                            // The indices map back into the same lists: option1 and option3 pick
                            // hours, option2 and option4 pick minutes. The text is updated before
                            // the request is sent.
                            binding.tvPlanTime.text = "${options1[option1]}:${options2[option2]}-${options1[option3]}:${options2[option4]}"
                            editedPlanTime = listOf(options1[option1].toInt(),options2[option2].toInt(),
                                options1[option3].toInt(),options2[option4].toInt())
                            mViewModel.successCall<Any?>(
                                EditNoDisturbTimeBean.Send(psDevice.id,options1[option1].toInt(),options2[option2].toInt(),
                                options1[option3].toInt(),options2[option4].toInt(),editedRepeatDays?:noDisturbTime?.repeat_days?:"0000000")
                            ){

                            }

                        }
                    })
                    .create().show(supportFragmentManager,"time")
            }

            binding.rlRepeat ->{
                val selectedWeek = hashMapOf<Int,Boolean>().apply {
                    for (i in 0..6) {
                        put(i,false)
                    }
                }
                // Uses the loaded repeat string when there is one; otherwise the popup starts with
                // all seven days, keys 0 to 6, unselected.
                var selectedWeekMap = noDisturbTime?.let {
                    DateUtil.parseRepeatStrToMap(it.repeat_days)
                }?:selectedWeek
                BottomMultiOptionsDayPopup.Builder()
                    .setTitle(getString(com.sytanix.common.resource.R.string.repeat))
                    .setSelectedWeek(selectedWeekMap)
                    .setConfirmClickListener(object :BottomMultiOptionsDayPopup.OnConfirmClickListener{
                        override fun onConfirmClick(selectedMap: HashMap<Int, Boolean>) {
                            // Writes '1' for each selected day and '0' otherwise, one character
                            // per map entry in the map's iteration order.
                            var repeatStr = ""
                            selectedMap.forEach {
                                if(it.value){
                                    repeatStr+="1"
                                }else{
                                    repeatStr+="0"
                                }
                            }

                            binding.tvRepeat.text= DateUtil.parseRepeatDays(this@NightNoDisturbActivity,repeatStr)
                            editedRepeatDays = repeatStr
                            // Copies the property into a local so that all four index reads see
                            // the same list.
                            val planTime = editedPlanTime
                            // Each time field falls back separately: first the edited time, then
                            // the loaded schedule, then 0. So a repeat edit made before any load
                            // or time pick sends 0:0-0:0.
                            mViewModel.successCall<Any?>(
                                EditNoDisturbTimeBean.Send(psDevice.id,
                                    planTime?.get(0)?:noDisturbTime?.start_time_hour?:0,planTime?.get(1)?:noDisturbTime?.start_time_minute?:0,
                                    planTime?.get(2)?:noDisturbTime?.end_time_hour?:0,planTime?.get(3)?:noDisturbTime?.end_time_minute?:0,repeatStr)
                            ){

                            }
                        }
                    })
                    .create().show(supportFragmentManager,"regular")
            }

            binding.btnNext ->{


            }
        }
    }

    /**
     * Runs for user taps, and also for initial state set while the listener is attached. Each run
     * sends "sleep" with the new state; the empty callback ignores the result.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        var devId = psDevice.id
        var cmdList = arrayListOf<Command>(
            BoolCommand("sleep",isChecked)
        )
        mViewModel.successCall<Any?>(SendCommandBean.Send(devId,cmdList)){

        }
    }
}
