/*
 * Shows seven days of litter-box toilet data as a chart: the daily visit count, or the daily
 * average duration when the flag is false. newInstance packs the ids, time range and flag into
 * arguments. initView reads them, picks the axis step and draws a default axis in the host
 * activity. getRecords builds one bucket per day, requests daily rows, merges them by date, widens
 * the axis to fit the largest value and binds the day grid; its coroutine is kept in job so that a
 * new call or view destruction cancels it.
 */
package com.sytanix.litterbox.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.product.litterbox.model.GetWcRecordListBean
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.FramentWeekDataBinding
import com.sytanix.litterbox.activity.WcCountDataActivity
import com.sytanix.litterbox.adapter.WcCountRecChartListAdapter
import com.sytanix.litterbox.adapter.WcDataCooAdapter
import com.sytanix.litterbox.bean.WcRecordPeriodRec
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WeekWcRecordDataFragment : BaseCustomFragment<LitterBoxViewModel, FramentWeekDataBinding>() {

    companion object {
        private const val DID: String = "did"
        private const val PID: String = "pid"
        private const val START = "start"
        private const val END = "end"
        private const val IS_WC_COUNT = "wcCount"

        /**
         * Times are epoch milliseconds. did and pid must hold integer text, because getRecords
         * parses them with toInt.
         */
        fun newInstance(did: String, pid: String, start: Long, end: Long, isWcCount: Boolean = true): WeekWcRecordDataFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            bundle.putString(PID, pid)
            bundle.putLong(START, start)
            bundle.putLong(END, end)
            bundle.putBoolean(IS_WC_COUNT, isWcCount)
            val fragment =
                WeekWcRecordDataFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var did = ""
    private var pid = ""
    private var isWcCount = true
    private var startTimeMills = 0L
    private var endTimeMills = 0L
    /**
     * One day in milliseconds, used to step the seven buckets back from endTimeMills.
     */
    private val day = 86400000
    private var job: Job? = null
    /**
     * The axis has cooMaxCount + 1 labels from 0 to cooMaxCount * cooPer; initView sets cooPer and
     * addPer to 5 for counts or 50 for durations.
     */
    private var cooMaxCount = 6
    private var cooPer = 5
    private var addPer = 5
    //wcCount 如厕 averageDuration平均时长
    fun getRecords(isLoading: Boolean = false) {
        // Returns when detached, since requireActivity and the host cast below would throw.
        if (activity == null || !isAdded) {
            return
        }

        val list =
            ArrayList<WcRecordPeriodRec>()

        // Index 0 is the day ending at endTimeMills, and each later index is one day earlier; rows
        // are matched to a bucket by its date text. startTimeMills is used only in the request.
        for (index in 0 until 7) {
            val rec = WcRecordPeriodRec(
                DateUtils.formatDate(
                    endTimeMills - day * index,
                    "yyyy-MM-dd"
                )
            )
            // Each window starts one second after the previous day's end, e.g. index 0 covers
            // endTimeMills - 86399000 to endTimeMills, so neighbouring buckets share no instant.
            rec.start = endTimeMills - day * (index + 1) + 1000L
            rec.end = endTimeMills - day * (index)
            rec.showName = DateUtil.getWeek(requireActivity(), rec.end)
            LogTools.debug(TAG, "FeedPeriodRec start:" + DateUtils.formatDate(rec.start))
            LogTools.debug(TAG, "FeedPeriodRec end:" + DateUtils.formatDate(rec.end))
            list.add(rec)
        }
        //从小到大排列
        list.reverse()

        // The label runs from the start date of the oldest bucket to the start date of the newest.
        geWcDataActivity().tvPeriodDay.text = "${DateUtils.formatDate(list[0].start, "yyyy/MM/dd")}-${
            DateUtils.formatDate(
                list[list.lastIndex].start,
                "yyyy/MM/dd"
            )
        }"

        // Only the latest request draws, so a slower earlier reply cannot overwrite a newer chart.
        if (job?.isActive == true) {
            job!!.cancel()
        }
        job = mViewModel.scope.launch {
            // Starts at the default axis top, 6 * cooPer, so small values keep the default scale;
            // the range is sent in seconds.
            var maxValue = cooMaxCount * cooPer
            //申请数据
            val resultBean = mViewModel.loadingCall(
                GetWcRecordListBean.Send(
                    did.toInt(),
                    pid.toInt(),
                    (startTimeMills / 1000).toString(),
                    (endTimeMills / 1000).toString(),
                    "daily",
                    isWcCount,
                ).also {
                    // cancelLoading is called on the request only when the caller did not ask for
                    // loading.
                    if (isLoading == false) {
                        it.cancelLoading()
                    }
                }
            ) as GetWcRecordListBean?
            if (mViewModel.checkResult(resultBean)) {
                // Unmatched rows are ignored, and buckets with no row keep their defaults;
                // maxValue tracks the largest value seen in the chosen mode.
                resultBean?.result?.rows?.let { rows ->
                    rows.forEach { r ->
                        list.forEach { rec ->
                            if (r.period == rec.day) {
                                rec.day = r.period
                                rec.toilet_record = r.count
                                rec.average_duration = r.average_duration
                                if (isWcCount) {
                                    maxValue = maxValue.coerceAtLeast(rec.toilet_record!!)
                                } else {
                                    maxValue = maxValue.coerceAtLeast(rec.average_duration!!)
                                }
                            }
                        }
                    }
                    // The step grows by addPer until step * 6 is strictly above the maximum. For
                    // example, counts with a maximum of 37: step 5 gives 30, then step 10 gives
                    // 60, so the axis becomes 0..60 and maxValue becomes 60.
                    if (maxValue > (cooPer * cooMaxCount)) {
                        var newValuePer = cooPer
                        var index = 0
                        while (true) {
                            if (newValuePer * cooMaxCount > maxValue) {
                                maxValue = newValuePer * cooMaxCount
                                break
                            }
                            newValuePer += addPer
                            // The counter only bounds the loop; the break above ends it once a
                            // step fits.
                            if (index == Int.MAX_VALUE) {
                                break
                            }
                            index++
                        }
                        geWcDataActivity().rvCoo.adapter =
                            WcDataCooAdapter(requireActivity(), ArrayList<Int>().also {
                                // Labels are built as 0, step, ..., 6 * step and then reversed, so
                                // the largest label comes first, at the top.
                                for (i in 0..cooMaxCount) {
                                    it.add(newValuePer * i)
                                }
                            }.also {
                                it.reverse()
                            })
                    } else {

                        geWcDataActivity().rvCoo.adapter =
                            WcDataCooAdapter(requireActivity(), ArrayList<Int>().also {
                                for (i in 0..cooMaxCount) {
                                    it.add(cooPer * i)
                                }
                            }.also {
                                it.reverse()
                            })
                    }

                    // Seven columns, one per bucket, oldest first; the adapter receives the axis
                    // top as maxValue, along with the mode flag.
                    binding.rvData.layoutManager = GridLayoutManager(geWcDataActivity(), 7)
                    binding.rvData.adapter =
                        WcCountRecChartListAdapter(geWcDataActivity(), list).also {
                            it.maxValue = maxValue
                            it.isWcCount = isWcCount
                        }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        llRootView.setBackgroundColor(
            requireActivity().resources.getColor(
                com.sytanix.common.resource.R.color.translucent
            )
        )
        arguments?.let {
            did = it.getString(DID, "")
            pid = it.getString(PID, "")
            startTimeMills = it.getLong(START)
            endTimeMills = it.getLong(END)
            isWcCount = it.getBoolean(IS_WC_COUNT)
        }
        // A tenfold step for durations makes the default axis 0..300 instead of 0..30.
        cooPer = if (isWcCount) 5 else 50
        addPer = if (isWcCount) 5 else 50
        // The axis list belongs to the host activity; this draws the default axis before any data
        // arrives.
        geWcDataActivity().rvCoo.layoutManager = LinearLayoutManager(requireActivity())
        geWcDataActivity().rvCoo.adapter =
            WcDataCooAdapter(requireActivity(), ArrayList<Int>().also {
                for (i in 0..cooMaxCount) {
                    it.add(cooPer * i)
                }
            }.also {
                it.reverse()
            })
    }

    override fun initData() {
    }

    override fun initListener() {

    }

    override fun layoutContentId(): Int = R.layout.frament_week_data

    /**
     * Stops a pending request so that it does not set adapters after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (job?.isActive == true) {
            job!!.cancel()
        }
    }

    override fun hasTitleBar(): Boolean = false

    override fun lazyLoad() {
    }

    /**
     * Throws ClassCastException if the host is any other activity.
     */
    private fun geWcDataActivity(): WcCountDataActivity {
        return requireActivity() as WcCountDataActivity
    }

}
