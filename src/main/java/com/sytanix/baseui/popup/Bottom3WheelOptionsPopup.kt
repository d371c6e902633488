/*
 * Shows a bottom popup with three linked wheels that act as a year/month/day picker. The Builder
 * fills options1–3 with Option entries whose judgeValue marks the preselected item. initView turns
 * each list into a wheel and joins the preselected contents into a yyyy/MM/dd string for the age
 * subtitle. When a wheel scrolls, WheelItemSelected rebuilds the month and day wheels so no day
 * after today can be picked in the current year, and refreshes the subtitle. Confirm dismisses the
 * popup and reports only the three current wheel indices, not their texts.
 */
package com.sytanix.baseui.popup

import android.graphics.Typeface
import android.view.View
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.Beep
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baseui.databinding.BottomPopup3wheelBinding
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.utils.addZero
import com.sytanix.common.resource.R
import java.util.Calendar

class Bottom3WheelOptionsPopup : BaseBottomPopup<SimpleViewModel, BottomPopup3wheelBinding>(),
    View.OnClickListener {

    var title: String = ""
    /**
     * Filled by the Builder before the view is built; initView indexes each list directly, so each
     * list must be non-empty by then or it throws.
     */
    val options1 = ArrayList<Option>()
    val options2 = ArrayList<Option>()
    val options3 = ArrayList<Option>()

    /**
     * Created together with the popup from the application context; it is played on every wheel
     * change.
     */
    private var beep = Beep(AppContext.getInstance().getContext())

    fun interface OnItemSelectListener {
        fun onItemSelect(w1: Int, w2: Int, w3: Int)
    }

    /**
     * position is the entry's index in its own list, so initView can use it directly as a wheel
     * index and as an index back into the same list.
     */
    data class Option(
        val content: String,
        val position: Int,
        override var judgeValue: Boolean = false
    ) : Judgable {
        override fun judge(): Boolean = judgeValue
    }

    var onItemSelectListener: OnItemSelectListener? = null

    override fun getLayoutId() = com.sytanix.baseui.R.layout.bottom_popup_3wheel

    override fun initData() {
    }

    override fun initView() {
        var selectValue1 = 0
        var selectValue2 = 0
        var selectValue3 = 0

        // 第一个数据
        val options1Datas = ArrayList<String>()
        options1.forEach {
            options1Datas.add(it.content)
            // If several options are judged true, the last one wins; if none is, the wheel starts
            // at index 0.
            if (it.judge()) selectValue1 = it.position
        }
        val selectValueStr1 = options1[selectValue1].content
        initWheelView(binding.wheelView1, options1Datas, selectValue1)

        // 第二个数据
        val options2Datas = ArrayList<String>()
        options2.forEach {
            options2Datas.add(it.content)
            if (it.judge()) selectValue2 = it.position
        }
        // The three preselected contents are joined with slashes, e.g. "2020" + "05" + "17" gives
        // "2020/05/17", matching the pattern parsed in showSubTitleText.
        val selectValueStr2 = "$selectValueStr1/${options2[selectValue2].content}"
        initWheelView(binding.wheelView2, options2Datas, selectValue2)

        // 第三个数据
        val options3Datas = ArrayList<String>()
        options3.forEach {
            options3Datas.add(it.content)
            if (it.judge()) selectValue3 = it.position
        }
        val selectValueStr3 = "$selectValueStr2/${options3[selectValue3].content}"
        initWheelView(binding.wheelView3, options3Datas, selectValue3)

        binding.tvTitle.text = title
        showSubTitleText(selectValueStr3)
    }

    fun showSubTitleText(dayStr: String){
        // The result is the elapsed milliseconds since the parsed date; a date in the future gives
        // a negative value, which the branch below shows as 0 years 0 months.
        val subTitle = System.currentTimeMillis() - DateUtils.dateToStamp(dayStr, "yyyy/MM/dd")
        val ageSeconds = subTitle / 1000
        if (ageSeconds <= 0) {
            binding.tvSubTitle.text = getString(
                R.string.your_pet_age,
                0.toString(),
                0.toString()
            )
        } else {
            // 365-day years and 30-day months
            val ageYears = (ageSeconds / 31536000).toInt()
            // Example: ageSeconds 40,000,000 gives ageYears 1, then (40,000,000 − 31,536,000) /
            // 2,592,000 = 3.26, truncated to 3 months.
            val ageMonths = ((ageSeconds - 31536000 * ageYears) / 2592000).toInt()
            binding.tvSubTitle.text = getString(
                R.string.your_pet_age,
                ageYears.toString(),
                ageMonths.toString()
            )
        }
    }

    /**
     * Reads the wheel's current adapter, so it sees the rebuilt month and day lists rather than
     * options2 or options3.
     */
    private fun wheelText(wheelView: WheelView, index: Int): String {
        return wheelView.adapter.getItem(index).toString()
    }

    /**
     * Used both at startup and when a wheel is rebuilt; each call replaces the adapter and the
     * selection listener on that wheel.
     */
    private fun initWheelView(wheelView: WheelView, datas: ArrayList<String>, selectItem: Int) {
        wheelView.currentItem = selectItem
        wheelView.setCyclic(false)
        wheelView.setTextSize(16f)
        wheelView.setTextColorCenter(resources.getColor(R.color.secondaryTextColor))
        wheelView.setTextColorOut(resources.getColor(R.color.mainTextColor))
        wheelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        wheelView.setLineSpacingMultiplier(2.5f)
        wheelView.setDividerColor(resources.getColor(R.color.translucent))
        wheelView.setItemsVisibleCount(5)
        // The adapter keeps the passed list itself, so items come from datas at the moment they
        // are read.
        wheelView.adapter = object : WheelAdapter<String> {
            override fun getItem(index: Int): String {
                return datas[index]
            }

            override fun getItemsCount(): Int {
                return datas.size
            }

            override fun indexOf(o: String?): Int {
                return -1
            }
        }
        wheelView.setOnItemSelectedListener(WheelItemSelected(wheelView))
    }

    /**
     * One listener is attached per wheel; the wheel it holds is compared against the binding's
     * wheels to choose which branch runs.
     */
    inner class WheelItemSelected(private var wheelView: WheelView) : OnItemSelectedListener {
        override fun onItemSelected(index: Int) {
            val calendar = Calendar.getInstance()
            val nowYear = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so nowMonth + 1 is the month number shown on the
            // wheel.
            val nowMonth = Calendar.getInstance().get(Calendar.MONTH)
            val nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            beep.playAndVibrate()
            when (wheelView) {
                binding.wheelView1 -> {
                    val dayStr = "${options1[index].content}/01/01"
                    // Year contents must parse as integers, or toInt throws a
                    // NumberFormatException.
                    if (options1[index].content.toInt() == nowYear) {
                        // For the current year the day list is limited to today only in January
                        // (nowMonth 0); otherwise it uses the count DateUtils.getDaysOfMonth
                        // returns for "year/01/01".
                        val daysOfMonth = if (nowMonth == 0) nowDay else DateUtils.getDaysOfMonth(dayStr)
                        val dayDatas = ArrayList<String>()
                        (1..daysOfMonth).forEach {
                            dayDatas.add(addZero(it))
                        }
                        initWheelView(binding.wheelView3, dayDatas, 0)
                        val monthDatas = ArrayList<String>()
                        (1..nowMonth+1).forEach {
                            monthDatas.add(addZero(it))
                        }
                        initWheelView(binding.wheelView2, monthDatas, 0)
                    } else {
                        val daysOfMonth = DateUtils.getDaysOfMonth(dayStr)
                        val dayDatas = ArrayList<String>()
                        (1..daysOfMonth).forEach {
                            dayDatas.add(addZero(it))
                        }
                        initWheelView(binding.wheelView3, dayDatas, 0)
                        val monthDatas = ArrayList<String>()
                        (1..12).forEach {
                            monthDatas.add(addZero(it))
                        }
                        initWheelView(binding.wheelView2, monthDatas, 0)
                    }
                    // Both rebuilt wheels start at index 0, so the subtitle is computed from
                    // January 1 of the chosen year.
                    showSubTitleText(dayStr)
                }
                binding.wheelView2 -> {
                    // The year is taken from options1 because the year wheel's adapter is never
                    // replaced, so its index still matches options1.
                    val year = options1[binding.wheelView1.currentItem].content
                    val month = wheelText(binding.wheelView2, index)
                    val dayStr = "$year/$month/01"
                    // Only the current month of the current year limits days to today (1..nowDay);
                    // every other month gets its full day count.
                    if (month.toInt() == nowMonth + 1 && year.toInt() == nowYear) {
                        DateUtils.getDaysOfMonth(dayStr)
                        val dayDatas = ArrayList<String>()
                        (1..nowDay).forEach {
                            dayDatas.add(addZero(it))
                        }
                        initWheelView(binding.wheelView3, dayDatas, 0)
                    } else {
                        val daysOfMonth = DateUtils.getDaysOfMonth(dayStr)
                        val dayDatas = ArrayList<String>()
                        (1..daysOfMonth).forEach {
                            dayDatas.add(addZero(it))
                        }
                        initWheelView(binding.wheelView3, dayDatas, 0)
                    }
                    showSubTitleText(dayStr)
                }
                binding.wheelView3 -> {
                    // All three parts come from what the wheels currently show, so the string
                    // matches any rebuilt month and day lists.
                    val dayStr = "${options1[binding.wheelView1.currentItem].content}/${wheelText(binding.wheelView2, binding.wheelView2.currentItem)}/${wheelText(binding.wheelView3, index)}"
                    showSubTitleText(dayStr)
                }
            }
        }
    }

    override fun initListener() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.tvCancel -> {
                dismiss()
            }
            binding.tvConfirm -> {
                // The reported indices refer to the wheels' current contents; after a rebuild they
                // are positions in the generated month and day lists, not necessarily in options2
                // and options3.
                dismiss()
                onItemSelectListener?.onItemSelect(
                    binding.wheelView1.currentItem,
                    binding.wheelView2.currentItem,
                    binding.wheelView3.currentItem
                )
            }
        }
    }

    class Builder {
        /**
         * Each Builder owns one popup instance; every setter changes that instance, and create
         * returns the same object.
         */
        private var bottomPopup: Bottom3WheelOptionsPopup? = Bottom3WheelOptionsPopup()

        fun setTitle(title: String): Builder {
            bottomPopup?.title = title
            return this
        }

        /**
         * The default selected is evaluated as options[0], so an empty list throws unless a
         * selection is passed.
         */
        fun setOptions1(
            options: ArrayList<String>,
            selected: String = options[0]
        ): Builder {
            bottomPopup?.options1!!.clear()
            bottomPopup?.options1!!.addAll(getOptions(options, selected))
            return this
        }

        fun setOptions2(
            options: ArrayList<String>,
            selected: String = options[0]
        ): Builder {
            bottomPopup?.options2!!.clear()
            bottomPopup?.options2!!.addAll(getOptions(options, selected))
            return this
        }

        fun setOptions3(
            options: ArrayList<String>,
            selected: String = options[0]
        ): Builder {
            bottomPopup?.options3!!.clear()
            bottomPopup?.options3!!.addAll(getOptions(options, selected))
            return this
        }

        private fun getOptions(
            options: ArrayList<String>,
            selected: String = options[0]
        ): ArrayList<Option> {
            val optionList = ArrayList<Option>()
            // Matching is by string equality, so every entry equal to selected is judged true;
            // initView then keeps the last match.
            options.forEachIndexed { index, s ->
                optionList.add(Option(s, index, options[index] == selected))
            }
            return optionList
        }

        fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener): Builder {
            bottomPopup?.onItemSelectListener = onItemSelectListener
            return this
        }

        fun setBackgroundTransparent(isBackgroundTransparent: Boolean): Builder {
            bottomPopup?.isBackgroundTransparent = isBackgroundTransparent
            return this
        }

        fun setOnPopupDismissListener(onPopupDismissListener: BaseBottomPopup.OnPopupDismissListener): Builder {
            bottomPopup?.onPopupDismissListener = onPopupDismissListener
            return this
        }

        /**
         * Returns the same instance the setters changed, typed as the base popup.
         */
        fun create(): BaseBottomPopup<*, *> {
            return bottomPopup!!
        }
    }
}
