/*
 * Shows a bottom popup with a wheel of text options, an optional unit label and an optional toggle
 * checkbox, all set up through the nested Builder. The Builder writes the title, unit, toggle
 * state and Option entries into the popup's fields, and initView then copies them into the bound
 * views and starts the wheel at the option whose judge() is true. Scrolling the wheel only plays a
 * beep and vibration. Tapping confirm reads the wheel's current index and passes it to
 * onItemSelectListener, along with the checkbox state when the toggle is shown, while checkbox
 * changes go straight to onCheckListener.
 */
package com.sytanix.baseui.popup

import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.Beep
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.BottomPopupWheelBinding
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.baseui.mvvm.base.SimpleViewModel

class BottomWheelOptionsPopup : BaseBottomPopup<SimpleViewModel, BottomPopupWheelBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val beep = Beep(AppContext.getInstance().context)
    /**
     * Starting checkbox state, applied to cbToggle only when isShowToggle is true.
     */
    private var isChecked = false
    private var isShowToggle = false
    private var title = ""
    private var uint = ""
    /**
     * Filled by Builder.setOptions, where each position equals the entry's index in this list and
     * judgeValue marks the starting item.
     */
    private val options = arrayListOf<Option>()
    var onCheckListener: OnCheckListener? = null
    var onItemSelectListener: OnItemSelectListener? = null


    override fun getLayoutId() = R.layout.bottom_popup_wheel

    override fun initView() {
        initWheelView()
        binding.tvTitle.text = title

        if (uint.isNotEmpty()) {
            binding.tvUnit.text = uint
        } else {
            binding.tvUnit.text = ""
        }

        // When the toggle is hidden, cbToggle's visibility and checked state are left untouched
        // here.
        if (isShowToggle) {
            binding.cbToggle.visibility = View.VISIBLE
            binding.cbToggle.isChecked = isChecked
        }
    }

    private fun initWheelView() {
        val list = arrayListOf<String>()
        var currentItem = 0
        for (option in options) {
            list.add(option.content)
            // If no option is marked, currentItem stays 0, and if several are marked the last one
            // wins: options a, b, a with "a" selected start at index 2.
            if (option.judge()) {
                currentItem = option.position
            }
        }
        initWheelView(binding.wheelView, list, currentItem)
    }

    private fun initWheelView(
        wheelView: WheelView,
        items: ArrayList<String>,
        currentItem: Int
    ) {
        wheelView.currentItem = currentItem
        wheelView.setCyclic(false)
        wheelView.setTextSize(16F)
        wheelView.setTextColorCenter(resources.getColor(com.sytanix.common.resource.R.color.secondaryTextColor))
        wheelView.setTextColorOut(resources.getColor(com.sytanix.common.resource.R.color.mainTextColor))
        wheelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        wheelView.setLineSpacingMultiplier(2.5F)
        wheelView.setDividerColor(resources.getColor(com.sytanix.common.resource.R.color.translucent))
        wheelView.setItemsVisibleCount(5)

        // The adapter reads straight from items, so the wheel index of an entry equals its
        // Option.position.
        wheelView.adapter = object : WheelAdapter<String> {
            override fun getItemsCount() = items.size
            override fun getItem(index: Int): String {
                return items[index]
            }

            override fun indexOf(o: String): Int = -1
        }
        // This listener only gives feedback, and the chosen value is read from currentItem when
        // confirm is tapped.
        wheelView.setOnItemSelectedListener(WheelItemSelected(wheelView))
    }

    override fun initListener() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.cbToggle.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View) {

        if (v == binding.tvCancel) {
            dismiss()
        } else if (v == binding.tvConfirm) {
            dismiss()
            // Only one overload is called: the two-argument one when the toggle is shown and the
            // one-argument one otherwise, so implementers must override the variant that matches
            // their setToggle call.
            if (isShowToggle) {
                onItemSelectListener?.onItemSelect(
                    binding.wheelView.currentItem,
                    binding.cbToggle.isChecked
                )
            } else {
                onItemSelectListener?.onItemSelect(binding.wheelView.currentItem)
            }
        }
    }

    override fun initData() {

    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Fires on each change, separately from confirm or cancel.
        onCheckListener?.onCheck(isChecked)
    }

    interface OnCheckListener {
        fun onCheck(isChecked: Boolean)
    }

    interface OnItemSelectListener {
        /**
         * Both methods default to doing nothing, so a caller overrides only the variant it will
         * receive.
         */
        fun onItemSelect(position: Int) {}
        fun onItemSelect(position: Int, isChecked: Boolean) {}
    }

    inner class WheelItemSelected(var wheelView: WheelView) : OnItemSelectedListener {

        override fun onItemSelected(index: Int) = beep.playAndVibrate()

    }

    class Builder {

        /**
         * Every setter changes this one instance, which create returns, so setters called
         * afterwards still alter that popup, though values set after initView has run are not
         * copied into the views.
         */
        private val bottomPopup: BottomWheelOptionsPopup? = BottomWheelOptionsPopup()

        fun setTitle(title: String): Builder {
            bottomPopup?.title = title
            return this
        }

        fun setUnit(unit: String): Builder {
            bottomPopup?.uint = unit
            return this
        }

        fun setToggle(isShow: Boolean, isChecked: Boolean): Builder {
            bottomPopup?.isShowToggle = isShow
            bottomPopup?.isChecked = isChecked
            return this
        }

        fun setOptions(
            options: ArrayList<String>,
            selectedPosition: Int = 0,
        ): Builder {
            // Turns the index into its text and delegates, and an index outside options throws
            // IndexOutOfBoundsException.
            val selected = options[selectedPosition]
            setOptions(options, selected)
            return this
        }

        fun setOptions(
            options: ArrayList<String>,
            selected: String = options[0],
        ): Builder {
            val list = bottomPopup?.options!!
            // Clearing first means a second call replaces the options instead of appending to
            // them.
            list.clear()
            for (index in options.indices) {
                val option = options[index]
                // Matching is by text, so every entry equal to selected is marked.
                val judgeValue = option == selected
                val mOption = Option(option, index, judgeValue)
                bottomPopup?.options!!.add(mOption)
            }
            return this
        }

        fun setOnItemSelectListener(
            onItemSelectListener: OnItemSelectListener
        ): Builder {
            bottomPopup?.onItemSelectListener = onItemSelectListener
            return this
        }

        fun setOnCheckListener(onCheckListener: OnCheckListener): Builder {
            bottomPopup?.onCheckListener = onCheckListener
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

        fun create(): BaseBottomPopup<*, *> {
            return bottomPopup!!
        }
    }
}
