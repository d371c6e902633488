/*
 * Shows one year of feeding records as twelve monthly bars, with a vertical value axis and auto
 * and manual totals placed in views owned by the hosting FeedDataActivity. The device id and year
 * come from the arguments set by newInstance and are read in initData. initView installs a default
 * axis. getRecords then fetches monthly rows through the view model, merges them into twelve
 * zero-filled months, rescales the axis when needed and binds the chart. The fragment must be
 * attached to a FeedDataActivity, because every activity access casts to it.
 */
package com.sytanix.feeder.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.product.feeder.model.GetFeedRecordListBean
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.common.resource.R
import com.sytanix.dev.feeder.databinding.FramentWeekDataBinding
import com.sytanix.feeder.activity.FeedDataActivity
import com.sytanix.feeder.adapter.FeedDataCooAdapter
import com.sytanix.feeder.adapter.FeedDayRecChartListAdapter
import com.sytanix.feeder.bean.FeedPeriodRec
import com.sytanix.feeder.viewmodel.FeederViewModel

import kotlin.math.max

class YearDataFragment : BaseCustomFragment<FeederViewModel, FramentWeekDataBinding>() {

    private var did = ""
    private var year = 0
    /**
     * cooMaxCount is the number of axis steps above zero, so the axis has cooMaxCount + 1 labels;
     * cooPer is the default step, which gives a 0 to 60 axis.
     */
    private var cooMaxCount = 6
    private val cooPer = 10

    override fun layoutContentId(): Int = com.sytanix.dev.feeder.R.layout.frament_week_data

    override fun initData() {
        did = arguments?.getString(DID) ?: ""
        year = arguments?.getInt(YEAR) ?: 0
    }

    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        super.initView()
        llRootView.setBackgroundColor(requireActivity().resources.getColor(R.color.translucent))
        getFeedDataActivity().rvCoo.layoutManager = LinearLayoutManager(requireActivity())
        // Labels run from top to bottom, so the list is reversed: 60, 50, ..., 0.
        getFeedDataActivity().rvCoo.adapter = FeedDataCooAdapter(
            requireActivity(),
            (0..cooMaxCount).map { it * cooPer }.reversed()
        )
    }

    override fun initListener() {}

    override fun lazyLoad() {
    }

    private fun getFeedDataActivity() = requireActivity() as FeedDataActivity

    /**
     * Zero-pads the month to two digits, so 3 becomes "03" and 12 stays "12", which gives each key
     * the year-MM-01 form that returned periods are compared against.
     */
    private fun getMonthText(m: Int) = if (m <= 9) "0$m" else "$m"

    fun getRecords() {
        // All twelve months start at zero, so months without a returned row still get an entry in
        // the chart list.
        val list = arrayListOf<FeedPeriodRec>()
        for (m in 1..12) {
            val r = FeedPeriodRec("$year-${getMonthText(m)}-01", 0, 0)
            r.showName = (m).toString() + getString(R.string.month)
            list.add(r)
        }
        getFeedDataActivity().tvPeriodDay.text = "$year"
        mViewModel.launch {

            // The range and granularity are also stored on the activity as epoch seconds in string
            // form, the same values sent in the request below.
            getFeedDataActivity().startTimeMills =
                ((DateUtils.getYearFirstDay000000(year)) / 1000).toString()
            getFeedDataActivity().endTimeMills =
                ((DateUtils.getYearLastDay235959(year)) / 1000).toString()
            getFeedDataActivity().granularity = "monthly"
            // did must be an integer string here, because toInt is applied to it.
            val ret = mViewModel.call(
                GetFeedRecordListBean.Send(
                    did.toInt(),
                    ((DateUtils.getYearFirstDay000000(year)) / 1000).toString(),
                    ((DateUtils.getYearLastDay235959(year)) / 1000).toString(),
                    "monthly"
                )
            ) as GetFeedRecordListBean
            if (mViewModel.checkResult(ret)) {
                ret.result?.rows?.let {
                    // max starts at the default axis top of 60, so the scale can only grow and
                    // never drops below that.
                    var max = cooPer * cooMaxCount
                    var total1 = 0
                    var total2 = 0
                    // Rows whose period matches no month are dropped. If two rows share a period,
                    // the later one overwrites that month's values, but both are added to the
                    // totals.
                    it.forEach { rec ->
                        list.forEach { day ->
                            if (rec.period == day.day) {
                                day.day = rec.period
                                day.manual_data = rec.manual_data
                                day.auto_data = rec.auto_data
                                max = max(max(max, day.auto_data), day.manual_data)
                                total1 += day.manual_data
                                total2 += day.auto_data
                            }
                        }
                    }
                    // Example: a largest value of 75 fails at per 10, because 60 is not above 75,
                    // and stops at per 20, so max becomes 120 and the axis reads 120 down to 0 in
                    // steps of 20. The test is strict, so a value of exactly 120 moves on to per
                    // 30.
                    if (max > cooPer * cooMaxCount) {
                        // grow the scale step by 10 until the axis covers the largest value
                        var per = cooPer
                        for (i in 0..Int.MAX_VALUE) {
                            if (per * cooMaxCount > max) {
                                max = per * cooMaxCount
                                break
                            }
                            per += 10
                        }
                        getFeedDataActivity().rvCoo.adapter = FeedDataCooAdapter(
                            requireActivity(),
                            (0 until cooMaxCount + 1).map { it * per }.reversed()
                        )
                    } else {
                        // Here max is still exactly 60, which matches the default axis rebuilt
                        // below.
                        getFeedDataActivity().rvCoo.adapter = FeedDataCooAdapter(
                            requireActivity(),
                            (0 until cooMaxCount + 1).map { it * cooPer }.reversed()
                        )
                    }
                    // total2 sums auto_data and total1 sums manual_data over the matched rows
                    // only.
                    getFeedDataActivity().tvTotalAuto.text =
                        getString(R.string.auto_feed) + " " + total2 + getString(R.string.portion)
                    getFeedDataActivity().tvTotalHand.text =
                        getString(R.string.hand_feed) + " " + total1 + getString(R.string.portion)
                    binding.rvData.layoutManager =
                        LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                    // maxValue is set to the same top value as the axis labels chosen above.
                    binding.rvData.adapter =
                        FeedDayRecChartListAdapter(getFeedDataActivity(), list).apply {
                            maxValue = max
                        }
                }
            }
        }
    }

    companion object {

        const val DID = "did"
        const val YEAR = "year"

        /**
         * Builds the fragment with did and year in its arguments bundle, which initData reads
         * back.
         */
        fun newInstance(did: String, year: Int): YearDataFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            bundle.putInt(YEAR, year)
            val fragment = YearDataFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
