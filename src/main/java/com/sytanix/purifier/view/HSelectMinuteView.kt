/*
 * Wraps an inflated minute-picker layout in a LinearLayout that offers the values 1 to 60, shown
 * on a picker whose item indexes run 0 to 59. Picker swipes and clicks on the left and right
 * arrows both end by writing index + 1 into tvSelected and passing index + 1 to
 * onItemSelectedListener, so listeners get the minute rather than the index. The picker values are
 * filled only after a 500 ms delay, so a setSelectedItem call before then finds mValues empty and
 * selects index 0.
 */
package com.sytanix.purifier.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sytanix.dev.purifier.R
import com.sytanix.dev.purifier.databinding.LayoutSelectMinuteBinding

class HSelectMinuteView : LinearLayout, View.OnClickListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val mContext: Context = getContext()
    /**
     * Minute value for each picker index, where index i holds i + 1; it stays empty until the
     * delayed fill runs.
     */
    private val mValues = arrayListOf<Int>()

    interface OnItemSelectedListener {
        fun onItemSelected(value: Int)
    }

    var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * initView must run first because the listener wiring below reads the lateinit binding that it
     * assigns.
     */
    init {
        initView()

        binding.picker.setOnItemSelectedListener { index ->
            binding.tvSelected.text = (index + 1).toString()
            onItemSelectedListener?.onItemSelected(index + 1)
        }

        for (view in arrayListOf(
            binding.ivSpeedLeft,
            binding.ivSpeedRight
        )) {
            view.setOnClickListener(this)
        }

        binding.picker.postDelayed({
            // The initializer labels are replaced in the loop, so index i ends up labelled i + 1;
            // for example, index 59 shows "60".
            val values = Array<CharSequence>(60) { it.toString() }
            for (i in 0 until 60) {
                values[i] = (i + 1).toString()
                mValues.add(i + 1)
            }
            binding.picker.setValues(values)
        }, 500)
    }

    private lateinit var binding: LayoutSelectMinuteBinding

    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_select_minute, null)
        binding = LayoutSelectMinuteBinding.bind(view)
        this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Scans mValues for the index whose value equals value, e.g. 15 gives index 14; an unmatched
     * value, or a call before the fill, keeps index 0, which is minute 1. The listener is not
     * notified.
     */
    fun setSelectedItem(value: Int) {
        var index = 0
        mValues.forEachIndexed { i, it ->
            if (it == value) {
                index = i
            }
        }
        binding.picker.selectedItem = index
        binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
    }

    /**
     * Returns the zero-based picker index, not the minute, so minute 15 comes back as 14.
     */
    fun getSelectedItem(): Int {
        return binding.picker.selectedItem
    }

    override fun onClick(v: View?) {
        if (v == binding.ivSpeedLeft) {
            // Stops at index 0 so the decrement never goes below the first minute.
            if (binding.picker.selectedItem <= 0) {
                return
            }
            binding.picker.selectedItem -= 1
            binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
            onItemSelectedListener?.onItemSelected(binding.picker.selectedItem + 1)
        } else if (v == binding.ivSpeedRight) {
            // 59 is the last index of the 60 values, so the right arrow never steps past minute
            // 60.
            if (binding.picker.selectedItem >= 59) {
                return
            }
            binding.picker.selectedItem += 1
            binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
            onItemSelectedListener?.onItemSelected(binding.picker.selectedItem + 1)
        }
    }
}
