/*
 * Shows a year of litter-box records as twelve monthly bars, with a vertical scale drawn into the
 * host activity's rvCoo list. newInstance packs the ids, year and mode into arguments, and
 * initView reads them back and draws a default 0–300 scale. getRecords fills twelve zero slots,
 * requests monthly rows for the year, merges them by period, and widens the scale if any value
 * tops 300. The host must be a WcCountDataActivity. A running request is cancelled by a newer call
 * and when the view is destroyed.
 */
package com.sytanix.litterbox.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.product.litterbox.model.GetWcRecordListBean
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.FramentWeekDataBinding
import com.sytanix.litterbox.activity.WcCountDataActivity
import com.sytanix.litterbox.adapter.WcCountRecDayChartListAdapter
import com.sytanix.litterbox.adapter.WcDataCooAdapter
import com.sytanix.litterbox.bean.WcRecordPeriodRec
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.max

class YearWcRecordDataFragment : BaseCustomFragment<LitterBoxViewModel, FramentWeekDataBinding>() {


    companion object {

        private const val IS_WC_COUNT = "wcCount"

        const val DID = "did"
        const val PID = "pid"
        const val YEAR = "year"

        /**
         * isWcCount true plots visit counts; false plots average duration instead.
         */
        fun newInstance(
            did: String,
            pid: String,
            year: Int,
            isWcCount: Boolean = true,
        ): YearWcRecordDataFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            bundle.putString(PID, pid)
            bundle.putInt(YEAR, year)
            bundle.putBoolean(IS_WC_COUNT, isWcCount)
            val hotFragment = YearWcRecordDataFragment()
            hotFragment.arguments = bundle
            return hotFragment
        }

    }

    override fun layoutContentId() = R.layout.frament_week_data

    private var job: Job? = null
    private var year = 0
    private var did = ""
    private var pid = ""
    private var isWcCount = true
    /**
     * Number of scale steps; the scale shows cooMaxCount + 1 ticks from zero, so 7 ticks of 50
     * reach 300.
     */
    private var cooMaxCount = 6
    private val cooPer = 50
    override fun initListener() {

    }

    /**
     * Pads months 1–9 to two digits, so slot keys take the form "$year-03-01" and can equal the
     * period strings of returned rows.
     */
    private fun getMonthText(m: Int): String {
        return if (m <= 9) {
            "0$m"
        } else m.toString()
    }

    /**
     * 获取后台数据
     */
    fun getRecords() {
        // Nothing in this class calls getRecords, so loading waits on an outside caller; this
        // guard stops getString and requireActivity from throwing when detached.
        if (activity == null || !isAdded) {
            return
        }
        val recList: ArrayList<WcRecordPeriodRec> = ArrayList()
        // Pre-filling all twelve months keeps months without rows visible as zero bars.
        for (i in 0..11) {
            val r = WcRecordPeriodRec("$year-${getMonthText(i + 1)}-01", 0)
            r.showName = "${i + 1}${getString(com.sytanix.common.resource.R.string.month)}"
            recList.add(r)
        }
        dataActivity.tvPeriodDay.text = "$year"
        // Cancelling the older job keeps a slow earlier response from overwriting the newer year's
        // chart.
        if (job != null && job!!.isActive) {
            job?.cancel()
        }
        job = mViewModel.scope.launch {
            // did and pid go through toInt, which throws on non-numeric text; the "0" defaults
            // only cover missing arguments.
            val action = GetWcRecordListBean.Send(
                device_id = did.toInt(),
                pet_id = pid.toInt(),
                start_date = (DateUtils.getYearFirstDay000000(year) / 1000).toString(),
                end_date = (DateUtils.getYearLastDay235959(year) / 1000).toString(),
                granularity = "monthly"
            )
            val task = mViewModel.call(action) as GetWcRecordListBean?
            if (mViewModel.checkResult(task) && task != null) {
                val doData = task.result
                if (doData != null) {
                    val recordData = doData.rows
                    if (recordData != null) {
                        // Starting at 300 means the scale never shrinks below the default.
                        var maxValue = cooPer * cooMaxCount
                        for (data in recordData) {
                            // Rows whose period matches no slot are dropped; a repeated period
                            // overwrites the slot, but each row still feeds the max.
                            val findIndex = recList.firstOrNull { it.day == data.period }
                            if (findIndex != null) {
                                findIndex.day = data.period
                                findIndex.toilet_record = data.count
                                findIndex.average_duration = data.average_duration
                                if (isWcCount) {
                                    maxValue = max(maxValue, findIndex.toilet_record)
                                } else {
                                    maxValue = max(maxValue, findIndex.average_duration)
                                }

                            }
                        }
                        // The test is strict, so 420 gives step 100 (600 > 420) and 600 gives step
                        // 150, raising maxValue to 900.
                        if (maxValue > cooMaxCount * cooPer) {
                            // grow the axis step by 50 until the axis covers the largest value
                            var dataCoo = cooPer
                            // The range is only a bound; the loop ends through break.
                            for (i in 0..Int.MAX_VALUE) {
                                if (dataCoo * cooMaxCount > maxValue) {
                                    maxValue = dataCoo * cooMaxCount
                                    break
                                }
                                dataCoo += 50
                            }
                            dataActivity.rvCoo.adapter = WcDataCooAdapter(requireActivity(),
                                ArrayList<Int>().apply {
                                    // Reversed so the first item of the vertical list is the top
                                    // tick.
                                    for (index in 0..cooMaxCount) {
                                        add(dataCoo * index)
                                    }
                                    reverse()
                                })
                        } else {
                            // Here maxValue is exactly 300, matching the default ticks.
                            dataActivity.rvCoo.adapter = WcDataCooAdapter(requireActivity(),
                                ArrayList<Int>().apply {
                                    for (index in 0..cooMaxCount) {
                                        add(cooPer * index)
                                    }
                                    reverse()
                                })
                        }

                        binding.rvData.layoutManager =
                            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                        // The adapter gets maxValue, the top tick, so bar heights share the
                        // scale's reference.
                        binding.rvData.adapter = WcCountRecDayChartListAdapter(
                            dataActivity,
                            recList
                        ).apply {
                            this.maxValue = maxValue
                            this.isWcCount = this@YearWcRecordDataFragment.isWcCount
                        }
                    }
                }
            }
        }
    }


    override fun initData() {

    }

    /**
     * The cast throws ClassCastException under any other host activity.
     */
    private val dataActivity: WcCountDataActivity
        get() {
            return requireActivity() as WcCountDataActivity
        }

    override fun initView() {
        super.initView()
        llRootView.setBackgroundColor(
            requireActivity().resources.getColor(com.sytanix.common.resource.R.color.translucent)
        )
        // The default scale appears before any data arrives.
        dataActivity.rvCoo.layoutManager = LinearLayoutManager(requireActivity())
        dataActivity.rvCoo.adapter = WcDataCooAdapter(requireActivity(),
            ArrayList<Int>().apply {
                for (index in 0..cooMaxCount) {
                    add(cooPer * index)
                }
                reverse()
            })
        did = arguments?.getString(DID) ?: "0"
        pid = arguments?.getString(PID) ?: "0"
        year = arguments?.getInt(YEAR) ?: 0
        isWcCount = arguments?.getBoolean(IS_WC_COUNT) ?: true
    }

    /**
     * Cancelling here stops a late response from touching binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (job != null && job!!.isActive) {
            job?.cancel()
        }
    }

    override fun hasTitleBar() = false
    override fun lazyLoad() {

    }
}
