/*
 * A horizontal number picker: it inflates a layout holding a picker, a label that shows the
 * current value, and left and right arrow buttons. The first setSelectedItemValue call fills
 * mValues with consecutive integers. Picker positions are indexes into that list. Scrolling the
 * picker or tapping an arrow updates the label and passes the chosen value, not its index, to
 * onItemSelectedListener. setSelectedItem and setSelectedItemValue update the label without
 * notifying the listener.
 */
package com.sytanix.dryingbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sytanix.dev.dryingbox.R
import com.sytanix.dev.dryingbox.databinding.LayoutSelectNumberBinding

class HSelectNumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val mContext = context
    /**
     * Holds the shown values in picker-position order; it is filled once, by the first
     * setSelectedItemValue run.
     */
    private val mValues by lazy {
        ArrayList<Int>()
    }
    var onItemSelectedListener: OnItemSelectedListener? = null
    private lateinit var binding: LayoutSelectNumberBinding

    init {
        initView()

        // The picker reports a position, and mValues turns it into the value for both the label
        // and the listener.
        binding.picker.setOnItemSelectedListener {
            binding.tvSelected.text = mValues[it].toString()
            onItemSelectedListener?.onItemSelected(mValues[it])
        }

        val views = arrayListOf(binding.ivSpeedLeft, binding.ivSpeedRight)

        views.forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * Example: value 5 with the defaults gives the list 1..9, so pos becomes 4 and the label shows
     * "5". count and isStartIndexZero only matter on the first run, because later runs reuse the
     * filled list.
     */
    fun setSelectedItemValue(value: Int, count: Int = 9, isStartIndexZero: Boolean = false) {
        // Everything here runs 200 ms later on the view's queue, so mValues stays empty until
        // then.
        postDelayed({
            if (mValues.isNullOrEmpty()) {
                val strings = arrayOfNulls<CharSequence>(count)

                if (!isStartIndexZero) {
                    for (index in 0 until count) {
                        strings[index] = (index + 1).toString()
                        mValues.add(index + 1)
                    }
                } else {
                    for (index in 0 until count) {
                        strings[index] = (index).toString()
                        mValues.add(index)
                    }
                }

                binding.picker.setValues(strings)
            }

            // If value is not in the list, pos stays 0 and the first entry is selected.
            var pos = 0

            mValues.forEachIndexed { index, i ->
                if (i == value)
                    pos = index
            }

            binding.picker.selectedItem = pos
            binding.tvSelected.text = mValues[pos].toString()
        }, 200L)
    }

    /**
     * Takes a position, not a value, and is ignored while the list is still empty.
     */
    fun setSelectedItem(position: Int) {
        if (mValues == null || mValues.size == 0) {
            return
        }
        binding.picker.selectedItem = position
        binding.tvSelected.text = mValues[position].toString()
    }

    /**
     * Returns the picker position; index mValues with it to get the value.
     */
    fun getSelectedItem(): Int {
        return binding.picker.selectedItem
    }

    private fun initView() {
        val inflate = View.inflate(mContext, R.layout.layout_select_number, null)

        binding = LayoutSelectNumberBinding.bind(inflate)

        // The layout was inflated without a parent, so its size is set here: full width, content
        // height.
        addView(inflate, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivSpeedLeft -> {
                // Position 0 is the lower bound, so extra left taps do nothing.
                if (binding.picker.selectedItem <= 0) {
                    return
                }
                binding.picker.selectedItem -= 1
                binding.tvSelected.text = mValues[binding.picker.selectedItem].toString()
                onItemSelectedListener?.onItemSelected(mValues[binding.picker.selectedItem])
            }
            binding.ivSpeedRight -> {
                // The last index of mValues is the upper bound. With an empty list this is -1, so
                // every right tap returns.
                if (binding.picker.selectedItem >= mValues.size - 1) {
                    return
                }
                binding.picker.selectedItem += 1
                binding.tvSelected.text = mValues[binding.picker.selectedItem].toString()
                onItemSelectedListener?.onItemSelected(mValues[binding.picker.selectedItem])
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(value: Int)
    }
}
