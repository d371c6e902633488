/*
 * Shows a list of network-configuration options in a popup below an anchor view and reports the
 * tapped option to a caller-supplied listener. The Builder fills the shared options list and marks
 * the preselected entry, and show() inflates the popup and hands that same list to OptionsAdapter.
 * A row tap updates the selection flags in the list, calls the adapter's listener, which forwards
 * to the popup's listener and then closes the popup. show() must run before dismiss(), since quick
 * is only assigned there.
 */
package com.sytanix.iot.adddevice.ui.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baseui.utils.ext_setAllFalse
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.iot.adddevice.R
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

class ConfigNetworkOptionsPopup(private val context: Context) {
    /**
     * The adapter shares this list, so selection flags set in the adapter persist here.
     */
    val options = ArrayList<ConfigNetworkOption>()
    var showCheckbox = false
    /**
     * Accessing this before show() throws UninitializedPropertyAccessException, which is why
     * dismiss() depends on show() having run.
     */
    private lateinit var quick: QuickPopup
    var onItemClickListener: OnItemClickListener? = null

    /**
     * 显示
     */
    fun show(anchorView: View) {
        quick = QuickPopupBuilder.with(context)
            .contentView(R.layout.popup_select)
            .config(
                QuickPopupConfig()
                    .backgroundColor(Color.TRANSPARENT)
                    .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            )
            .show(anchorView)
        val rv = quick.contentView.findViewById<RecyclerView>(R.id.rvOptions)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = OptionsAdapter(context, options)
        (rv.adapter as OptionsAdapter).showCheckbox = showCheckbox
        (rv.adapter as OptionsAdapter).onItemClickListener = object : OptionsAdapter.OnItemClickListener {
            override fun onItemClick(option: ConfigNetworkOption, position: Int, isChecked: Boolean) {
                onItemClickListener?.onItemClick(option, position, isChecked)
                // The popup closes after every item tap, whether or not the selection changed.
                quick.dismiss()
            }

        }
    }


    /**
     * Item点击的回调
     */
    interface OnItemClickListener {
        fun onItemClick(option: ConfigNetworkOption, position: Int, isChecked: Boolean)
    }

    fun dismiss() = quick.dismiss()

    class OptionsAdapter(
        mContext: Context,
        optionsList: ArrayList<ConfigNetworkOption>,
        layoutId: Int = R.layout.item_popup_select
    ) : CommonAdapter<ConfigNetworkOption>(
        mContext,
        optionsList,
        layoutId
    ) {
        var showCheckbox = false
        var grayOptionsPopup: ConfigNetworkOptionsPopup? = null
        var onItemClickListener: OnItemClickListener? = null

        interface OnItemClickListener {
            fun onItemClick(option: ConfigNetworkOption, position: Int, isChecked: Boolean)
        }

        override fun bindData(
            holder: ViewHolder,
            data: ConfigNetworkOption,
            position: Int
        ) {
            holder.setText(R.id.tvOptions, data.name)
            val cb = holder.getView(R.id.checkbox) as CheckBox
            cb.isChecked = data.judge()
            cb.visibility = if (showCheckbox) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Only the last row hides its divider, e.g. with 3 options the row at position 2.
            holder.setViewVisibility(R.id.vLine, (position != mData.size - 1))
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Only an unselected row changes state: ext_setAllFalse runs on the list, this
                    // item is flagged and every row is rebound.
                    if (!data.judge()) {
                        ext_setAllFalse(mData)
                        data.judgeValue = true
                        notifyDataSetChanged()
                    }
                    // isChecked is true here in both branches, because an unselected item was just
                    // flagged.
                    onItemClickListener?.onItemClick(data, position, data.judge())
                    grayOptionsPopup?.dismiss()
                }
            })
        }
    }


    data class ConfigNetworkOption(
        val name: String,
        val type: Int,
        override var judgeValue: Boolean = false
    ) : Judgable {
        override fun judge(): Boolean = judgeValue
    }

    class Builder(context: Context) {
        private val popup = ConfigNetworkOptionsPopup(context)
        fun setShowCheckbox(isShowCheckbox: Boolean): Builder {
            popup.showCheckbox = (isShowCheckbox)
            return this
        }

        /**
         * Only the item at selectedPosition gets judgeValue set to true, e.g. 2 marks the third
         * option; other flags are left as passed in, and an out-of-range position marks none.
         */
        fun setOptions(options: ArrayList<ConfigNetworkOption>, selectedPosition: Int = 0): Builder {
            // Clearing first lets repeated calls replace the options instead of appending to them.
            popup.options.clear()
            for (index in 0 until options.size) {
                if (selectedPosition == index) {
                    options[index].judgeValue = true
                }
                popup.options.add(options[index])
            }
            return this
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener): Builder {
            popup.onItemClickListener = onItemClickListener
            return this
        }

        fun create() = popup
    }
}
