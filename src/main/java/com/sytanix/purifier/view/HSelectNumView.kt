/*
 * Wraps an inflated number-picker layout in a LinearLayout whose values run from 1 to max, with
 * picker indexes 0 to max - 1. Values are filled lazily by initSelectedItem or setSelectedItem
 * after a 200 ms post. Whichever fill runs first fixes max, because later calls skip the fill once
 * mValues is non-empty. Swipes and arrow clicks both write index + 1 to tvSelected and pass it to
 * onItemSelectedListener. setSelectedItem updates the text without notifying the listener.
 */
package com.sytanix.purifier.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sytanix.dev.purifier.R
import com.sytanix.dev.purifier.databinding.LayoutSelectNumberBinding

class HSelectNumView : LinearLayout, View.OnClickListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr)

    private val mContext: Context = getContext()
    /**
     * Value for each picker index, where index i holds i + 1. It is empty until the first delayed
     * fill, and its emptiness is the guard that lets that fill run only once.
     */
    private val mValues = arrayListOf<Int>()

    /**
     * Upper bound for the right arrow. It stays 8 until a fill replaces it, so arrow clicks before
     * then stop at index 7.
     */
    private var max = 8

    interface OnItemSelectedListener {
        fun onItemSelected(value: Int)
    }

    var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        initView()

        // The picker reports a zero-based index, and adding 1 gives the value that is shown and
        // reported.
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
    }

    private lateinit var binding: LayoutSelectNumberBinding

    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_select_number, null)
        binding = LayoutSelectNumberBinding.bind(view)
        this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Fills the picker with 1..max after 200 ms unless it is already filled; for example, max 10
     * gives labels "1" to "10" and mValues 1 to 10.
     */
    fun initSelectedItem(max: Int = 60) {
        postDelayed({
            if (mValues.isEmpty()) {
                this.max = max
                val values = Array<CharSequence>(max) { it.toString() }
                for (i in 0 until max) {
                    values[i] = (i + 1).toString()
                    mValues.add(i + 1)
                }
                binding.picker.setValues(values)
            }
        }, 200)
    }

    /**
     * The fill and the lookup share one 200 ms post, so values exist before the index search. For
     * example, value 5 with max 60 selects index 4 and shows "5". A value not in mValues selects
     * index 0.
     */
    fun setSelectedItem(value: Int, max: Int = 60) {
        postDelayed({
            if (mValues.isEmpty()) {
                this.max = max
                val values = Array<CharSequence>(max) { it.toString() }
                for (i in 0 until max) {
                    values[i] = (i + 1).toString()
                    mValues.add(i + 1)
                }
                binding.picker.setValues(values)
            }
            var index = 0
            mValues.forEachIndexed { i, it ->
                if (it == value) {
                    index = i
                }
            }

            binding.picker.selectedItem = index
            // Reads the label from mValues rather than computing index + 1; both give the same
            // number because index i holds i + 1.
            binding.tvSelected.text = mValues[index].toString()
        }, 200)
    }

    /**
     * Returns the zero-based index, so a value of 5 reads back as 4.
     */
    fun getSelectedItem(): Int {
        return binding.picker.selectedItem
    }

    fun sideItems(size: Int) {
        binding.picker.setSideItems(size)
    }

    override fun onClick(v: View?) {
        if (v == binding.ivSpeedLeft) {
            if (binding.picker.selectedItem <= 0) {
                return
            }
            binding.picker.selectedItem -= 1
            binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
            onItemSelectedListener?.onItemSelected(binding.picker.selectedItem + 1)
        } else if (v == binding.ivSpeedRight) {
            // Uses the stored max instead of a fixed bound; with max 60, the last reachable index
            // is 59.
            if (binding.picker.selectedItem >= max - 1) {
                return
            }
            binding.picker.selectedItem += 1
            binding.tvSelected.text = (binding.picker.selectedItem + 1).toString()
            onItemSelectedListener?.onItemSelected(binding.picker.selectedItem + 1)
        }
    }
}
