/*
 * A bottom popup that shows four wheel pickers side by side and reports the chosen index of each.
 * The Builder creates one popup at once, fills its four option lists, title and listeners, and
 * create hands that same instance back. When the binding exists, initView turns each Option list
 * into plain strings, finds the marked entry and sets up its wheel with it. Scrolling any wheel
 * plays a beep and vibration; confirm dismisses and passes the four current indices to the
 * listener, while cancel only dismisses.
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
import com.sytanix.baseui.databinding.BottomPopup4wheelBinding
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel

class Bottom4WheelOptionsPopup : BaseBottomPopup<SimpleViewModel, BottomPopup4wheelBinding>(), View.OnClickListener {

    /**
     * Copied into tvTitle at the end of initView, so it must be set before the view is built;
     * empty by default.
     */
    var title: String = ""
    val options1 = arrayListOf<Option>()
    /**
     * Built at construction from the app context and shared by the listeners of all four wheels.
     */
    private val beep: Beep = Beep(AppContext.getInstance().context)
    val options2 = arrayListOf<Option>()
    val options3 = arrayListOf<Option>()
    val options4 = arrayListOf<Option>()
    // 点击确认按钮后会响应该回调
    var onItemSelectListener: OnItemSelectListener? = null

    class Builder {
        /**
         * Every setter writes to this one instance; it is private and only assigned here, so the
         * !! calls below find it non-null.
         */
        private var bottomPopup: Bottom4WheelOptionsPopup? = Bottom4WheelOptionsPopup()

        fun setTitle(title: String): Builder {
            bottomPopup?.title = title
            return this
        }

        /**
         * The default selected reads options[0], so leaving it out with an empty list throws;
         * clear before addAll makes a second call replace the first call's entries.
         */
        fun setOptions1(options: ArrayList<String>, selected: String = options[0]): Builder {
            bottomPopup?.options1!!.clear()
            bottomPopup?.options1!!.addAll(getOptions(options, selected))
            return this
        }

        fun setOptions2(options: ArrayList<String>, selected: String = options[0]): Builder {
            bottomPopup?.options2!!.clear()
            bottomPopup?.options2!!.addAll(getOptions(options, selected))
            return this
        }

        fun setOptions3(options: ArrayList<String>, selected: String = options[0]): Builder {
            bottomPopup?.options3!!.clear()
            bottomPopup?.options3!!.addAll(getOptions(options, selected))
            return this
        }

        fun setOptions4(options: ArrayList<String>, selected: String = options[0]): Builder {
            bottomPopup?.options4!!.clear()
            bottomPopup?.options4!!.addAll(getOptions(options, selected))
            return this
        }

        /**
         * Marks every entry whose text equals selected; for ["a","b","a"] with "a", positions 0
         * and 2 are marked, and if selected is absent none are.
         */
        private fun getOptions(options: ArrayList<String>, selected: String = options[0]): ArrayList<Option> {
            return ArrayList<Option>().also { list ->
                options.forEachIndexed { position, option ->
                    list.add(
                        Option(
                            content = option,
                            position = position,
                            judgeValue = options[position] == selected
                        )
                    )
                }
            }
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
         * Returns the same popup on every call rather than a new one.
         */
        fun create(): BaseBottomPopup<*, *> {
            return bottomPopup!!
        }
    }

    override fun getLayoutId() = R.layout.bottom_popup_4wheel

    override fun initView() {
        // Stays 0 when no option is marked; when several are marked the loop keeps overwriting, so
        // the last one wins, e.g. 2 in the ["a","b","a"] case.
        var select = 0
        val items1 = options1.mapTo(ArrayList<String>()) {
            if (it.judge()) {
                select = it.position
            }
            it.content
        }
        // The same string-mapping and start-index steps repeat below for wheels two to four.
        initWheelView(binding.wheelView1, items1, select)

        var select2 = 0
        val items2 = options2.mapTo(ArrayList<String>()) {
            if (it.judge()) {
                select2 = it.position
            }
            it.content
        }
        initWheelView(binding.wheelView2, items2, select2)

        var select3 = 0
        val items3 = options3.mapTo(ArrayList<String>()) {
            if (it.judge()) {
                select3 = it.position
            }
            it.content
        }
        initWheelView(binding.wheelView3, items3, select3)

        var select4 = 0
        val items4 = options4.mapTo(ArrayList<String>()) {
            if (it.judge()) {
                select4 = it.position
            }
            it.content
        }
        initWheelView(binding.wheelView4, items4, select4)
        binding.tvTitle.text = title
    }

    /**
     * Attached to each wheel and called when its selection changes; it plays the sound and
     * vibration whatever the index.
     */
    inner class WheelItemSelected(private var wheelView: WheelView) : OnItemSelectedListener {
        override fun onItemSelected(index: Int) {
            beep.playAndVibrate()
        }
    }

    private fun initWheelView(
        wheelView: WheelView,
        items: ArrayList<String>,
        currentItem: Int
    ) {
        // The start index is the position found in initView, 0 by default, so an empty list still
        // gets index 0.
        wheelView.currentItem = currentItem
        //设置是否循环滚动
        wheelView.setCyclic(false)
        // 设置字体大小
        wheelView.setTextSize(16f)
        // 设置原点内文字颜色
        wheelView.setTextColorCenter(resources.getColor(com.sytanix.common.resource.R.color.secondaryTextColor))
        // 设置原点外文字颜色
        wheelView.setTextColorOut(resources.getColor(com.sytanix.common.resource.R.color.mainTextColor))
        // 设置字体为粗体
        wheelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // 设置行间距
        wheelView.setLineSpacingMultiplier(2.5f)
        // 设置分割线颜色
        wheelView.setDividerColor(resources.getColor(com.sytanix.common.resource.R.color.translucent))
        // 设置显示的item数目
        wheelView.setItemsVisibleCount(5)
        //设置数据
        wheelView.setAdapter(object : WheelAdapter<String> {
            // The adapter reads the items list passed in, so its size bounds the indices getItem
            // receives.
            override fun getItemsCount(): Int {
                return items.size
            }

            override fun getItem(index: Int): String {
                return items[index]
            }

            // Returns -1 for any value; the wheel is backed only by the count and getItem.
            override fun indexOf(o: String): Int {
                return -1
            }
        })
        wheelView.setOnItemSelectedListener(WheelItemSelected(wheelView))
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    /**
     * Compares against the bound views, so any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.tvCancel) {
            dismiss()
        } else if (v == binding.tvConfirm) {
            // Dismisses before calling back; the values reported are wheel indices into the
            // original option lists, not the strings, so the caller maps them back.
            dismiss()
            onItemSelectListener?.onItemSelect(
                binding.wheelView1.currentItem,
                binding.wheelView2.currentItem,
                binding.wheelView3.currentItem,
                binding.wheelView4.currentItem
            )
        }
    }

    /*
    为每个选项标注位置信息
     */
    data class Option(
        val content: String,
        val position: Int,
        override var judgeValue: Boolean = false
    ) : Judgable {
        /**
         * True only for entries getOptions marked as equal to the selected text.
         */
        override fun judge(): Boolean = judgeValue
    }

    /**
     * A fun interface, so setOnItemSelectListener can take a Kotlin lambda.
     */
    fun interface OnItemSelectListener {
        fun onItemSelect(w1: Int, w2: Int, w3: Int, w4: Int)
    }


}
