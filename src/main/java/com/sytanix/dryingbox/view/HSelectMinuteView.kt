/*
 * Wraps a horizontal picker whose zero-based index i stands for the value i + 1, mirrors that
 * value in a label, and adds left and right buttons that step one position. setSelectedItemValue
 * creates the values 1..max once, after a delay. Until then the getters, setSelectedItem and the
 * right button treat the view as empty. Picker selections and button steps report the new value to
 * onItemSelectedListener, while the setters update only the picker and the label.
 */
package com.sytanix.dryingbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sytanix.dev.dryingbox.R
import com.sytanix.dev.dryingbox.databinding.LayoutSelectMinuteBinding

class HSelectMinuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var binding: LayoutSelectMinuteBinding
    private val mContext: Context = context
    private val mValues = ArrayList<Int>()
    var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        initView()
        binding.picker.setOnItemSelectedListener { i ->
            binding.tvSelected.text = (i + 1).toString()
            onItemSelectedListener?.onItemSelected(i + 1)
        }
        val views = arrayListOf(
            binding.ivSpeedLeft, binding.ivSpeedRight
        )
        for (button in views) {
            button.setOnClickListener(this)
        }
    }

    private fun initView() {
        // Inflating without a parent drops the layout root's params, so width and height are given
        // explicitly to addView.
        val view = inflate(mContext, R.layout.layout_select_minute, null)
        binding = LayoutSelectMinuteBinding.bind(view)
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setSelectedItemValue(value: Int, max: Int) {
        // Runs after 200 ms, so getters called right after this still see the previous state.
        postDelayed({
            // Only the first call builds the values, and a later call with a different max keeps
            // the original range.
            if (mValues.isEmpty()) {
                val data = arrayOfNulls<CharSequence>(max)
                for (i in 0 until max) {
                    data[i] = (i + 1).toString()
                    mValues.add(i + 1)
                }
                binding.picker.setValues(data)
            }

            // If value is outside the range, index stays 0 and 1 is shown. For example, value 5
            // with max 3 selects 1.
            var index = 0
            mValues.forEachIndexed { i, item ->
                if (item == value) {
                    index = i
                }
            }
            binding.picker.selectedItem = index
            binding.tvSelected.text = mValues[index].toString()
        }, 200)
    }

    fun setSelectedItem(position: Int) {
        if (mValues.isEmpty()) {
            return
        }
        binding.picker.selectedItem = position
        binding.tvSelected.text = mValues[position].toString()
    }

    /**
     * 滑块当前选中的位置
     */
    fun getSelectedItem(): Int {
        return binding.picker.selectedItem
    }

    /**
     * Returns 0 before any values exist, which is a value the range 1..max never produces.
     */
    fun getSelectedItemValue(): Int {
        return if (mValues.isEmpty()) {
            0
        } else mValues[binding.picker.selectedItem]
    }


    override fun onClick(v: View) {
        if (v === binding.ivSpeedLeft) {
            if (binding.picker.selectedItem <= 0) {
                return
            }
            binding.picker.selectedItem = binding.picker.selectedItem - 1
            binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
            onItemSelectedListener?.onItemSelected(binding.picker.selectedItem + 1)
        } else if (v === binding.ivSpeedRight) {
            // With no values, size - 1 is -1, so this always returns and the right button does
            // nothing.
            if (binding.picker.selectedItem >= mValues.size - 1) {
                return
            }
            binding.picker.selectedItem = binding.picker.selectedItem + 1
            binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
            onItemSelectedListener?.onItemSelected(binding.picker.selectedItem + 1)
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(value: Int)
    }
}
