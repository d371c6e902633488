/*
 * Shows a bottom popup for choosing repeat days, with a list of three modes (every day, once,
 * custom) above a list of weekdays. The caller passes a map of weekday index to selection through
 * the Builder before the popup is shown. initView picks the starting mode from how many entries in
 * that map are true and fills both lists. Tapping a mode rewrites the weekday flags, and tapping a
 * weekday picks the matching mode again, using the shared options and weeOptions lists. Confirm
 * sends a new index-to-selection map to the listener and dismisses.
 */
package com.sytanix.baseui.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.BottompopupOptionsDayBinding
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.utils.ResourceUtil
import com.sytanix.baseui.utils.ext_isAllFalse
import com.sytanix.baseui.utils.ext_isAllTrue
import com.sytanix.baseui.utils.ext_setAllFalse
import com.sytanix.baseui.utils.ext_setAllValue
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.resource.R as CommonR

class BottomMultiOptionsDayPopup : BaseBottomPopup<SimpleViewModel, BottompopupOptionsDayBinding>(), View.OnClickListener {
    var title: String = ""

    override fun getLayoutId(): Int = R.layout.bottompopup_options_day

    override fun initView() {
        // Counts the true entries. For example, a 7-entry map with 3 true gives weekSize 3, which
        // is neither 7 nor 0, so mode 2 (custom) is chosen.
        val weekSize = selectedWeeks.filter {
            it.value
        }.size
        // 0: every day, 1: once, 2: custom weekdays
        var selected = 0
        // The full-selection test runs first, so an empty selectedWeeks (0 == 0) starts in mode 0
        // rather than mode 1.
        selected = if (weekSize == selectedWeeks.size) {
            0
        } else if (weekSize == 0) {
            1
        } else 2
        // Both lists are cleared before they are refilled, so calling initView again does not
        // duplicate rows.
        options.clear()
        listOf(
            getString(CommonR.string.everyday),
            getString(CommonR.string.launch_once),
            getString(CommonR.string.custom)
        ).forEachIndexed { index, s ->
            options.add(Option(s, index, index == selected))
        }
        binding.rvOptions.layoutManager = LinearLayoutManager(context)
        binding.rvOptions.adapter = OptionsAdapter(requireContext(), options)

        weeOptions.clear()
        // Each weekday text index is looked up in selectedWeeks with !!, so the map must hold a
        // key for every index the week text list returns, or this throws.
        context?.let { ResourceUtil.getWeekText(it) }?.forEachIndexed { index, s ->
            weeOptions.add(Option(s, index, selectedWeeks[index]!!))
        }
        binding.rvOptionsWeek.layoutManager = LinearLayoutManager(context)
        binding.rvOptionsWeek.adapter = WeekOptionsAdapter(requireContext(), weeOptions)

        binding.tvPTitle.text = title
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.tvCancel) {
            dismiss()
        } else if (v == binding.tvConfirm) {
            // Keys are weeOptions positions, which are the same indices the input map used.
            val hashMap: HashMap<Int, Boolean> = hashMapOf()
            weeOptions.forEachIndexed { index, option ->
                hashMap[index] = option.judge()
            }
            onConfirmClickListener?.onConfirmClick(hashMap)
            dismiss()
        }
    }

    var onConfirmClickListener: OnConfirmClickListener? = null

    /**
     * The popup is built eagerly and each setter writes straight into that one instance. create
     * returns that same object every time.
     */
    class Builder() {
        private var bottomPopup: BottomMultiOptionsDayPopup? = BottomMultiOptionsDayPopup()
        fun setTitle(title: String): Builder {
            bottomPopup?.title = title
            return this
        }

        fun setSelectedWeek(weeks: HashMap<Int, Boolean>): Builder {
            bottomPopup?.selectedWeeks = weeks
            return this
        }

        fun setConfirmClickListener(onConfirmClickListener: OnConfirmClickListener): Builder {
            bottomPopup?.onConfirmClickListener = onConfirmClickListener
            return this
        }

        fun setBackgroundTransparent(isBackgroundTransparent: Boolean): Builder {
            bottomPopup?.isBackgroundTransparent = isBackgroundTransparent
            return this
        }

        fun putBundle(bundle: Bundle): Builder {
            bottomPopup?.arguments = bundle
            return this
        }

        /**
         * Adds the value to the existing arguments, or creates a new Bundle if there are none. A
         * later putBundle call replaces everything added here.
         */
        fun putString(key: String, value: String?): Builder {
            bottomPopup?.arguments?.apply {
                putString(key, value)
            } ?: run {
                bottomPopup?.arguments = Bundle().apply {
                    putString(key, value)
                }
            }
            return this
        }

        fun setOnPopupDismissListener(onPopupDismissListener: BaseBottomPopup.OnPopupDismissListener): Builder {
            bottomPopup?.onPopupDismissListener = onPopupDismissListener
            return this
        }

        fun create(): BaseBottomPopup<*, *> {
            return bottomPopup!!
        }
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(map: HashMap<Int, Boolean>)
    }

    inner class OptionsAdapter(
        mContext: Context,
        optionsList: ArrayList<Option>,
        layoutId: Int = R.layout.item_bottompopup_options,
    ) : CommonAdapter<Option>(mContext, optionsList, layoutId) {
        override fun bindData(holder: ViewHolder, data: Option, position: Int) {
            holder.setText(R.id.tvOptions, data.content)
            holder.getView<ImageView>(R.id.ivSelected).setImageResource(if (data.judge()) CommonR.drawable.ic_checked else CommonR.drawable.ic_unchecked)
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Selection is reset only when an unselected mode is tapped. Tapping the mode
                    // that is already selected still runs the weekday rules below.
                    if (!data.judge()) {
                        ext_setAllFalse(mData)
                        data.judgeValue = true
                        notifyDataSetChanged()
                    }

                    // Every day marks all weekdays selected.
                    if (position == 0) {
                        ext_setAllValue(weeOptions, true)
                        (binding.rvOptionsWeek.adapter!! as WeekOptionsAdapter).notifyDataSetChanged()
                    }

                    // Once clears every weekday.
                    if (position == 1) {
                        ext_setAllFalse(weeOptions)
                        (binding.rvOptionsWeek.adapter!! as WeekOptionsAdapter).notifyDataSetChanged()
                    }
                    if (position == 2) {
                        // Switching to custom from all-selected keeps only the first weekday. For
                        // example, 7 true becomes only index 0 true, so the all-false check below
                        // then finds a true entry and does nothing more.
                        if (ext_isAllTrue(weeOptions)) {
                            ext_setAllFalse(weeOptions)
                            weeOptions[0].judgeValue = true
                            (binding.rvOptionsWeek.adapter!! as WeekOptionsAdapter).notifyDataSetChanged()
                        }
                        // Custom with no weekday selected turns on the first weekday, so custom
                        // never leaves the list empty.
                        if (ext_isAllFalse(weeOptions)) {
                            weeOptions[0].judgeValue = true
                            (binding.rvOptionsWeek.adapter!! as WeekOptionsAdapter).notifyDataSetChanged()
                        }
                    }
                }
            })
        }

    }

    inner class WeekOptionsAdapter(
        mContext: Context,
        optionsList: ArrayList<Option>,
        layoutId: Int = R.layout.item_bottompopup_options,
    ) : CommonAdapter<Option>(mContext, optionsList, layoutId) {
        override fun bindData(holder: ViewHolder, data: Option, position: Int) {
            holder.setText(R.id.tvOptions, "    " + data.content)
            holder.setTextColor(R.id.tvOptions, if (data.judge()) CommonR.color.secondaryTextColor else CommonR.color.mainTextColor)
            holder.getView<ImageView>(R.id.ivSelected).setImageResource(if (data.judge()) CommonR.drawable.ic_checked else CommonR.drawable.ic_unchecked)
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Toggles this weekday and then works out the mode from the whole list. For
                    // example, unchecking one of 7 checked days leaves 6 true, so options[2]
                    // (custom) becomes selected.
                    data.judgeValue = !data.judge()
                    notifyItemChanged(position)
                    // Keep the top option list in sync with the weekday selection
                    val optionsAdapter = binding.rvOptions.adapter!! as OptionsAdapter
                    // All modes are cleared first, so exactly one of the three branches below
                    // marks the single selected mode.
                    ext_setAllFalse(options)
                    if (ext_isAllTrue(mData)) {
                        options[0].judgeValue = true
                    } else if (ext_isAllFalse(mData)) {
                        options[1].judgeValue = true
                    } else options[2].judgeValue = true

                    optionsAdapter.notifyDataSetChanged()
                }
            })
        }

    }

    /**
     * Both lists are owned by the popup and shared by both adapters. Each adapter edits the
     * other's list and then refreshes that adapter directly.
     */
    val options = arrayListOf<Option>()
    val weeOptions = arrayListOf<Option>()
    /**
     * Must be set before initView runs. Its keys are weekday indices that match the week text
     * positions.
     */
    var selectedWeeks: HashMap<Int, Boolean> = hashMapOf()
}
