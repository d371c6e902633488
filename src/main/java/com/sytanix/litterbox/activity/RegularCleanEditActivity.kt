/*
 * Shows a form for adding or editing one RegularClean schedule and returns the edited object to
 * the activity that launched it. The caller uses launch, which puts the schedule into the Intent
 * as JSON together with the IS_CLEAN flag. initView reads both, builds a default schedule when
 * none was passed, and fills the text views. Each picker popup in onClick then writes its choice
 * into both the shared regularClean field and the matching text view. Tapping btnNext sends
 * regularClean back with RESULT_OK and closes the screen.
 */
package com.sytanix.litterbox.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.sytanix.basesdk.product.litterbox.bean.RegularClean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.Bottom2WheelOptionsPopup
import com.sytanix.baseui.popup.BottomMultiOptionsDayPopup
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.litterbox.databinding.ActivityRegularCleanEditBinding
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel

class RegularCleanEditActivity :
    BaseCustomActivity<LitterBoxViewModel, ActivityRegularCleanEditBinding>(),
    View.OnClickListener {

    /**
     * Assigned only in initView, so initView must run before any click handler that reads or
     * changes it. The popups change this one instance in place, and btnNext returns it.
     */
    private lateinit var regularClean: RegularClean

    /**
     * Picks the title suffix and the start picker's title, and decides whether the end-time row is
     * made visible.
     */
    private var isClean: Boolean = true

    override fun initData() {
    }

    override fun layoutContentId(): Int {
        return com.sytanix.dev.litterbox.R.layout.activity_regular_clean_edit
    }

    override fun initView() {
        super.initView()

        // If the extra is missing, the screen acts as the clean variant.
        isClean = intent.getBooleanExtra(IS_CLEAN, true)

        // This local shadows the field, and a null value here means add mode rather than edit
        // mode.
        val regularClean = intent.ext_getFromJsonByClassKey(RegularClean::class.java)

        titleView.text = if (regularClean != null) {
            getString(R.string.edit) + getCleanName()
        } else {
            getString(R.string.add) + getCleanName()
        }

        // The default repeat_days string has seven "0" characters, so no weekday repeats.
        this.regularClean = regularClean ?: RegularClean("0000000", 0, 0, true, 0, 0)

        // onClick splits this text on ":" to preselect the wheels, so the colon separator has to
        // stay in this format.
        binding.tvStartTime.text = "${
            this.regularClean.start_time_hour.addZero()
        }:${this.regularClean.start_time_minute.addZero()}"
        binding.tvRepeat.text = DateUtil.parseRepeatDays(this, this.regularClean.repeat_days)

        // These fields are read with safe calls, so a null hour or minute makes the template print
        // the text "null".
        binding.tvEndTime.text = "${
            this.regularClean.end_time_hour?.addZero()
        }:${this.regularClean.end_time_minute?.addZero()}"

        // Only this branch changes the layout, so the clean variant keeps the layout's defaults
        // for the end-time row and the start label.
        if (!isClean) {
            binding.rlEndTime.visibility = View.VISIBLE
            binding.tvStartLeft.text = getString(R.string.start_time)
        }
    }

    override fun initListener() {
        binding.rlStartTime.setOnClickListener(this)
        binding.rlEndTime.setOnClickListener(this)
        binding.rlRepeat.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.rlStartTime -> {
                // Each label's position equals its hour, so hours[left].toInt() gives back the
                // selected hour.
                val hours = ArrayList<String>()
                for (i in 0 until 24) {
                    hours.add(i.addZero())
                }
                val minutes = ArrayList<String>()
                for (i in 0 until 60) {
                    // Pads single digits by hand, for example 5 becomes "05", so every label has
                    // two characters.
                    if (i < 10) {
                        minutes.add("0$i")
                    } else {
                        minutes.add(i.toString())
                    }
                }

                Bottom2WheelOptionsPopup.Builder()
                    .setTitle(
                        if (isClean) getString(R.string.plan_time)
                        else getString(R.string.start_time)
                    )
                    .setLeftOptions(hours, binding.tvStartTime.text.toString().split(":")[0])
                    .setRightOptions(minutes, binding.tvStartTime.text.toString().split(":")[1])
                    .setOnItemSelectListener(object : Bottom2WheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(left: Int, right: Int) {
                            // The display and the model are updated together so that they stay in
                            // agreement. For example, "05".toInt() stores 5.
                            binding.tvStartTime.text = "${hours[left]}:${minutes[right]}"
                            regularClean.start_time_hour = hours[left].toInt()
                            regularClean.start_time_minute = minutes[right].toInt()
                        }
                    })
                    .create()
                    .show(supportFragmentManager, "time")
            }
            // Same as the start picker, but it writes the end fields and uses its own fragment
            // tag.
            binding.rlEndTime -> {
                val hours = ArrayList<String>()
                for (i in 0 until 24) {
                    hours.add(i.addZero())
                }
                val minutes = ArrayList<String>()
                for (i in 0 until 60) {
                    if (i < 10) {
                        minutes.add("0$i")
                    } else {
                        minutes.add(i.toString())
                    }
                }

                Bottom2WheelOptionsPopup.Builder()
                    .setTitle(
                        getString(R.string.end_time)
                    )
                    .setLeftOptions(hours, binding.tvEndTime.text.toString().split(":")[0])
                    .setRightOptions(minutes, binding.tvEndTime.text.toString().split(":")[1])
                    .setOnItemSelectListener(object : Bottom2WheelOptionsPopup.OnItemSelectListener {
                        override fun onItemSelect(left: Int, right: Int) {
                            binding.tvEndTime.text = "${hours[left]}:${minutes[right]}"
                            regularClean.end_time_hour = hours[left].toInt()
                            regularClean.end_time_minute = minutes[right].toInt()
                        }
                    })
                    .create()
                    .show(supportFragmentManager, "end_time")
            }
            binding.rlRepeat -> {
                val selectedWeekMap = HashMap<Int, Boolean>()
                for (i in 0 until 7) {
                    selectedWeekMap[i] = false
                }
                // The stored repeat string is converted into the popup's initial selection.
                val selectedWeek = DateUtil.parseRepeatStrToMap(regularClean.repeat_days)
                BottomMultiOptionsDayPopup.Builder()
                    .setTitle(getString(R.string.repeat))
                    .setSelectedWeek(selectedWeek)
                    .setConfirmClickListener(object : BottomMultiOptionsDayPopup.OnConfirmClickListener {
                        override fun onConfirmClick(map: HashMap<Int, Boolean>) {
                            // One character per weekday: "1" repeats on that day, "0" does not
                            var repeatDays = ""
                            // One character is appended per map entry in the map's iteration
                            // order, so the string length equals the number of entries.
                            for (entry in map.entries) {
                                if (entry.value) {
                                    repeatDays += "1"
                                } else {
                                    repeatDays += "0"
                                }
                            }
                            regularClean.repeat_days = repeatDays
                            binding.tvRepeat.text =
                                DateUtil.parseRepeatDays(this@RegularCleanEditActivity, repeatDays)
                        }
                    })
                    .create()
                    .show(supportFragmentManager, "regular")
            }
            binding.btnNext -> {
                // The result carries the edited object as a JSON extra. The caller tells it apart
                // by the requestCode it passed to launch.
                setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(this.regularClean))
                finish()
            }
        }
    }

    /**
     * Added after "add" or "edit" to build the screen title.
     */
    private fun getCleanName(): String {
        return if (isClean) getString(R.string.regular_clean) else getString(R.string.regular_chouchou)
    }

    companion object {
        /**
         * The Intent extra key for the isClean flag, which initView reads back.
         */
        const val IS_CLEAN = "clean"
        const val TAG = "RegularCleanEdit"
        /**
         * Passing no regularClean opens the screen in add mode, and isClean defaults to the clean
         * variant.
         */
        fun launch(
            activity: Activity,
            requestCode: Int,
            regularClean: RegularClean? = null,
            isClean: Boolean = true,
        ) {
            // The screen is started for a result, so the caller receives the result set by
            // btnNext.
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                RegularCleanEditActivity::class.java,
                Intent().ext_putJsonExtra(regularClean).putExtra(IS_CLEAN, isClean),
                requestCode
            )
        }
    }
}
