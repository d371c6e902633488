package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.ui.R
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.recyclerView.OnItemClickListener
import com.calverex.smart.uispecs.component.recyclerView.OnItemLongClickListener
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.bean.AlarmDpBean
import java.util.Locale

/**
 * The timer list's rows: time, repeat days, what the timer sets (or its remark) and its switch. A
 * switch press goes to the modify listener; the row shows the new state once the timer's status
 * changed ([setSwitchButtonChecked]).
 */
class TimerListAdapter(
    private val context: Context,
    private val layoutRes: Int,
    timerList: List<AlarmTimerBean>,
    private val is12Hour: Boolean,
    private val enableFilter: Boolean
) : RecyclerView.Adapter<TimerListAdapter.Holder>() {

    interface OnModifyTimerListener {
        fun onModifyTimer(timer: AlarmTimerBean)
    }

    val data: MutableList<AlarmTimerBean> = ArrayList(timerList)
    var dpBean: List<AlarmDpBean>? = null
    var devId: String = ""
    var groupId: Long = 0

    private var modifyListener: OnModifyTimerListener? = null
    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null

    fun setOnModifyTimerListener(listener: OnModifyTimerListener?) {
        modifyListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        itemLongClickListener = listener
    }

    /**
     * With the filter on and data points given, only the timers that set one of those data points
     * are kept.
     */
    fun setData(list: List<AlarmTimerBean>) {
        val dps = dpBean
        val shown = if (enableFilter && !dps.isNullOrEmpty()) {
            list.filter { timer -> actions(timer).keys.any { key -> dps.any { it.dpId == key } } }
        } else {
            list
        }
        data.clear()
        data.addAll(shown)
    }

    fun deleteData(timer: AlarmTimerBean) {
        val position = data.indexOf(timer)
        if (position >= 0) {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun setSwitchButtonChecked(timer: AlarmTimerBean) {
        val position = data.indexOf(timer)
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val timer = data[position]
        holder.time.text = formatTime(context, timer.time, is12Hour)
        holder.weekday.text = getRepeatText(context, timer.loops)
        holder.desc.text = if (!timer.aliasName.isNullOrEmpty()) timer.aliasName else describe(timer)
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = timer.status == 1
        holder.switch.setOnCheckedChangeListener { _, _ -> modifyListener?.onModifyTimer(timer) }
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.onItemLongClick(it, holder.bindingAdapterPosition)
            true
        }
    }

    /** "dp name: value name" for each data point the timer sets that the panel named. */
    private fun describe(timer: AlarmTimerBean): String {
        val dps = dpBean ?: return ""
        return actions(timer).mapNotNull { (key, value) ->
            val dp = dps.firstOrNull { it.dpId == key } ?: return@mapNotNull null
            val index = dp.rangeKeys?.indexOf(value.toString()) ?: -1
            val name = if (index >= 0) dp.rangeValues?.getOrNull(index) else null
            "${dp.dpName}: ${name ?: value}"
        }.joinToString(", ")
    }

    private fun actions(timer: AlarmTimerBean): Map<String, Any?> {
        val value = timer.value
        if (value.isNullOrEmpty()) {
            return emptyMap()
        }
        return try {
            JSON.parseObject(value) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tv_day_time)
        val weekday: TextView = view.findViewById(R.id.tv_weekday)
        val desc: TextView = view.findViewById(R.id.tv_desc_dp)
        val switch: SwitchButton = view.findViewById(R.id.sb_open_clock_time)
    }

    companion object {
        /**
         * A timer's "HH:mm" as the phone shows times: unchanged in 24-hour mode; in 12-hour mode
         * "13:05" is "01:05 PM", "00:30" is "12:30 AM" and "12:00" is "12:00 PM". Text that isn't
         * "HH:mm" is shown as it is.
         */
        @JvmStatic
        fun formatTime(context: Context, time: String?, is12Hour: Boolean): String {
            val parts = time?.split(":") ?: return ""
            val hour = parts.getOrNull(0)?.toIntOrNull()
            val minute = parts.getOrNull(1)?.toIntOrNull()
            if (!is12Hour || parts.size != 2 || hour == null || minute == null) {
                return time
            }
            val meridiem = context.getString(
                if (hour >= 12) com.calverex.smart.base.R.string.timer_pm else com.calverex.smart.base.R.string.timer_am
            )
            val hour12 = if (hour % 12 == 0) 12 else hour % 12
            return String.format(Locale.US, "%02d:%02d %s", hour12, minute, meridiem)
        }

        /**
         * The repeat days, seven 0/1 flags from Sunday: none is once, the five middle days are
         * weekdays, the first and last the weekend, all every day; any other mix names its days.
         */
        @JvmStatic
        fun getRepeatText(context: Context, loops: String?): String {
            return when (loops) {
                "0111110" -> context.getString(com.calverex.smart.base.R.string.weekday)
                "1000001" -> context.getString(com.calverex.smart.base.R.string.weekend)
                "1111111" -> context.getString(com.calverex.smart.base.R.string.everyday)
                null, "", "0000000" -> context.getString(com.calverex.smart.base.R.string.clock_timer_once)
                else -> CommonUtil.getRepeatString(context, loops) ?: ""
            }
        }
    }
}
