/*
 * Shows feeding records for one device as swipeable pages in a ViewPager2, one page per week,
 * month or year. The period type picked in the grid decides how the pager is rebuilt: "daily"
 * builds week pages, "weekly" builds month pages and "monthly" builds year pages. Each rebuild
 * installs a new adapter, unregisters any earlier page callback, registers one that asks the
 * selected fragment to load its records, and then moves to the newest page. The arrows step
 * between pages, and the title's right button opens a record list using start, end and granularity
 * strings that are set from outside through the public setters.
 */
package com.sytanix.feeder.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.feeder.R
import com.sytanix.dev.feeder.databinding.ActivityFeedDataBinding
import com.sytanix.feeder.adapter.PeriodAdapter
import com.sytanix.feeder.fragment.MonthDataFragment
import com.sytanix.feeder.fragment.WeekDataFragment
import com.sytanix.feeder.fragment.YearDataFragment
import com.sytanix.feeder.viewmodel.FeederViewModel
import java.util.Calendar
import kotlinx.coroutines.delay

class FeedDataActivity :
    BaseCustomActivity<FeederViewModel, ActivityFeedDataBinding>(), View.OnClickListener {

    /**
     * Device id read from the launch intent, or empty when the extra is missing; every page
     * fragment is created with it.
     */
    var did: String = ""

    /**
     * Milliseconds per day (86,400,000). This fits in Int, but multiples of hundreds of days do
     * not, so the week offsets below convert to Long first.
     */
    private val day: Int = 24 * 60 * 60 * 1000

    /**
     * Starts as "daily", so the first build shows week pages. The period grid's click listener
     * replaces it.
     */
    private var currentType: String = "daily"
    var startTimeMills: String = ""
        /**
         * The JVM setter is renamed because the explicit setStartTimeMills(String) below would
         * otherwise have the same JVM signature. The same applies to the other two properties.
         */
        @JvmName("startTimeMillsSet") set
    var endTimeMills: String = ""
        @JvmName("endTimeMillsSet") set
    var granularity = ""
        @JvmName("granularitySet") set

    /**
     * Nothing in this class assigns these three values, so the record list receives empty strings
     * unless other code calls these setters.
     */
    fun setStartTimeMills(value: String) { startTimeMills = value }
    fun setEndTimeMills(value: String) { endTimeMills = value }
    fun setGranularity(value: String) { granularity = value }

    companion object {
        const val DID: String = "did"

        /**
         * Puts the device id into an Intent under DID and hands it to ActivityLaunchUtils together
         * with this activity class.
         */
        fun launch(activity: Activity, did: String) {
            activity.run {
                val bundle = Intent().apply {
                    putExtra(DID, did)
                }
                ActivityLaunchUtils.launchByActivity(
                    activity,
                    FeedDataActivity::class.java,
                    bundle
                )
            }
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_feed_data
    }

    override fun initData() {
        titleView.text = getString(com.sytanix.common.resource.R.string.feed_record)
        // The id is read before switchPeriod, because the fragments built there capture it when
        // they are created.
        did = intent.getStringExtra(DID) ?: ""

        rightView.text = getString(com.sytanix.common.resource.R.string.detail_record)
        rightView.visibility = View.VISIBLE

        // Fills the pager with the default period before the period grid is wired up.
        switchPeriod()

        /************************* 周期选择 *************************/
        binding.rvPeriod.layoutManager = GridLayoutManager(this, 3)
        binding.rvPeriod.adapter =
            PeriodAdapter(this, ArrayList())

        (binding.rvPeriod.adapter as PeriodAdapter).onItemClickListener = object :
            PeriodAdapter.OnItemClickListener {
            // Selecting a period rebuilds the whole pager from scratch, so each selection creates
            // new fragment instances.
            override fun onClick(period: PeriodAdapter.Period) {
                currentType = period.type
                switchPeriod()
            }
        }
    }

    /**
     * References to the registered callbacks are kept so the next rebuild can unregister them.
     * Only the callback for the current period is live at a time.
     */
    private var weekOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var yearOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var monthOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * The fields are not nulled after unregistering, so later calls unregister the same objects
     * again.
     */
    private fun clearPageChangeCallback() {
        if (weekOnPageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(weekOnPageChangeCallback!!)
        }
        if (yearOnPageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(yearOnPageChangeCallback!!)
        }
        if (monthOnPageChangeCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(monthOnPageChangeCallback!!)
        }
    }

    private fun switchPeriod() {
        when (currentType) {
            "weekly" -> {
                // Builds one month page per month, from month 0 of 2000 through the current month.
                // Calendar months are 0-based. If the current month index is 2, the current year
                // adds pages for months 0, 1 and 2 only.
                val list: ArrayList<MonthDataFragment> = ArrayList()

                val maxYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                for (y in 2000..maxYear) {
                    for (m in 0 until 12) {
                        if (y == Calendar.getInstance().get(Calendar.YEAR)) {
                            // 当前年，只能添加到当前月
                            if (m > Calendar.getInstance().get(Calendar.MONTH)) {
                                continue
                            }
                        }
                        list.add(MonthDataFragment.newInstance(did, y, m))
                    }
                }
                // Keeps one page on each side of the visible page alive.
                binding.viewPager.offscreenPageLimit = 1
                // The adapter returns the prebuilt instances from the list instead of creating new
                // fragments.
                binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int {
                        return list.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return list[position]
                    }
                }

                // Unregisters the previous period's callback first, so it stops reacting to page
                // changes against the old fragment list.
                clearPageChangeCallback()
                monthOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // An attached fragment loads its records at once. A fragment not yet
                        // attached gets a 500 ms delay in a view model coroutine, which gives the
                        // pager time to add it.
                        if (list[position].isAdded) {
                            list[position].getRecords()
                        } else {
                            mViewModel.launch(tryBlock = {
                                delay(500)
                                list[position].getRecords()
                            })
                        }
                    }

                }
                binding.viewPager.registerOnPageChangeCallback(monthOnPageChangeCallback!!)

                // 当前页
                binding.viewPager.currentItem = list.size - 1
            }

            "daily" -> {
                // Uses the names as they stand: monday holds getDay000000() and sunday holds
                // getDay235959(). With todayWeek 3, diff is 4. endTime is then 23:59:59 four days
                // after that day, and startTime is 00:00:00 two days before it, a seven-day span.
                val todayWeek: Int = DateUtils.getTodayWeek()
                val monday: Long = DateUtils.getDay000000()
                val sunday: Long = DateUtils.getDay235959()
                val diff = 7 - todayWeek
                val startTime: Long = monday + diff * day - 6 * day
                val endTime: Long = sunday + diff * day
                val weekList: ArrayList<WeekDataFragment> = ArrayList()
                // Creates 101 week pages: i = 0 is the current week and each further i moves both
                // bounds back 7 days. The offset is computed in Long because 700 days in ms
                // overflows Int.
                for (i in 0 until 101) {
                    weekList.add(
                        WeekDataFragment.newInstance(
                            did,
                            startTime - (i * 7).toLong() * day,
                            endTime - (i * 7).toLong() * day
                        )
                    )
                }
                // Reversing puts the oldest week first and the current week last, so the last
                // index is the newest page.
                weekList.reverse()

                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int {
                        return weekList.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return weekList[position]
                    }
                }

                clearPageChangeCallback()
                weekOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (weekList[position].isAdded) {
                            weekList[position].getRecords()
                        } else {
                            mViewModel.launch(tryBlock = {
                                delay(500)
                                if (weekList[position].isAdded) {
                                    weekList[position].getRecords()
                                }
                            })

                        }
                    }
                }
                binding.viewPager.registerOnPageChangeCallback(weekOnPageChangeCallback!!)

                // 当前页
                binding.viewPager.currentItem = weekList.size - 1
            }

            "monthly" -> {
                // Builds one year page per year, from 2000 through the current year.
                val list: ArrayList<YearDataFragment> = ArrayList()

                val maxYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                for (y in 2000..maxYear) {

                    list.add(YearDataFragment.newInstance(did, y))
                }
                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int {
                        return list.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return list[position]
                    }
                }

                clearPageChangeCallback()
                yearOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (list[position].isAdded) {
                            list[position].getRecords()
                        } else {
                            mViewModel.launch(tryBlock = {
                                delay(500)
                                list[position].getRecords()
                            })

                        }
                    }

                }
                binding.viewPager.registerOnPageChangeCallback(yearOnPageChangeCallback!!)

                // 当前页
                binding.viewPager.currentItem = list.size - 1
            }
        }
    }

    /**
     * The two arrows and the title's right button share the onClick handler below.
     */
    override fun initListener() {
        arrayListOf(
            binding.ivArrowLeft,
            binding.ivArrowRight,
            rightView
        ).forEach {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.ivArrowLeft -> {
                // Unlike the right arrow, this does no bounds check here and shows no toast at the
                // first page.
                binding.viewPager.currentItem = binding.viewPager.currentItem - 1
            }

            binding.ivArrowRight -> {
                val currentItem: Int = binding.viewPager.currentItem
                val fragmentStateAdapter = binding.viewPager.adapter as FragmentStateAdapter
                // On the newest (last) page, shows the "already newest" toast and does not move.
                if (currentItem >= fragmentStateAdapter.itemCount - 1) {
                    ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.already_newest_data))
                    return
                }
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }

            // Passes the device id and the three externally set strings to the record list screen.
            rightView -> FeedRecordListActivity.launch(
                this@FeedDataActivity, did = did, start = startTimeMills,
                end = endTimeMills, granularity = granularity
            )
        }
    }

    /**
     * These accessors expose views from this layout to other code, and rvBottom is returned under
     * the name getRvCoo.
     */
    fun getRvCoo(): RecyclerView {
        return binding.rvBottom
    }

    fun getTvTotalAuto(): TextView {
        return binding.tvTotalAuto
    }

    fun getTvTotalHand(): TextView {
        return binding.tvTotalHand
    }

    fun getTvPeriodDay(): TextView {
        return binding.tvDayPeriod
    }

    /**
     * These properties carry renamed JVM getters because their default names would clash with the
     * explicit getRvCoo-style functions above.
     */
    val rvCoo: RecyclerView @JvmName("rvCooProperty") get() = getRvCoo()
    val tvTotalAuto: TextView @JvmName("tvTotalAutoProperty") get() = getTvTotalAuto()
    val tvTotalHand: TextView @JvmName("tvTotalHandProperty") get() = getTvTotalHand()
    val tvPeriodDay: TextView @JvmName("tvPeriodDayProperty") get() = getTvPeriodDay()
}
