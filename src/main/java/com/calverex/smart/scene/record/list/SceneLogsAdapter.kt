/*
 * Shows scene execution logs as a RecyclerView list of three row kinds: day headers, message rows
 * and a load-more footer. submitList builds the displayed list by putting a day header in front of
 * each run of messages that share a day and month, then hands it to ListAdapter, which diffs it
 * with SceneLogsDiff. The value from LogStatus.getType() is the view type, and it picks the view
 * holder that onCreateViewHolder inflates and the binding that onBindViewHolder calls. The
 * listener passed to the constructor goes to the message and footer holders.
 */
package com.calverex.smart.scene.record.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.databinding.SceneLogsItemDayBinding
import com.calverex.smart.scene.record.databinding.SceneLogsItemLoadmoreBinding
import com.calverex.smart.scene.record.databinding.SceneLogsItemReportBinding
import com.calverex.smart.scene.record.list.LogType.TYPE_DAY
import com.calverex.smart.scene.record.list.LogType.TYPE_LOAD_MORE
import com.calverex.smart.scene.record.list.LogType.TYPE_MESSAGE

internal class SceneLogsAdapter(
    private val mOnClickListener: SceneLogItemClickListener,
) : ListAdapter<LogStatus?, RecyclerView.ViewHolder?>(SceneLogsDiff) {

    override fun getItemViewType(position: Int): Int {
        // The cast to a non-null LogStatus throws if an entry is null.
        return (getItem(position) as LogStatus).getType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val executeLogItem: LogStatus? = getItem(position) as LogStatus?
        when (getItemViewType(position)) {
            TYPE_DAY.getValue() -> {
                val executeLogsDayViewHolder: SceneLogsDayViewHolder =
                    holder as SceneLogsDayViewHolder
                executeLogsDayViewHolder.binding(executeLogItem!!)
            }

            TYPE_MESSAGE.getValue() -> {
                // A message ends its group when it is the last row or the next row is not a
                // message. For [Day, Msg, Msg, LoadMore], position 1 is not an end and position 2
                // is.
                val isGroupEnd: Boolean = itemCount - 1 == position || (
                        position + 1 < itemCount && (getItem(position + 1) as LogStatus).getType() != TYPE_MESSAGE.getValue())
                    // True only for the first message under a day header. The holder receives the
                    // negation of both flags, so that message hides its top line and a group's
                    // last message hides its bottom line.
                    val topLineIsShow: Boolean = position > 0 &&
                            (getItem(position - 1) as LogStatus).getType() == TYPE_DAY.getValue()
                    val logsReportViewHolder: SceneLogsReportViewHolder =
                        holder as SceneLogsReportViewHolder
                    logsReportViewHolder.binding(
                        executeLogItem!!, !topLineIsShow, !isGroupEnd, mOnClickListener
                    )
            }

            TYPE_LOAD_MORE.getValue() -> {
                val logsReportViewHolder2: SceneLogsLoadMoreViewHolder =
                    holder as SceneLogsLoadMoreViewHolder
                logsReportViewHolder2.binding(
                    executeLogItem!!, mOnClickListener
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any view type other than day or message gets the load-more footer.
        if (viewType == TYPE_DAY.getValue()) {
            val itemDayBinding: SceneLogsItemDayBinding = SceneLogsItemDayBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return SceneLogsDayViewHolder(itemDayBinding)
        } else if (viewType == TYPE_MESSAGE.getValue()) {
            val reportBinding: SceneLogsItemReportBinding = SceneLogsItemReportBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return SceneLogsReportViewHolder(reportBinding)
        }
        val loadmoreBinding: SceneLogsItemLoadmoreBinding = SceneLogsItemLoadmoreBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SceneLogsLoadMoreViewHolder(loadmoreBinding)
    }

    /**
     * 在每组同日的消息日志前插入一条日期标题
     */
    override fun submitList(list: MutableList<LogStatus?>?) {
        // A null list goes straight to ListAdapter, which clears the rows.
        if (null == list) {
            super.submitList(list)
            return
        }

        // Headers go into a new list, so the caller's list is left unchanged.
        val copied: MutableList<LogStatus?> = mutableListOf<LogStatus?>()

        // Holds the last inserted header, which each message is compared against.
        var day: LogStatus? = null

        // Throws on a null entry.
        for (logStatus in list) {
            // Only messages can open a group, and only day and month are compared.
            // TextUtils.equals treats two nulls as equal. Messages dated 3/5, 3/5, 4/5 give Header
            // 3/5, M, M, Header 4/5, M. Dates 3, 4, 3 give three headers, and the load-more item
            // passes through without changing day.
            if (logStatus!!.getType() == TYPE_MESSAGE.getValue()
                && (null == day
                        || !TextUtils.equals(logStatus.getDay(), day!!.getDay())
                        || !TextUtils.equals(logStatus.getMonth(), day!!.getMonth())
                        )
            ) {
                day = LogStatus()
                day!!.setType(TYPE_DAY.getValue())
                day!!.setDay(logStatus.getDay())
                day!!.setMonth(logStatus.getMonth())
                // The header takes its weekend text from the first message of its group.
                day!!.setWeekend(logStatus.getWeekend())
                copied.add(day!!)
            }
            copied.add(logStatus)

        }
        super.submitList(copied)
    }
}
