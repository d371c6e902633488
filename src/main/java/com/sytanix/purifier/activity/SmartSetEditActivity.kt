/*
 * Lets the user add or edit one SmartSet (a time range, a wind level and repeat days) and returns
 * it to the calling screen as a result. The activity is started through launch, which puts any
 * existing SmartSet into the Intent as JSON. initView reads that SmartSet, or builds a default
 * one, and shows its values in three text rows. Tapping a row opens a bottom popup that writes the
 * choice to both the shared smartSet field and its row text. btnNext checks the times and sends
 * smartSet back with RESULT_OK.
 */
package com.sytanix.purifier.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.product.purifier.bean.SmartSet
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.Bottom4WheelOptionsPopup
import com.sytanix.baseui.popup.BottomMultiOptionsDayPopup
import com.sytanix.baseui.popup.BottomWheelOptionsPopup
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.purifier.databinding.ActivitySmartSetEditBinding
import com.sytanix.purifier.viewmodel.PurifierViewModel

class SmartSetEditActivity : BaseCustomActivity<PurifierViewModel, ActivitySmartSetEditBinding>(),
    View.OnClickListener {

    /**
     * Set only in initView, so each onClick branch relies on initView having run first; the popups
     * change this object in place and btnNext returns it.
     */
    private lateinit var smartSet: SmartSet

    companion object {

        const val TAG = "SmartSetEdit"

        /**
         * A null smartSet means add mode, because initView then finds no SmartSet extra; the
         * result comes back to the caller's result handler under requestCode.
         */
        fun launch(activity: Activity, requestCode: Int, smartSet: SmartSet? = null) {
            val mIntent = Intent()
            val intent2 = mIntent.ext_putJsonExtra(smartSet)
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                SmartSetEditActivity::class.java,
                intent2,
                requestCode
            )
        }
    }

    override fun layoutContentId() = com.sytanix.dev.purifier.R.layout.activity_smart_set_edit

    override fun initView() {
        super.initView()
        // Reads the same JSON extra that launch writes; null switches the title to the add wording
        // and leads to the default below.
        val mSet: SmartSet? = intent.ext_getFromJsonByClassKey(SmartSet::class.java)
        titleView.text =
            if (mSet != null) getString(R.string.edit) + getString(R.string.smart_set) else getString(
                R.string.add
            ) + getString(
                R.string.smart_set
            )

        smartSet = if (mSet == null)
            SmartSet("0000000", 1, 0, 0, true, 0, 0)
        else
            mSet

        binding.run {
            // This "HH:MM~HH:MM" text also supplies the time popup's preselected values, since
            // onClick splits it on "~" and ":", so any new format must still parse that way.
            tvPlanTime.text =
                "${addZero(smartSet.start_time_hour)}:${addZero(smartSet.start_time_minute)}~${
                    addZero(
                        smartSet.end_time_hour
                    )
                }:${addZero(smartSet.end_time_minute)}"
            tvWind.text = "${smartSet.wind_speed}${getString(R.string.dang)}"
            tvRepeat.text = DateUtil.parseRepeatDays(this@SmartSetEditActivity, smartSet.repeat_days)
        }
    }

    override fun initListener() {
        binding.run {
            rlPlanTime.setOnClickListener(this@SmartSetEditActivity)
            rlWind.setOnClickListener(this@SmartSetEditActivity)
            btnNext.setOnClickListener(this@SmartSetEditActivity)
            rlRepeat.setOnClickListener(this@SmartSetEditActivity)
        }
    }

    override fun initData() {

    }

    /**
     * Each row opens a popup with its own fragment tag; a popup's callback changes smartSet only
     * when a choice is made, so leaving the screen by back keeps nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.rlPlanTime -> {
                // Hour labels run 00–23 and minute labels 00–59, built with addZero; each list
                // fills both the start wheel and the end wheel.
                val option1: ArrayList<String> = arrayListOf()
                for (i in 0..23)
                    option1.add(addZero(i))
                val option2: ArrayList<String> = arrayListOf()
                for (i in 0..59)
                    option2.add(addZero(i))
                Bottom4WheelOptionsPopup.Builder()
                    .setTitle(getString(R.string.sleep_time))
                    .setOptions1(option1, binding.tvPlanTime.text.toString().split("~")[0].split(":")[0])
                    .setOptions2(option2, binding.tvPlanTime.text.toString().split("~")[0].split(":")[1])
                    .setOptions3(option1, binding.tvPlanTime.text.toString().split("~")[1].split(":")[0])
                    .setOptions4(option2, binding.tvPlanTime.text.toString().split("~")[1].split(":")[1])
                    .setOnItemSelectListener(object :
                        Bottom4WheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(w1: Int, w2: Int, w3: Int, w4: Int) {

                            // Compares both times as minutes since midnight, for example 08:30
                            // gives 8*60+30 = 510 for start and end alike, so the choice is
                            // refused and nothing is stored. An end earlier than the start, such
                            // as 22:00~06:00, is not equal and is accepted.
                            if ((option1[w1].toInt() * 60 + option2[w2].toInt())
                                == option1[w3].toInt() * 60 + option2[w4].toInt()
                            ) {
                                toast(
                                    this@SmartSetEditActivity,
                                    getString(R.string.start_and_end_time_not_same)
                                )
                                return
                            }

                            binding.tvPlanTime.text =
                                "${option1[w1]}:${option2[w2]}~${option1[w3]}:${option2[w4]}"

                            // The labels turn back into ints here, so "08" is stored as 8.
                            smartSet.start_time_hour = option1[w1].toInt()
                            smartSet.start_time_minute = option2[w2].toInt()
                            smartSet.end_time_hour = option1[w3].toInt()
                            smartSet.end_time_minute = option2[w4].toInt()
                        }
                    })
                    .create()
                    .show(supportFragmentManager, "time")
            }
            binding.rlWind -> {
                val option: ArrayList<String> = arrayListOf()
                // Wind levels are 1 to 8; the preselected value is the row text with the unit
                // string removed, so "3" plus unit preselects "3".
                for (i in 1..8)
                    option.add(i.toString())
                BottomWheelOptionsPopup.Builder()
                    .setTitle(getString(R.string.wind_speed_dang))
                    .setUnit(getString(R.string.dang))
                    .setOptions(
                        option,
                        binding.tvWind.text.toString().replace(getString(R.string.dang), "")
                    )
                    .setOnItemSelectListener(object :
                        BottomWheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(position: Int) {
                            binding.tvWind.text = option[position] + getString(R.string.dang)
                            smartSet.wind_speed = option[position].toInt()
                        }
                    })
                    .create()
                    .show(supportFragmentManager, "wind")
            }
            binding.rlRepeat -> {
                val map: HashMap<Int, Boolean> = hashMapOf()
                for (i in 0..6)
                    map[i] = false
                // The current repeat_days string is turned into a day map, which preselects the
                // days shown in the popup.
                val mmap = DateUtil.parseRepeatStrToMap(smartSet.repeat_days)
                BottomMultiOptionsDayPopup.Builder()
                    .setTitle(getString(R.string.repeat))
                    .setSelectedWeek(mmap)
                    .setConfirmClickListener(object :
                        BottomMultiOptionsDayPopup.OnConfirmClickListener {
                        override fun onConfirmClick(map: HashMap<Int, Boolean>) {
                            var mRegular = ""
                            // Builds one character per map entry in the map's iteration order, "1"
                            // for a selected day and "0" otherwise, so seven entries give a
                            // seven-character string.
                            map.entries.forEach { it ->
                                mRegular += if (it.value) "1" else "0"
                            }
                            smartSet.repeat_days = mRegular
                            binding.tvRepeat.text = DateUtil.parseRepeatDays(this@SmartSetEditActivity, mRegular)
                        }
                    })
                    .create()
                    .show(supportFragmentManager, "regular")
            }
            binding.btnNext -> {
                // Checks the time again because smartSet can reach this point without passing
                // through the time popup, for example a default or passed-in SmartSet whose start
                // and end are equal.
                if ((smartSet.start_time_hour * 60 + smartSet.start_time_minute)
                    == (smartSet.end_time_hour * 60 + smartSet.end_time_minute)
                ) {
                    toast(
                        this@SmartSetEditActivity,
                        getString(R.string.start_and_end_time_not_same)
                    )
                    return
                }
                // Returns the changed smartSet under the same JSON extra key that launch uses, so
                // the caller can read it the same way.
                setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(smartSet))
                finish()
            }
        }
    }
}
