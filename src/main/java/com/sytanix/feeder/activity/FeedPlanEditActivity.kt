/*
 * Edits one feeding plan, or builds a new one when no plan is passed in, and hands it back to the
 * launching screen. initView takes the plan from the intent or a default and fills the time,
 * portion and repeat rows. Each row opens a bottom picker whose callback writes the choice both to
 * its label and to the feedPlan field. The next button returns the plan as a JSON extra with
 * RESULT_OK, so the caller reads it in onActivityResult for the request code given to launch.
 */
package com.sytanix.feeder.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.product.feeder.bean.FeedPlan
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.Bottom2WheelOptionsPopup
import com.sytanix.baseui.popup.BottomMultiOptionsDayPopup
import com.sytanix.baseui.popup.BottomWheelOptionsPopup
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.feeder.R
import com.sytanix.dev.feeder.databinding.ActivityFeedPlanEditBinding
import com.sytanix.feeder.viewmodel.FeederViewModel
import java.util.ArrayList
import java.util.HashMap

class FeedPlanEditActivity : BaseCustomActivity<FeederViewModel, ActivityFeedPlanEditBinding>(),
    View.OnClickListener {


    /**
     * Set only in initView, so every click handler depends on initView having run first.
     */
    private lateinit var feedPlan: FeedPlan
    override fun initView() {
        super.initView()
        // This local shadows the field; the field itself is assigned just below, whichever branch
        // is taken.
        val feedPlan = intent.ext_getFromJsonByClassKey(FeedPlan::class.java)
        titleView.text = if (feedPlan != null) getString(com.sytanix.common.resource.R.string.edit_plan) else getString(com.sytanix.common.resource.R.string.add_plan)

        if (feedPlan == null) {
            // A new plan starts at 00:00 with one portion and repeat days "0000000", where each 0
            // marks an unselected day, as written by the repeat picker below.
            this.feedPlan = FeedPlan("0000000", "00:00", 1,true)
        } else {
            this.feedPlan = feedPlan
        }
        binding.tvPlanTime.text = this.feedPlan.start_time
        binding.tvFeedPortion.text =
            this.feedPlan.portions.toString() + getString(com.sytanix.common.resource.R.string.portion)
        binding.tvRepeat.text =
            DateUtil.parseRepeatDays(this,this.feedPlan.repeat_days)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.rlPlanTime.setOnClickListener(this)
        binding.rlFeedPortion.setOnClickListener(this)
        binding.rlRepeat.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_feed_plan_edit
    }

    override fun onClick(v: View?) {
        if (v == binding.rlPlanTime) {
            val hours = ArrayList<String>()
            for (i in 0..23) {
                // Zero-padding gives "07" rather than "7", matching the HH:mm form of start_time,
                // so the split label values below line up with wheel entries.
                if (i < 10)
                    hours.add("0${i}")
                else
                    hours.add("${i}")
            }
            val minutes = ArrayList<String>()
            for (i in 0..59) {
                if (i < 10)
                    minutes.add("0${i}")
                else
                    minutes.add("${i}")
            }
            // Both wheels are preselected from the shown label; for example "08:30" splits into
            // "08" and "30", and the label must contain a colon for index 1 to exist.
            val popup = Bottom2WheelOptionsPopup.Builder()
                .setTitle(getString(com.sytanix.common.resource.R.string.plan_time))
                .setLeftOptions(
                    hours,
                    binding.tvPlanTime.text.toString().split(":")[0]
                )
                .setRightOptions(
                    minutes,
                    binding.tvPlanTime.text.toString().split(":")[1]
                )
                .setOnItemSelectListener(object : Bottom2WheelOptionsPopup.OnItemSelectListener {
                    override fun onItemSelect(left: Int, right: Int) {
                        // Label and model are updated together, keeping the label as the source
                        // for the next preselection.
                        binding.tvPlanTime.text = "${hours[left]}:${minutes[right]}"
                        feedPlan.start_time = "${hours[left]}:${minutes[right]}"
                    }
                })
                .create()
            popup.show(supportFragmentManager, "time")
        } else if (v == binding.rlFeedPortion) {
            // Offers portion counts 1 to 8 as strings.
            val counts = ArrayList<String>()
            for (i in 1..8) {
                counts.add("${i}")
            }
            // The preselected value is the label with the portion unit removed, so "3" plus the
            // unit text becomes "3".
            val popup = BottomWheelOptionsPopup.Builder()
                .setUnit(getString(com.sytanix.common.resource.R.string.portion))
                .setTitle(getString(com.sytanix.common.resource.R.string.feed_amount))
                .setOptions(
                    counts,
                    binding.tvFeedPortion.text.toString().replace(
                        getString(
                            com.sytanix.common.resource.R.string.portion
                        ), ""
                    )
                )
                .setOnItemSelectListener(object : BottomWheelOptionsPopup.OnItemSelectListener {
                    override fun onItemSelect(position: Int) {
                        binding.tvFeedPortion.text =
                            counts[position] + getString(com.sytanix.common.resource.R.string.portion)
                        // counts holds only digit strings, so each entry parses to its number with
                        // toInt.
                        feedPlan.portions = counts[position].toInt()
                    }
                })
                .create()
            popup.show(
                supportFragmentManager,
                "portion"
            )
        } else if (v == binding.rlRepeat) {
            val selectedWeekMap = HashMap<Int, Boolean>()
            for (i in 0..6) {
                selectedWeekMap[i] = false
            }
            // The picker is seeded from the plan's current repeat string rather than from
            // selectedWeekMap.
            val selectedWeek = DateUtil.parseRepeatStrToMap(feedPlan.repeat_days)
            val popup =
                BottomMultiOptionsDayPopup.Builder().setTitle(getString(com.sytanix.common.resource.R.string.repeat))
                    .setSelectedWeek(
                        selectedWeek
                    )
                    .setConfirmClickListener(object :
                        BottomMultiOptionsDayPopup.OnConfirmClickListener {
                        override fun onConfirmClick(map: HashMap<Int, Boolean>) {
                            // One character is appended per map entry, "1" for selected and "0"
                            // otherwise, in the map's iteration order; with keys iterated 0 to 6
                            // and only 0 and 6 selected, the result is "1000001".
                            var repeatDays = ""
                            map.forEach {
                                if (it.value) {
                                    repeatDays += "1"
                                } else {
                                    repeatDays += "0"
                                }
                            }
                            feedPlan.repeat_days = repeatDays
                            binding.tvRepeat.text =
                                DateUtil.parseRepeatDays(this@FeedPlanEditActivity,repeatDays)

                        }
                    })
                    .create()
            popup.show(supportFragmentManager, "regular")
        } else if (v == binding.btnNext) {
            // Only this button sets RESULT_OK with the plan; leaving any other way returns no
            // plan.
            setResult(
                Activity.RESULT_OK,
                Intent().ext_putJsonExtra(feedPlan)
            )
            finish()
        }
    }

    companion object {
        const val TAG = "FeedMachineMain"
        /**
         * feedPlan defaults to null, which initView treats as adding a new plan and titles
         * accordingly.
         */
        fun launch(activity: Activity, requestCode: Int, feedPlan: FeedPlan? = null) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                FeedPlanEditActivity::class.java,
                Intent().ext_putJsonExtra(feedPlan),
                requestCode
            )
        }
    }
}
