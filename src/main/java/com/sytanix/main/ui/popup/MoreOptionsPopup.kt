/*
 * Shows a transparent popup, anchored to a view, that lists menu options built from string and
 * drawable resources. show fills the options list, opens the popup, attaches an OptionsAdapter and
 * then trims the list using a locally stored Property flag. A tap on a row goes to the listener
 * set through Builder and closes the popup. refreshMessage writes a count into the second row's
 * badge and only has an effect after show, because adapter is null until then.
 */
package com.sytanix.main.ui.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.resource.R

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

/**
 * 更多操作弹窗
 */
class MoreOptionsPopup(private var context: Context) {

    /**
     * Assigned only in show, so dismiss needs show to have run first.
     */
    private lateinit var quick: QuickPopup
    /**
     * The full four-entry list is rebuilt on each show. The adapter gets a separate list, which
     * may be trimmed.
     */
    val options = ArrayList<Option>()
    var onItemClickListener: OnItemClickListener? = null

    var adapter: OptionsAdapter? = null

    fun show(anchorView: View) {
        // Clearing first stops repeated show calls from stacking duplicate entries.
        options.clear()
        options.add(Option(context.getString(R.string.add_device), com.sytanix.main.R.drawable.ic_more_add))
        options.add(Option(context.getString(R.string.ps_message_center), com.sytanix.main.R.drawable.ic_more_message))
        options.add(Option(context.getString(R.string.set), com.sytanix.main.R.drawable.ic_more_setting))
        options.add(Option(context.getString(R.string.scan), com.sytanix.main.R.drawable.ic_more_scan))

        this.quick = QuickPopupBuilder.with(context).contentView(com.sytanix.main.R.layout.popup_select_more).config(
            QuickPopupConfig().backgroundColor(Color.TRANSPARENT).gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        ).show(anchorView)

        val rvOptions = this.quick.getContentView().findViewById<RecyclerView>(com.sytanix.main.R.id.rvOptions)
        rvOptions.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty and receives its rows only from refreshShowScan. If no Property
        // is stored locally, the popup shows no rows.
        adapter = OptionsAdapter(context, ArrayList())
        rvOptions.adapter = adapter

        refreshShowScan()

        (rvOptions.adapter as OptionsAdapter).onItemClickListener = object : OptionsAdapter.OnItemClickListener {
            override fun onItemClick(option: MoreOptionsPopup.Option, position: Int) {
                onItemClickListener?.onItemClick(option, position)
                quick.dismiss()
            }
        }
    }

    fun dismiss() {
        quick.dismiss()
    }

    /**
     * Index 1 is the message-center row in the order show builds. The size check skips the update
     * when fewer than two rows exist. The badge text comes from the count, so 120 is shown as 99+.
     */
    fun refreshMessage(count: Int) {
        if (adapter != null && adapter!!.mData.size > 1) {
            val mineMenuItem: Option = adapter!!.mData[1]
            mineMenuItem.extra = "$count"
            adapter!!.notifyItemChanged(1)
        }
    }

    private fun refreshShowScan() {
        if (adapter == null) {
            return
        }
        val result: Property? =
            AppBaseUtils.getFromLocal(Property::class.java)
        if (result != null) {
            val optionList = ArrayList<Option>()
            // A flag of "0" keeps the first three options and drops scan, which is fourth. Any
            // other value keeps all four.
            if (result.is_show_scan == "0") {
                options.forEachIndexed { index, option ->
                    if (index < 3) optionList.add(option)
                }
                adapter!!.setData(optionList)
            } else {
                optionList.addAll(options)
                adapter!!.setData(optionList)
            }
        }
    }

    /**
     * extra must be an integer string because bindData parses it with toInt. Its default of "0"
     * hides the badge.
     */
    data class Option(val name: String, val icon: Int, var extra: String = "0")

    /**
     * The popup is created as soon as the Builder is, and create returns that same instance.
     */
    class Builder(context: Context) {
        private var popup: MoreOptionsPopup? = MoreOptionsPopup(context)

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) = apply {
            popup?.onItemClickListener = onItemClickListener
        }

        fun create() = popup!!
    }

    class OptionsAdapter(
        mContext: Context, optionsList: ArrayList<Option>,
        layoutId: Int = com.sytanix.main.R.layout.item_popup_select_more
    ) : CommonAdapter<Option>(
        mContext,
        optionsList,
        layoutId
    ) {

        /**
         * When set, a row tap also dismisses this popup. The code shown never assigns it.
         */
        var grayOptionsPopup: MoreOptionsPopup? = null
        var onItemClickListener: OnItemClickListener? = null

        override fun bindData(holder: ViewHolder, data: Option, position: Int) {
            holder.setText(com.sytanix.main.R.id.tvOptions, data.name)
            holder.setImageResource(com.sytanix.main.R.id.ivIcon, data.icon)
            // The divider is hidden on the last row. The badge is hidden when the count is 0.
            holder.setViewVisibility(com.sytanix.main.R.id.vLine, position != mData.size - 1)
            holder.setViewVisible(com.sytanix.main.R.id.tvNum, data.extra.toInt() != 0)
            holder.setText(com.sytanix.main.R.id.tvNum, if (data.extra.toInt() > 99) "99+" else data.extra)
            // The click handler uses the data and position captured when the row was bound.
            holder.setOnItemClickListener { view: View? ->
                onItemClickListener?.onItemClick(data, position)
                grayOptionsPopup?.dismiss()
            }
        }

        interface OnItemClickListener {
            fun onItemClick(option: Option, position: Int)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(option: Option, position: Int)
    }
}
