/*
 * Shows scanned devices as one row of icons whose length depends on the screen width. The slot
 * count is measured once at construction and used both to cap getItemCount and to choose the view
 * type, so the last slot becomes a total-count badge once the list is longer than the row.
 * notifyDeviceChanged and clearData replace the stored list and trigger a full refresh; binding
 * then reads that list by position.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calverex.dimencompat.R
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth

/**
 * 文件描述：设备列表数量头像适配器
 */
internal class AutoScanDevResultListAdapter(
    val context : Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    companion object {
        private const val ITEM_TYPE_ICON = 12
        private const val ITEM_TYPE_TEXT = 13
    }

    private var dataList : List<ThingActivatorScanDeviceBean> = emptyList()
    /**
     * Computed once in init and never updated afterwards.
     */
    private val singleLineLimit : Int

    init {
        singleLineLimit = measureDisplayLimitSize(context)
    }

    // 测量允许显示的最大个数
    private fun measureDisplayLimitSize(context: Context): Int {
        // The screen width minus a 148dp margin, divided by a 32dp icon plus 8dp spacing; for
        // example, a 360dp screen gives (360 - 148) / 40 = 5.3, truncated to 5 slots.
        val totalWidth = getScreenWidth(context) - context.resources.getDimension(R.dimen.thing_dp_148)
        val itemWidth = context.resources.getDimension(R.dimen.thing_dp_32) + context.resources.getDimension(
            R.dimen.thing_dp_8)
        val displaySize = (totalWidth / itemWidth).toInt()
        logi("measureDisplayLimitSize = $displaySize")
        return displaySize
    }

    private fun measureOutViewType(position: Int): Int {
        // Only the final visible slot can become text, and only when some devices do not fit. With
        // 5 slots and 7 devices, positions 0 to 3 are icons and position 4 is the badge. With
        // exactly 5 devices, all five are icons.
        return if(dataList.size > singleLineLimit && (position + 1) == singleLineLimit){
            ITEM_TYPE_TEXT
        }else{
            ITEM_TYPE_ICON
        }
    }

    // 清除所有数据
    fun clearData() {
        dataList = (emptyList())
        notifyDataSetChanged()
    }

    // 超过单行可显示的最大数量时，仅显示该数量
    override fun getItemCount(): Int {
        return if (dataList.size > singleLineLimit)
            singleLineLimit
        else
            dataList.size
    }

    // 数量超过单行上限时，最后一个显示总数
    // 否则正常显示图标
    override fun getItemViewType(position: Int): Int {
        return measureOutViewType(position)
    }

    fun notifyDeviceChanged(
        list : List<ThingActivatorScanDeviceBean>
    ) {
        // Only used by the log line below; it does not affect the update.
        val beforeDataOverLimit = dataList.size > (singleLineLimit - 1)
        logi("notifyDeviceChanged : singleLineLimit = $singleLineLimit,beforeDataOverLimit = $beforeDataOverLimit ,listSize = ${list.size}")
        // The caller's list is kept as given, not copied, and the whole row is redrawn because
        // both the count and the badge slot can change.
        dataList = (list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 展示文本
        if (getItemViewType(position) == ITEM_TYPE_TEXT && holder is AutoScanDevNumTextViewHolder) {
            // The badge shows the total device count, not the hidden remainder: 7 devices show 7,
            // and anything above 99 shows 99+.
            val displaySize = if (dataList.size > 99) {
                "99+"
            } else  {
                dataList.size.toString()
            }
            holder.tvNum?.run {
                this.text = displaySize
            }
        }else if(holder is AutoScanDevViewHolder) {
            val itemBean = dataList[position]
            if (TextUtils.isEmpty(itemBean.icon)) {
                // Cancels any pending Glide load on this recycled view so that a late image cannot
                // replace the fallback set below.
                holder.ivDev?.let { Glide.with(context).clear(it) }
                // Without an icon URL, only Bluetooth devices get a fallback drawable. For other
                // devices the image view is cleared.
                if (itemBean.scanDeviceTypeList.contains(ThingActivatorScanType.BLUETOOTH)) {
                    holder.ivDev?.run {
                        this.setImageResource(com.calverex.smart.activator.home.entrance.R.drawable.bluetooth_device_icon)
                    }
                } else {
                    holder.ivDev?.setImageDrawable(null)
                }
            } else {
                Glide.with(context)
                    .load(itemBean.icon)
                    .placeholder(com.calverex.smart.activator.home.entrance.R.drawable.config_device_all_placeholder)
                    .error(com.calverex.smart.activator.home.entrance.R.drawable.config_device_all_placeholder)
                    .into(holder.ivDev!!)
            }
        }
    }

    // 图标和数字使用两种不同的View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so only the overflow slot inflates the text layout.
        if (viewType == ITEM_TYPE_TEXT) {
            val view = LayoutInflater.from(context).inflate(
                com.calverex.smart.activator.home.entrance.R.layout.activator_auto_scan_recycle_text_item,
                parent,
                false
            )
            return AutoScanDevNumTextViewHolder(view)
        }else{
            val view = LayoutInflater.from(context).inflate(
                com.calverex.smart.activator.home.entrance.R.layout.item_circle_imageview, parent, false
            )
            return AutoScanDevViewHolder(view)
        }
    }

    internal class AutoScanDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivDev: ImageView? = itemView.findViewById(com.calverex.smart.activator.home.entrance.R.id.iv_item_circle)
    }

    internal class AutoScanDevNumTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNum: TextView? = itemView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvDevNum)
    }
}
