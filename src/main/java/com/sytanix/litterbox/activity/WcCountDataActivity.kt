/*
 * Shows a device's litter-box statistics: a strip of pets, a grid of period types, and a
 * ViewPager2 that pages through one fragment per period, with the newest page last. initView reads
 * the device id and the isWcCount flag from the intent, sets the titles and icon, and wires both
 * lists so that tapping an item changes pid or currentType and calls switchPeriod. initData loads
 * the device's pet list, selects the first pet (or adds a placeholder when none exist) and builds
 * the first set of pages. switchPeriod discards the old adapter and page-change callback, builds
 * fresh fragments for the chosen type and jumps to the newest page. On each page selection the
 * fragment is asked to load records, after waiting for it to be attached if needed.
 */
package com.sytanix.litterbox.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.model.GetDevicePetListBean
import com.sytanix.basesdk.pet.bean.Pet
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_setLeftImageResource
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.dev.litterbox.R
import com.sytanix.dev.litterbox.databinding.ActivityWcCountDataBinding
import com.sytanix.litterbox.adapter.PeriodAdapter
import com.sytanix.litterbox.adapter.PetAdapter
import com.sytanix.litterbox.fragment.MonthWcRecordDataFragment
import com.sytanix.litterbox.fragment.WeekWcRecordDataFragment
import com.sytanix.litterbox.fragment.YearWcRecordDataFragment
import com.sytanix.litterbox.viewmodel.LitterBoxViewModel

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.sytanix.common.resource.R as CR

