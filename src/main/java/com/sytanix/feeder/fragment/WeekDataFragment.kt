/*
 * Shows a seven-day feeding chart for one device, using a device id and a time window in
 * milliseconds passed in through the fragment arguments. initData copies the arguments into
 * fields, and initView puts a default vertical axis on the host FeedDataActivity. getRecords
 * builds seven day buckets ending at the end time, fetches daily counts through the view model and
 * fills the buckets. The axis, the period label and the totals are views on the host activity,
 * which the fragment writes into directly, while the day bars go into this fragment's own grid.
 */
package com.sytanix.feeder.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.product.feeder.model.GetFeedRecordListBean
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.common.resource.R
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.feeder.databinding.FramentWeekDataBinding
import com.sytanix.feeder.activity.FeedDataActivity
import com.sytanix.feeder.adapter.FeedDataCooAdapter
import com.sytanix.feeder.adapter.FeedRecChartListAdapter
import com.sytanix.feeder.bean.FeedPeriodRec
import com.sytanix.feeder.viewmodel.FeederViewModel

class WeekDataFragment : BaseCustomFragment<FeederViewModel, FramentWeekDataBinding>() {

    private var did = ""
    private var startTimeMills = 0L
    private var endTimeMills = 0L

    //一天的毫秒数
    private val day = 3600000 * 24
    /**
     * Number of axis steps above zero, so the axis shows cooMaxCount + 1 labels, seven of them
     * counting 0.
     */
    private var cooMaxCount = 4 + 2 //6 格
    /**
     * Default gap between axis labels, which with 6 steps makes the default axis top 6 * 5 = 30.
     */
    private val cooPer = 5 // 粒度


