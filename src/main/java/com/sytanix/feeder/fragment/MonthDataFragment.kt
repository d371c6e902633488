/*
 * Shows one month of feeder records as a horizontal bar chart with a matching vertical scale. The
 * device id, year and zero-based month come in through arguments, and initData must run before
 * getRecords reads them. getRecords first builds an empty entry for each day. It then asks the
 * view model for daily totals over the month's range in seconds and merges the returned rows into
 * those entries by date key. Finally it rebuilds the scale and chart adapters and writes totals
 * into views owned by the host FeedDataActivity.
 */
package com.sytanix.feeder.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.basesdk.product.feeder.model.GetFeedRecordListBean
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.baseui.utils.addZero
import com.sytanix.common.resource.R
import com.sytanix.dev.feeder.databinding.FramentWeekDataBinding
import com.sytanix.feeder.activity.FeedDataActivity
import com.sytanix.feeder.adapter.FeedDataCooAdapter
import com.sytanix.feeder.adapter.FeedDayRecChartListAdapter
import com.sytanix.feeder.bean.FeedPeriodRec
import com.sytanix.feeder.viewmodel.FeederViewModel
import kotlin.math.max

class MonthDataFragment : BaseCustomFragment<FeederViewModel, FramentWeekDataBinding>() {

    companion object {
        const val DID = "did"
        const val MONTH = "month"
        const val YEAR = "year"
        /**
         * Packs the arguments into a Bundle so they survive fragment recreation; month is expected
         * zero-based, since every use adds one.
         */
        fun newInstance(did: String,year:Int, month: Int): MonthDataFragment {
            val bundle = Bundle()
            bundle.putString(DID, did)
            bundle.putInt(YEAR, year)
            bundle.putInt(MONTH, month)
            val fragment = MonthDataFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutContentId(): Int = com.sytanix.dev.feeder.R.layout.frament_week_data

    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        super.initView()
        llRootView.setBackgroundColor(requireActivity().resources.getColor(R.color.translucent))
        // The scale list belongs to the host activity, so this fragment replaces that activity's
        // adapter rather than one of its own.
        getFeedDataActivity().rvCoo.layoutManager = LinearLayoutManager(requireActivity())
        getFeedDataActivity().rvCoo.adapter = FeedDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
            // 0..cooMaxCount is inclusive, giving seven labels 0, 5, …, 30; reversing puts 30
            // first so the largest value sits at the top.
            for (i in 0..cooMaxCount) {
                add(i * cooPer)
            }
            reverse()
        })
    }

    override fun initData() {
        // Absent arguments fall back to an empty id and to zero for year and month.
        did = arguments?.getString(DID) ?: ""
        year = arguments?.getInt(YEAR) ?: 0
        month = arguments?.getInt(MONTH) ?: 0
    }

    private var did: String = ""
    private var month: Int = 0
    private var year: Int = 0
    override fun lazyLoad() {

    }

    override fun initListener() {

    }

    /**
     * Number of scale steps above zero; with cooPer it sets the minimum chart ceiling of 6 × 5 =
     * 30.
     */
    private var cooMaxCount = 6
    private val cooPer = 5


    /**
     * Requires initData to have run and did to parse as an integer, since did.toInt() throws
     * otherwise; views update only when the launched request returns.
     */
    fun getRecords() {
        val recs: ArrayList<FeedPeriodRec> = ArrayList()
        //获取当前年月天数
        val daysOfMonth =
            DateUtils.getDaysOfMonth("$year/${addZero(month + 1)}/01")
        // One zero-count entry per calendar day, so days without rows still get a bar; with month
        // index 1 and day index 4 the key ends in -02-05, and it must equal a row's period to be
        // filled.
        for (day in 0 until daysOfMonth) {
            val rec = FeedPeriodRec("$year-${addZero(month + 1)}-${addZero(day + 1)}", 0, 0)
            rec.showName = addZero(day + 1)
            recs.add(rec)
        }
        getFeedDataActivity().tvPeriodDay.text = "$year/${addZero(month + 1)}"
        mViewModel.launch {
            // The activity gets the same range, scaled down by 1000 and passed as strings, plus
            // the granularity, before the request is sent.
            getFeedDataActivity().setStartTimeMills(
                (DateUtils.getMonthFirstDay000000(
                    addZero(year),
                    addZero(month + 1)
                ) / 1000L).toString()
            )
            getFeedDataActivity().setEndTimeMills(
                (DateUtils.getMonthLastDay235959(
                    addZero(year),
                    addZero(month + 1)
                ) / 1000L).toString()
            )
            getFeedDataActivity().setGranularity("daily")
            val bean = mViewModel.call(
                GetFeedRecordListBean.Send(
                    did.toInt(),
                    (DateUtils.getMonthFirstDay000000(
                        addZero(year),
                        addZero(month + 1)
                    ) / 1000L).toString(),
                    (DateUtils.getMonthLastDay235959(
                        addZero(year),
                        addZero(month + 1)
                    ) / 1000L).toString(),
                    "daily"
                )
            ) as GetFeedRecordListBean
            // Only a result accepted by checkResult with non-null rows updates the views;
            // otherwise the screen keeps its earlier contents.
            if (mViewModel.checkResult(bean)) {
                bean.result?.rows?.let {
                    // The ceiling starts at 30, so it can only grow, never drop below the default
                    // scale.
                    var allMax = cooMaxCount * cooPer
                    var auto = 0
                    var hand = 0
                    // Each row is compared with every day, and rows matching no day are ignored;
                    // totals count every matched row, so a repeated period adds twice while its
                    // bar keeps the last values.
                    for (b in it) {
                        for (rec in recs) {
                            if (b.period == rec.day) {
                                rec.day = b.period
                                rec.manual_data = b.manual_data
                                rec.auto_data = b.auto_data
                                allMax = max(allMax, rec.auto_data)
                                allMax = max(allMax, rec.manual_data)
                                hand += rec.manual_data
                                auto += rec.auto_data
                            }
                        }
                    }
                    // Picks the first multiple of 5 whose six steps strictly exceed the peak: a
                    // peak of 47 gives p = 10, so the ceiling is 60; a peak of exactly 60 skips to
                    // p = 15, ceiling 90.
                    if (allMax > cooMaxCount * cooPer) {
                        for (p in cooPer..Int.MAX_VALUE step 5) {
                            if (p * cooMaxCount > allMax) {
                                allMax = p * cooMaxCount
                                getFeedDataActivity().rvCoo.adapter =
                                    FeedDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
                                        for (i in 0..cooMaxCount) {
                                            add(p * i)
                                        }
                                        reverse()
                                    })
                                break
                            }
                        }
                    } else {
                        // A peak at or below 30 keeps the default 0–30 scale.
                        getFeedDataActivity().rvCoo.adapter =
                            FeedDataCooAdapter(requireActivity(), ArrayList<Int>().apply {
                                for (i in 0..cooMaxCount) {
                                    add(i * cooPer)
                                }
                                reverse()
                            })
                    }







                    getFeedDataActivity().tvTotalAuto.text =
                        getString(R.string.auto_feed) + " " + auto + getString(R.string.portion)
                    getFeedDataActivity().tvTotalHand.text =
                        getString(R.string.hand_feed) + " " + hand + getString(
                            R.string.portion
                        )
                    // Bars run horizontally, one item per day, and setMaxValue makes the tallest
                    // possible bar match the top scale label.
                    binding.rvData.layoutManager =
                        LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                    binding.rvData.adapter =
                        FeedDayRecChartListAdapter(getFeedDataActivity(), recs).apply {
                            setMaxValue(allMax)
                        }
                }
            }
        }
    }

    /**
     * Throws ClassCastException when hosted by any other activity, and requireActivity throws when
     * the fragment is detached.
     */
    private fun getFeedDataActivity() = requireActivity() as FeedDataActivity


}
