/*
 * Tells ListAdapter's DiffUtil whether an old and a new log row are the same entry and whether
 * what they show has changed. Both checks branch on the new item's type.
 */
package com.calverex.smart.scene.record.list

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.record.list.LogType.TYPE_DAY
import com.calverex.smart.scene.record.list.LogType.TYPE_LOAD_MORE

internal object SceneLogsDiff : DiffUtil.ItemCallback<LogStatus>() {
    override fun areContentsTheSame(
        oldItem: LogStatus,
        newItem: LogStatus,
    ): Boolean {
        // Headers compare their three displayed fields, and the footer compares only its status.
        // Messages compare their shown fields plus isCollapse and isLastData, so toggling collapse
        // rebinds the row.
        if (newItem.type == TYPE_DAY.getValue()) {
            return oldItem.day == newItem.day
                    && oldItem.month == newItem.month
                    && oldItem.weekend == newItem.weekend
        } else if (newItem.type == TYPE_LOAD_MORE.getValue()) {
            return oldItem.loadMoreStatus == newItem.loadMoreStatus
        } else {
            return oldItem.executeMessage == newItem.executeMessage
                    && oldItem.date == newItem.date
                    && oldItem.execResultMsg == newItem.execResultMsg
                    && newItem.actionExecuteLogs == oldItem.actionExecuteLogs
                    && oldItem.isCollapse == newItem.isCollapse
                    && oldItem.isLastData == newItem.isLastData
        }
    }

    override fun areItemsTheSame(
        oldItem: LogStatus,
        newItem: LogStatus,
    ): Boolean {
        // A day header or footer matches any old item of the same type, so a header with a new
        // date counts as the same item with changed contents. Messages must also have equal
        // eventId.
        return if (newItem.type == TYPE_DAY.getValue()) {
            oldItem.type == newItem.type
        } else if (newItem.type == TYPE_LOAD_MORE.getValue()) {
            oldItem.type == newItem.type
        } else {
            oldItem.type == newItem.type
                    && oldItem.eventId == newItem.eventId
        }
    }
}