    companion object {
        const val DID = "did"
        const val START = "start"
        const val END = "end"
        /**
         * Packs the device id and the start and end times in milliseconds into the arguments that
         * initData reads back.
         */
        fun newInstance(did: String, start: Long, end: Long): WeekDataFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            bundle.putLong(START, start)
            bundle.putLong(END, end)
            val fragment = WeekDataFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoad() {

    }

    override fun layoutContentId(): Int {
        return com.sytanix.dev.feeder.R.layout.frament_week_data
    }

    override fun initView() {
        super.initView()
        llRootView.setBackgroundColor(requireActivity().resources.getColor(R.color.translucent))
        // For the default axis, 0..6 each times 5 gives 0, 5, ..., 30, and reversing makes the
        // list run 30 down to 0 with the top label first.
        feedDataActivity.rvCoo.layoutManager = LinearLayoutManager(requireActivity())
        feedDataActivity.rvCoo.adapter =
            FeedDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
                addAll(0..cooMaxCount)
                for (i in indices) {
                    this[i] = this[i] * cooPer
                }
                reverse()
            })
    }

    override fun initData() {
        // Missing arguments fall back to an empty id and zero times, and getRecords reads these
        // fields, so it depends on this having run first.
        did = arguments?.getString(DID) ?: ""
        startTimeMills = arguments?.getLong(START) ?: 0L
        endTimeMills = arguments?.getLong(END) ?: 0L
    }

    /**
     * Builds seven buckets of one day (86,400,000 ms) each, ending at endTimeMills, with i
     * counting back from the end day. For i = 0 the bucket spans endTimeMills minus one day plus 1
     * s up to endTimeMills, and its day key is endTimeMills formatted as yyyy-MM-dd, which is the
     * value compared with each server row's period.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun getRecords() {
        val list = ArrayList<FeedPeriodRec>()
        //一周
        for (i in 0..6) {
            //注意: 以当天为第一天
            FeedPeriodRec(DateUtils.formatDate(endTimeMills - i * day, "yyyy-MM-dd"), 0, 0)
                .apply {
                    //首个开始时间,以当天计算
                    start = endTimeMills - (i + 1) * this@WeekDataFragment.day + 1000
                    //结束时间
                    end = endTimeMills - i * this@WeekDataFragment.day
                    // The weekday name comes from the bucket end, and the application context
                    // stands in when the fragment has no activity.
                    showName = DateUtil.getWeek(activity ?: AppContext.getInstance().context, end)
                    LogTools.debug(TAG, "FeedPeriodRec start:${DateUtils.formatDate(start)}")
                    LogTools.debug(TAG, "FeedPeriodRec end:${DateUtils.formatDate(end)}")
                    list.add(this)
                }
        }
        // Reversing puts the oldest day first, so list[0] is six days before the end day and the
        // last item is the end day, which is the order the seven-column grid shows.
        list.reverse()
        //图表首日-尾日
        feedDataActivity.tvPeriodDay.text = "${DateUtils.formatDate(list[0].start, "yyyy/MM/dd")}" +
                "-${DateUtils.formatDate(list[list.lastIndex].start, "yyyy/MM/dd")}"
        // The host's time fields take seconds as strings, so the milliseconds are divided by 1000,
        // and the request uses the fragment's start time, not the first bucket's start. did must
        // parse as an Int for the call.
        mViewModel.launch {
            feedDataActivity.apply {
                startTimeMills = (this@WeekDataFragment.startTimeMills / 1000).toString()
                endTimeMills = (this@WeekDataFragment.endTimeMills / 1000).toString()
                granularity = "daily"
            }
            //api
            val getFeedRecordListResult = mViewModel.call(
                GetFeedRecordListBean.Send(
                    did.toInt(),
                    (startTimeMills / 1000).toString(),
                    (endTimeMills / 1000).toString(),
                    "daily"
                )
            ) as GetFeedRecordListBean
            // Only a result accepted by checkResult changes the chart or the totals, and otherwise
            // nothing on screen is updated here.
            if (mViewModel.checkResult(getFeedRecordListResult)) {
                //record
                getFeedRecordListResult.result?.rows?.let { rows ->
                    //图表最大值
                    var max = cooPer * cooMaxCount
                    // 总的:自动&手动
                    var handCount = 0
                    var autoCount = 0
                    // Each row is matched to a bucket by comparing its period with the bucket's
                    // day string, and a row whose period matches no bucket adds nothing to the
                    // totals or to max.
                    for (countRec in rows) {
                        for (item in list) {
                            if (countRec.period == item.day) {
                                item.apply {
                                    day = countRec.period
                                    manual_data = countRec.manual_data
                                    auto_data = countRec.auto_data
                                    // max starts at 30, so it only grows when a matched day has
                                    // more than 30 portions.
                                    max = Math.max(max, auto_data)
                                    max = Math.max(max, manual_data)
                                    //统计汇总
                                    handCount += manual_data
                                    autoCount += auto_data
                                }
                            }
                        }
                    }
                    // 最高 6格;每格5
                    if (max > cooPer * cooMaxCount) {
                        //超过上限,需要重新计算
                        //超过总值,设置为当前能存储的最大值
                        var getCount = cooPer
                        // Finds the smallest step, a multiple of 5 starting at 5, for which six
                        // steps strictly exceed max. For max = 42, 6*5 = 30 fails and 6*10 = 60
                        // passes, so the step becomes 10 and max becomes 60. For max = 60 the step
                        // becomes 15 and max 90, because equality does not pass.
                        run stop@{
                            repeat(Int.MAX_VALUE) {
                                if (cooMaxCount * getCount > max) {
                                    //超过,记录
                                    max = cooMaxCount * getCount
                                    return@stop
                                }
                                //一格上涨:5
                                getCount += 5
                            }
                        }
                        //存在超过
                        feedDataActivity.rvCoo.adapter =
                            FeedDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
                                // Rebuilds the axis with the wider step, for example 60, 50, ...,
                                // 0 when the step is 10.
                                addAll(0..cooMaxCount)
                                for (i in indices) {
                                    this[i] = this[i] * getCount
                                }
                                reverse()
                            })
                    } else {
                        //正常图表最大数值
                        feedDataActivity.rvCoo.adapter =
                            FeedDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
                                // max is still 30 on this path, so the default 30-to-0 axis is
                                // rebuilt.
                                addAll(0..cooMaxCount)
                                for (i in indices) {
                                    this[i] = this[i] * cooPer
                                }
                                reverse()
                            })
                    }
                    //自动
                    feedDataActivity.tvTotalAuto.text =
                        "${getString(R.string.auto_feed)} $autoCount${getString(R.string.portion)}"
                    //手动
                    feedDataActivity.tvTotalHand.text =
                        "${getString(R.string.hand_feed)} $handCount${getString(R.string.portion)}"
                    // Seven columns give one cell per bucket, in list order.
                    binding.rvData.layoutManager = GridLayoutManager(feedDataActivity, 7)
                    binding.rvData.adapter = FeedRecChartListAdapter(feedDataActivity, list)
                        .apply {
                            // The chart adapter gets the same top value that the axis labels end
                            // at.
                            setMaxValue(max)
                        }
                }
            }
        }
    }

    /**
     * Casts the host on every access, so a host that is not FeedDataActivity throws
     * ClassCastException, and use before attach throws from requireActivity.
     */
    private val feedDataActivity get() = requireActivity() as FeedDataActivity

    override fun initListener() {

    }

    override fun hasTitleBar(): Boolean {
        return false
    }
}
