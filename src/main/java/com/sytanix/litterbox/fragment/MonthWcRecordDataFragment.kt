/*
 * Shows one month of daily litter-box records as a horizontal bar chart, either visit counts or
 * average durations, next to a vertical axis list owned by the host activity. initView reads the
 * arguments, picks the axis step and draws a default axis. getRecords needs those values, so it
 * must run after initView. It builds one zeroed entry per day, fetches daily rows in a coroutine,
 * merges them by date text, widens the axis if a value exceeds its top, then installs the chart
 * adapter. onDestroyView cancels any fetch still running.
 */
package com.sytanix.litterbox.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.product.litterbox.model.GetWcRecordListBean
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.baseui.utils.addZero
import com.sytanix.common.resource.R.color.translucent
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.FramentWeekDataBinding
import com.sytanix.litterbox.activity.WcCountDataActivity
import com.sytanix.litterbox.adapter.WcCountRecDayChartListAdapter
import com.sytanix.litterbox.adapter.WcDataCooAdapter
import com.sytanix.litterbox.bean.WcRecordPeriodRec
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MonthWcRecordDataFragment :
    BaseCustomFragment<LitterBoxViewModel, FramentWeekDataBinding>() {
    companion object {
        const val PID = "pid"
        const val DID = "did"
        const val YEAR = "year"
        const val MONTH = "month"
        private const val IS_WC_COUNT = "wcCount"
        /**
         * newInstance writes every key, so the fallbacks in initView only matter for a fragment
         * built some other way; month is zero-based, as every use adds one.
         */
        fun newInstance(
            did: String,
            pid: String,
            year: Int,
            month: Int,
            isWcCount: Boolean = true
        ): MonthWcRecordDataFragment {
            val args = Bundle().apply {
                putString(DID, did)
                putString(PID, pid)
                putInt(YEAR, year)
                putInt(MONTH, month)
                putBoolean(IS_WC_COUNT, isWcCount)
            }
            val fragment = MonthWcRecordDataFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var year = 0
    private var month = 0
    private var did = "0"
    private var pid = "0"
    private var job: Job? = null
    override fun layoutContentId(): Int = R.layout.frament_week_data

    override fun hasTitleBar(): Boolean = false

    override fun lazyLoad() {

    }

    override fun initView() {
        super.initView()
        llRootView.setBackgroundColor(
            requireActivity().resources.getColor(
                translucent
            )
        )
        did = arguments?.getString(DID) ?: "0"
        pid = arguments?.getString(PID) ?: "0"
        year = arguments?.getInt(YEAR) ?: 0
        month = arguments?.getInt(MONTH) ?: 0
        isWcCount = arguments?.getBoolean(IS_WC_COUNT) ?: true

        // The step is 5 for counts and 50 for durations, so the default axis tops out at 30 or 300
        // (six steps).
        cooPer = if (isWcCount) 5 else 50
        addPer = if (isWcCount) 5 else 50
        dataActivity.rvCoo.layoutManager = LinearLayoutManager(requireActivity())
        // Seven labels, 0 to cooMaxCount * cooPer, are reversed so the largest is at the top, e.g.
        // 30, 25, … 0 for counts; this axis shows before any data arrives.
        dataActivity.rvCoo.adapter = WcDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
            for (i in 0..cooMaxCount) {
                add(cooPer * i)
            }
            reverse()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job writes to binding and the host's views, so cancelling here stops it updating
        // views that are gone.
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    override fun initData() {

    }

    /**
     * cooMaxCount is the number of axis intervals; addPer is how much the step grows when data
     * exceeds the default top.
     */
    private var cooMaxCount = 6
    private var cooPer = 5
    private var addPer = 5
    private var isWcCount = true //是否是如厕次数
    fun getRecords() {
        // requireActivity and the host cast below would throw if the fragment were detached.
        if (activity != null && isAdded) {
            val records: MutableList<WcRecordPeriodRec> = ArrayList<WcRecordPeriodRec>()
            // The month is zero-based, so month 8 becomes "09" in the lookup string.
            val days = DateUtils.getDaysOfMonth("$year/${(month + 1).addZero()}/01");
            for (i in 0 until days) {
                // Each day key has the form year-MM-dd and must equal a row's period text exactly,
                // or that row is ignored and the day stays at zero.
                val record = WcRecordPeriodRec("$year-${(month + 1).addZero()}-${(i + 1).addZero()}", 0, 0)
                record.showName = (i + 1).addZero()
                records.add(record)
            }
            dataActivity.tvPeriodDay.text = "$year/${(month + 1).addZero()}"
            // Cancelling an earlier fetch keeps a slow response for a previous month from
            // overwriting this one.
            if (job?.isActive == true) {
                job?.cancel()
            }
            job = mViewModel.scope.launch {
                val start =
                    (DateUtils.getMonthFirstDay000000(year.addZero(), (month + 1).addZero()) / 1000).toString()
                val end =
                    (DateUtils.getMonthLastDay235959(year.addZero(), (month + 1).addZero()) / 1000).toString()
                val bean =
                    mViewModel.call(
                        GetWcRecordListBean.Send(
                            did.toInt(),
                            pid.toInt(),
                            start,
                            end,
                            "daily"
                        )
                    ) as GetWcRecordListBean?
                if (mViewModel.checkResult(bean)) {
                    // Nothing on screen changes unless checkResult accepts the response and rows
                    // are present.
                    bean?.result?.let { result ->
                        result.rows?.let { rows ->
                            var maxValue = cooMaxCount * cooPer
                            rows.forEach { recordPeriodRec ->
                                records.forEach { weekRec ->
                                    if (recordPeriodRec.period == weekRec.day) {
                                        weekRec.day = recordPeriodRec.period
                                        weekRec.toilet_record =
                                            recordPeriodRec.count
                                        weekRec.average_duration =
                                            recordPeriodRec.average_duration
                                        // The tracked maximum follows whichever measure is
                                        // charted: counts or average durations.
                                        maxValue = if (isWcCount) {
                                            maxValue.coerceAtLeast(weekRec.toilet_record)
                                        } else {
                                            maxValue.coerceAtLeast(weekRec.average_duration)
                                        }
                                    }
                                }
                            }
                            // A value equal to the top still fits, since the check is strict.
                            // Otherwise the step grows by addPer until six steps exceed the
                            // maximum. For counts with a maximum of 42, step 5 gives 30, then step
                            // 10 gives 60, so the top becomes 60.
                            if (maxValue > cooMaxCount * cooPer) {
                                var temp = cooPer
                                for (i in 0..Int.MAX_VALUE) {
                                    if (temp * cooMaxCount > maxValue) {
                                        maxValue = temp * cooMaxCount
                                        break
                                    }
                                    temp += addPer
                                }
                                // Labels use the widened step, e.g. 60, 50, … 0 for the example
                                // above.
                                dataActivity.rvCoo.adapter = WcDataCooAdapter(
                                    requireActivity(),
                                    ArrayList<Int>().apply {
                                        for (i in 0..cooMaxCount) {
                                            add(temp * i)
                                        }
                                        reverse()
                                    })
                            } else {
                                // This rebuilds the same default axis as initView, replacing one
                                // widened by an earlier fetch.
                                dataActivity.rvCoo.adapter = WcDataCooAdapter(
                                    requireActivity(),
                                    ArrayList<Int>().apply {
                                        for (i in 0..cooMaxCount) {
                                            add(cooPer * i)
                                        }
                                        reverse()
                                    })
                            }
                            binding.rvData.layoutManager =
                                LinearLayoutManager(requireActivity(), HORIZONTAL, false)
                            binding.rvData.adapter =
                                WcCountRecDayChartListAdapter(dataActivity, ArrayList(records)).apply {
                                    this.maxValue =
                                        maxValue
                                    this.isWcCount = this@MonthWcRecordDataFragment.isWcCount
                                }
                        }
                    }
                }
            }
        }
    }
    /**
     * This cast throws unless the host is WcCountDataActivity, whose rvCoo and tvPeriodDay this
     * fragment writes.
     */
    private val dataActivity get() = requireActivity() as WcCountDataActivity
    override fun initListener() {

    }
}