class WcCountDataActivity :
    BaseCustomActivity<LitterBoxViewModel, ActivityWcCountDataBinding>(),
    View.OnClickListener {

    companion object {
        private const val IS_WC_COUNT = "wcCount"
        const val DID = "did"
        /**
         * Starts this screen for one device; isWcCount picks the wc_record title with the WC icon
         * when true, or the average_wc title with the clock icon when false.
         */
        fun launch(activity: Activity, did: String, isWcCount: Boolean = true) {
            val intent = Intent()
                .putExtra(DID, did)
                .putExtra(IS_WC_COUNT, isWcCount)
            ActivityLaunchUtils.launchByActivity(
                activity,
                WcCountDataActivity::class.java,
                intent
            )
        }
    }

    /**
     * Kept as text from the intent and parsed with toInt() only when the pet list is requested.
     */
    private var did: String = "0"

    // one day in milliseconds
    private val day: Int = 86400000

    // daily、weekly、monthly
    private var currentType: String = "daily"

    /**
     * Id of the selected pet, passed to every fragment switchPeriod builds; it stays "0" until a
     * non-empty pet list arrives.
     */
    private var pid: String = "0"

    override fun layoutContentId() = R.layout.activity_wc_count_data

    /**
     * Relies on did already holding the id read from the intent in initView.
     */
    override fun initData() {
        val send = GetDevicePetListBean.Send(did.toInt())
        mViewModel.successLoadingCall<GetDevicePetListBean.Result?>(send) {
            // A null result or null rows leaves the pet strip empty and builds no pages.
            it?.rows?.let { list ->
                if (list.isNotEmpty()) {
                    // The first pet becomes the selection: its id goes into pid and judgeValue is
                    // set on that entry before the list reaches the adapter.
                    pid = list[0].id
                    list[0].judgeValue = true
                    // Pages are built before the pet strip is filled, using the pid just set.
                    switchPeriod()
                    (binding.rvPets.adapter as PetAdapter).setData(list)
                } else {
                    // With no pets, a placeholder named with unkown_pet is shown and marked, while
                    // pid keeps its previous value, so pages still use "0" on a first load.
                    val unknown =
                        Pet(name = getString(CR.string.unkown_pet))
                    unknown.judgeValue = true
                    list.add(unknown)
                    switchPeriod()
                    (binding.rvPets.adapter as PetAdapter).setData(list)
                }
            }
        }
    }

    private var isWcCount = true

    private fun getShowText(): String =
        getString(if (isWcCount) CR.string.wc_record else CR.string.average_wc)

    @DrawableRes
    private fun getShowIcon() =
        if (isWcCount) R.drawable.ic_wc_dark else R.drawable.ic_clock_dark

    override fun initView() {
        super.initView()
        // Reads the same key as DID; when the extra is missing, did becomes "".
        did = intent.getStringExtra("did") ?: ""
        isWcCount = intent.getBooleanExtra(IS_WC_COUNT, true)
        titleView.text = getShowText()
        binding.tvTopTitle.text = getShowText()
        binding.tvTopTitle.ext_setLeftImageResource(getShowIcon())

        // Three columns; the adapter starts empty.
        binding.rvPeriod.layoutManager = GridLayoutManager(this, 3)
        binding.rvPeriod.adapter = PeriodAdapter(this, arrayListOf())
        (binding.rvPeriod.adapter as PeriodAdapter).onItemClickListener = (object :
            PeriodAdapter.OnItemClickListener {
            override fun onClick(period: PeriodAdapter.Period) {
                // Only "daily", "weekly" and "monthly" build pages; any other type makes
                // switchPeriod do nothing and leaves the current pages in place.
                currentType = period.type
                switchPeriod()
            }
        })

        binding.rvPets.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPets.adapter = PetAdapter(this, arrayListOf())
        (binding.rvPets.adapter as PetAdapter).onItemClickListener = (object :
            PetAdapter.OnItemClickListener {
            // Changing pets rebuilds every page of the current period type with the new pid.
            override fun onClick(pet: Pet) {
                pid = pet.id
                switchPeriod()
            }
        })
    }

    /**
     * One callback field per period type, so clearPageChangeCallback can unregister whichever one
     * was registered last.
     */
    private var weekOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var yearOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var monthOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private fun clearPageChangeCallback() {
        weekOnPageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        yearOnPageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        monthOnPageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
    }

    /**
     * Pending wait for a page that was not yet attached; each new selection cancels it, so only
     * the latest selected page loads once attached.
     */
    private var waitJob: Job? = null

    /**
     * Polls isAdded every 500 ms for up to 10000 ms (at most 20 checks) behind a loading
     * indicator, and returns on attach or on timeout; callers check isAdded again. Example: a
     * fragment attached after 1.2 s ends the loop after three delays with current = 1500.
     */
    private suspend fun blockWaitFragmentAdd(fragment: Fragment) {
        showLoading()
        var current = 0
        val interval = 500L
        val timeout = 10000
        while (!fragment.isAdded) {
            delay(interval)
            current += interval.toInt()
            if (current >= timeout) break
        }
        LogTools.debug(TAG, "wait:$fragment current:$current")
        dismissLoading()
    }

    /**
     * Rebuilds the pager for currentType: "daily" gives 101 seven-day pages, "weekly" one page per
     * month and "monthly" one page per year, each ordered oldest to newest.
     */
    private fun switchPeriod() {
        when (currentType) {
            "daily" -> {
                val dayStart = DateUtils.getDay000000()
                // one page per 7-day period, going back 101 periods
                val intervalStart = dayStart - 6 * day
                val dayEnd = DateUtils.getDay235959()

                val weekFragments = mutableListOf<WeekWcRecordDataFragment>()
                repeat(101) { i ->
                    val start = intervalStart - i * 7L * day
                    val end = dayEnd - i * 7L * day
                    weekFragments.add(
                        WeekWcRecordDataFragment.newInstance(
                            did, pid,
                            start, end, isWcCount
                        )
                    )
                }
                // Built newest-first, then reversed so index 0 is the oldest week and lastIndex is
                // the current one.
                weekFragments.reverse()

                binding.viewPager.offscreenPageLimit = 3
                // A new adapter replaces all previous pages; createFragment hands back the
                // prebuilt instances instead of making new ones.
                binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount() = weekFragments.size
                    override fun createFragment(position: Int) = weekFragments[position]
                }

                // Without this, the previous type's callback would stay registered and index its
                // own list with positions from the new pager.
                clearPageChangeCallback()
                weekOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val fragment = weekFragments[position]
                        if (fragment.isAdded) {
                            // Week pages call getRecords(true); month and year pages call it with
                            // no argument.
                            fragment.getRecords(true)
                        } else {
                            if (waitJob?.isActive == true) waitJob?.cancel()
                            waitJob = mViewModel.scope.launch {
                                blockWaitFragmentAdd(fragment)
                                if (fragment.isAdded) fragment.getRecords(true)
                            }
                        }
                    }
                }

                // Registered before the jump below, so selecting the newest page can reach this
                // callback.
                binding.viewPager.registerOnPageChangeCallback(weekOnPageChangeCallback!!)
                binding.viewPager.currentItem = weekFragments.lastIndex
            }
            "weekly" -> {
                val monthFragments = mutableListOf<MonthWcRecordDataFragment>()
                // Months run from January 2000 through the current month, with Calendar's 0-based
                // index; if the current month index is 2, the current year adds three pages
                // (months 0, 1 and 2).
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val firstYear = 2000
                for (year in firstYear..currentYear) {
                    for (month in 0..11) {
                        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
                            if (month > Calendar.getInstance().get(Calendar.MONTH)) continue
                        }
                        monthFragments.add(
                            MonthWcRecordDataFragment.newInstance(did, pid, year, month, isWcCount)
                        )
                    }
                }

                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount() = monthFragments.size
                    override fun createFragment(position: Int) = monthFragments[position]
                }

                clearPageChangeCallback()
                monthOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val fragment = monthFragments[position]
                        if (fragment.isAdded) {
                            fragment.getRecords()
                        } else {
                            if (waitJob?.isActive == true) waitJob?.cancel()
                            waitJob = mViewModel.scope.launch {
                                blockWaitFragmentAdd(fragment)
                                if (fragment.isAdded) fragment.getRecords()
                            }
                        }
                    }
                }

                binding.viewPager.registerOnPageChangeCallback(monthOnPageChangeCallback!!)
                binding.viewPager.currentItem = monthFragments.lastIndex
            }
            "monthly" -> {
                val yearFragments = mutableListOf<YearWcRecordDataFragment>()
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val firstYear = 2000
                // One page per year from 2000 through the current year, so there are currentYear -
                // 1999 pages.
                for (year in firstYear..currentYear) {
                    yearFragments.add(YearWcRecordDataFragment.newInstance(did, pid, year, isWcCount))
                }

                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount() = yearFragments.size
                    override fun createFragment(position: Int) = yearFragments[position]
                }

                clearPageChangeCallback()
                yearOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val fragment = yearFragments[position]
                        if (fragment.isAdded) {
                            fragment.getRecords()
                        } else {
                            if (waitJob?.isActive == true) waitJob?.cancel()
                            waitJob = mViewModel.scope.launch {
                                blockWaitFragmentAdd(fragment)
                                if (fragment.isAdded) fragment.getRecords()
                            }
                        }
                    }
                }

                binding.viewPager.registerOnPageChangeCallback(yearOnPageChangeCallback!!)
                binding.viewPager.currentItem = yearFragments.lastIndex
            }
        }
    }

    override fun initListener() {
        // The two arrows step the pager one page toward older or newer data.
        val views = arrayListOf(binding.ivArrowLeft, binding.ivArrowRight)
        views.forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivArrowLeft -> {
                binding.viewPager.currentItem -= 1
            }
            binding.ivArrowRight -> {
                // At the last page, or with no adapter (itemCount 0 gives a bound of -1), the
                // pager stays put and a toast says the data is already the newest.
                if (binding.viewPager.currentItem < ((binding.viewPager.adapter as? FragmentStateAdapter)?.itemCount ?: 0) - 1) {
                    binding.viewPager.currentItem += 1
                } else {
                    ToastUtil.showToast(getString(CR.string.already_newest_data))
                }
            }
        }
    }

    /**
     * Expose the rvBottom list and the tvDayPeriod text of this screen's binding to other code.
     */
    val rvCoo: RecyclerView get() = binding.rvBottom
    val tvPeriodDay: TextView get() = binding.tvDayPeriod
}
