/*
 * Bottom popup showing a title and two side-by-side wheel pickers, and reporting the chosen left
 * and right indices on confirm. The nested Builder fills one popup's title, option lists and
 * listeners, and create() hands that popup back. Each string list becomes Option entries, flagged
 * where they equal the chosen string. initView turns each Option list back into strings plus a
 * starting position and sets up both WheelViews the same way. Cancel and confirm both dismiss;
 * only confirm calls onItemSelectListener with the wheels' current items.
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
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.BottomPopup2wheelBinding
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel

/**
 * 带有顶部栏+左右选项列表底部弹窗
 */
class Bottom2WheelOptionsPopup : BaseBottomPopup<SimpleViewModel, BottomPopup2wheelBinding>(), View.OnClickListener {

    /**
     * Created with the popup; it plays a sound and vibrates on every wheel scroll.
     */
    private var beep: Beep = Beep(AppContext.getInstance().context)
    var title: String = ""
    /**
     * Filled by the Builder before the view exists; initView reads options1 for the left wheel and
     * options2 for the right.
     */
    val options1 = ArrayList<Option>()
    val options2 = ArrayList<Option>()
    /**
     * When null, confirm only dismisses the popup.
     */
    var onItemSelectListener: OnItemSelectListener? = null

    /**
     * Each Builder creates one popup up front; every setter mutates it, and create() returns that
     * same instance each time it is called.
     */
    class Builder {
        private var bottomPopup: Bottom2WheelOptionsPopup? = Bottom2WheelOptionsPopup()

        fun setTitle(title: String): Builder {
            bottomPopup?.title = title
            return this
        }

        /**
         * Turns the index into its string and delegates to the string overload; e.g. ["A","B","C"]
         * with selectedPosition 1 marks "B". An index outside the list, or an empty list, throws.
         */
        fun setLeftOptions(options: ArrayList<String>, selectedPosition: Int = 0): Builder {
            setLeftOptions(options, options[selectedPosition])
            return this
        }

        /**
         * Replaces any earlier left options instead of appending; the right-side setters do the
         * same for options2.
         */
        fun setLeftOptions(options: ArrayList<String>, selected: String = options[0]): Builder {
            bottomPopup?.options1!!.clear()
            bottomPopup?.options1!!.addAll(getOptions(options, selected))
            return this
        }

        fun setRightOptions(options: ArrayList<String>, selectedPosition: Int = 0): Builder {
            setRightOptions(options, options[selectedPosition])
            return this
        }

        fun setRightOptions(options: ArrayList<String>, selected: String = options[0]): Builder {
            bottomPopup?.options2!!.clear()
            bottomPopup?.options2!!.addAll(getOptions(options, selected))
            return this
        }

        /**
         * Wraps each string with its index and a flag set by string equality, so every copy of the
         * selected text is flagged; e.g. ["08","09","08"] with "08" flags positions 0 and 2.
         */
        private fun getOptions(options: ArrayList<String>, selected: String = options[0]): ArrayList<Option> {
            val newOptions = ArrayList<Option>()
            for (i in options.indices) {
                newOptions.add(Option(options[i], i, options[i] == selected))
            }
            return newOptions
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
         * Returns the same popup every setter changed, typed as its BaseBottomPopup base.
         */
        fun create(): BaseBottomPopup<*, *> {
            return bottomPopup!!
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bottom_popup_2wheel
    }

    /**
     * The wheels get copies of the option strings, so options changed after this runs are not
     * shown.
     */
    override fun initView() {
        //加载左侧数据
        var selectPosition = 0
        val items1 = ArrayList<String>()
        for (item1 in options1) {
            items1.add(item1.content)
            if (item1.judge()) {
                selectPosition = item1.position
            }
        }
        binding.leftWheelView.apply {
            initWheelView(this, items1, selectPosition)
        }
        //加载右侧数据
        selectPosition = 0
        val items2 = ArrayList<String>()
        for (item2 in options2) {
            items2.add(item2.content)
            if (item2.judge()) {
                selectPosition = item2.position
            }
        }
        binding.rightWheelView.apply {
            initWheelView(this, items2, selectPosition)
        }
        //设置标题和描述
        binding.tvTitle.text = title
        binding.tvHour.text = ""
        binding.tvMinute.text = ""
    }

    /**
     * Shared setup for both wheels; the adapter reads the given list directly, so the wheel shows
     * exactly the strings collected in initView.
     */
    private fun initWheelView(wheelView: WheelView, items: ArrayList<String>, currentItem: Int) {
        wheelView.apply {
            //设置显示的值
            this.currentItem = currentItem
            //不滚循环
            setCyclic(false)
            // 设置文字的大小
            setTextSize(16f)
            //设置选中颜色
            setTextColorCenter(resources.getColor(com.sytanix.common.resource.R.color.secondaryTextColor))
            //设置未选中颜色
            setTextColorOut(resources.getColor(com.sytanix.common.resource.R.color.mainTextColor))
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            // 设置每item之间间隔的大小
            setLineSpacingMultiplier(2.5f)
            //分隔线的颜色
            setDividerColor(resources.getColor(com.sytanix.common.resource.R.color.translucent))
            //设置item的显示高度，设置为奇数，以保证中间的是被选中的
            setItemsVisibleCount(5)
            //设置每栏的值
            adapter = object : WheelAdapter<String> {
                override fun getItemsCount(): Int {
                    return items.size
                }

                override fun getItem(index: Int): String {
                    return items[index]
                }

                // Lookup by value returns -1 for every input.
                override fun indexOf(o: String?): Int {
                    return -1
                }
            }
            // Each wheel gets its own listener holding that wheel, so the handler can tell left
            // from right.
            setOnItemSelectedListener(WheelItemSelected(wheelView = wheelView))
        }
    }

    override fun initData() {
        // do nothing
    }

    override fun initListener() {
        binding.apply {
            tvCancel.setOnClickListener(this@Bottom2WheelOptionsPopup)
            tvConfirm.setOnClickListener(this@Bottom2WheelOptionsPopup)
        }
    }

    /**
     * Matches the clicked view against the two text views; any other view is ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.tvCancel -> {
                dismiss()
            }
            binding.tvConfirm -> {
                dismiss()
                // The indices point into options1 and options2; e.g. the third left item and the
                // first right item are reported as (2, 0).
                onItemSelectListener?.onItemSelect(
                        binding.leftWheelView.currentItem,
                        binding.rightWheelView.currentItem
                )
            }
        }
    }

    /**
     * 滚轮选中时播放提示音并振动
     */
    inner class WheelItemSelected(var wheelView: WheelView) : OnItemSelectedListener {
        /**
         * The index is unused; the same feedback fires for either wheel.
         */
        override fun onItemSelected(index: Int) {
            beep.playAndVibrate()
            when (wheelView) {
                binding.leftWheelView -> {

                }
                binding.rightWheelView -> {

                }
            }
        }
    }

    /**
     * Receives the zero-based left and right wheel indices at confirm time.
     */
    interface OnItemSelectListener {
        fun onItemSelect(left: Int, right: Int)
    }

    /**
     * position is the entry's index in the Builder's source list, and judgeValue marks the
     * selected entry; judge() returns that flag for Judgable.
     */
    data class Option(
            val content: String,
            val position: Int,
            override var judgeValue: Boolean = false
    ) : Judgable {
        override fun judge(): Boolean {
            return judgeValue
        }
    }
}
