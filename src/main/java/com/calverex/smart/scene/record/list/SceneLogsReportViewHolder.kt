/*
 * Binds one scene execution message row: its text, time and result message, a per-action detail
 * block, a collapse toggle, the top and bottom lines and a result icon. The time and result text
 * share one color: success or running use one theme color, and any other executeResult uses
 * another. User actions go to the SceneLogItemClickListener. A collapse tap reports the eventId
 * and the requested state, a row tap reports the sceneId, and in debug mode a long press on the
 * result asks for log details.
 */
package com.calverex.smart.scene.record.list

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.constant.RunMode
import com.calverex.smart.scene.record.databinding.SceneLogsItemReportBinding
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

internal class SceneLogsReportViewHolder(private val binding:SceneLogsItemReportBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(
        executeLogItem: LogStatus,
        topLineIsShow: Boolean,
        bottomLineIsShow: Boolean,
        mOnClickListener: SceneLogItemClickListener?,
    ) = with(binding) {
        tvContent.text = executeLogItem.executeMessage
        val textColor = if (executeLogItem.executeResult == ExecuteStatus.EXECUTE_SUCCESS_TYPE.value
            || executeLogItem.executeResult == ExecuteStatus.EXECUTE_RUNNING_TYPE.value
        ) {
            ContextCompat.getColor(root.context, R.color.thing_theme_color_b3_n3)
        } else {
            ContextCompat.getColor(root.context, R.color.thing_theme_color_m2)
        }
        tvTime.text = executeLogItem.date
        tvTime.setTextColor(textColor)
        // A null or empty result message shows as empty text.
        tvExecResult.text = if (executeLogItem.execResultMsg.isNullOrEmpty()) {
            ""
        } else {
            executeLogItem.execResultMsg
        }
        tvExecResult.setTextColor(textColor)
        // Returning true from the long-press listener consumes the press, so no click follows it.
        if (isDebugMode) {
            tvExecResult.setOnLongClickListener {
                mOnClickListener?.onClickCheckLogDetail(executeLogItem.eventId)
                true
            }
        }
        // Cleared first so that a row with null actionExecuteLogs does not show detail text left
        // by a recycled row.
        tvExecDetail.text = ""
        executeLogItem.actionExecuteLogs?.let {
            val sb: SpannableStringBuilder = SpannableStringBuilder()
            // Null items and empty actionDisplay values are skipped. Each other action is
            // appended, with a newline unless it sits at the list's last index.
            it.forEachIndexed { index, item ->
                item?.actionDisplay?.takeIf { it.isNotEmpty() }?.let { actionDisplay ->
                    val isLast = index == (it.size - 1)
                    val newText = if (isLast) actionDisplay else LoginUtils.concat(actionDisplay, "\n")
                    sb.append(newText)

                    val execStatus = ExecuteDetailStatus.getByValue(item.execStatus)
                    // Success or waiting use b3_n3, the default status uses m4, and any other
                    // status uses m2.
                    val textColor: ForegroundColorSpan = if (ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS == execStatus || ExecuteDetailStatus.EXECUTE_STATUS_WAITING == execStatus) {
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                root.context, R.color.thing_theme_color_b3_n3
                            )
                        )
                    } else if (ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT == execStatus) {
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                root.context, R.color.thing_theme_color_m4
                            )
                        )
                    } else {
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                root.context, R.color.thing_theme_color_m2
                            )
                        )
                    }

                    // The span covers the text just appended, leaving out its newline. Appending
                    // "Light on\n" to an empty builder gives length 9, so the span runs from 0 to
                    // 8 and covers "Light on" only.
                    sb.setSpan(
                        textColor,
                        sb.length - newText.length,
                        if (isLast) sb.length else sb.length - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            tvExecDetail.text = sb
        }
        // Collapsed rows hide the detail and show the down arrow. Expanded rows show the detail
        // and the up arrow.
        val collapse = executeLogItem.isCollapse
        tvExecDetail.visibility = if (collapse) View.GONE else View.VISIBLE
        if (collapse) {
            ivCollapsing.setImageResource(com.calverex.smart.scene.record.R.drawable.scene_ic_arrow_down)
        } else {
            ivCollapsing.setImageResource(com.calverex.smart.scene.record.R.drawable.scene_ic_arrow_up)
        }
        // The collapse toggle is hidden for logs whose runMode is the local mode.
        collapsingContainer.visibility =
            if (executeLogItem.runMode == RunMode.LOCAL.mode) View.GONE else View.VISIBLE
        // Passes the opposite of the current state. The row changes only when a list with the
        // updated item is submitted, and SceneLogsDiff compares isCollapse for that.
        collapsingContainer.setOnClickListener {
            mOnClickListener?.onCollapseClick(
                executeLogItem.eventId,
                !executeLogItem.isCollapse
            )
        }

        viewLineTop.visibility = if (topLineIsShow) View.VISIBLE else View.GONE
        viewLineBottom.visibility = if (bottomLineIsShow) View.VISIBLE else View.GONE

        // Failure shows a close icon and success or running show a tick. Any other result leaves
        // the icon as the previous bind set it.
        if (executeLogItem.executeResult == ExecuteStatus.EXECUTE_FAILURE_TYPE.value) {
            ivTag.setData(IconView.IconType.CLOSE, ThingTheme.m2)
        } else if (executeLogItem.executeResult == ExecuteStatus.EXECUTE_SUCCESS_TYPE.value
            || executeLogItem.executeResult == ExecuteStatus.EXECUTE_RUNNING_TYPE.value
        ) {
            ivTag.setData(IconView.IconType.TICK, ThingTheme.m3)
        }

        binding.root.setOnClickListener {
            // The smart cast works because mOnClickListener is a read-only parameter. V1 listeners
            // also receive ruleStatus.
            if (mOnClickListener is SceneLogItemClickListenerV1) {
                mOnClickListener.onItemClick(executeLogItem.sceneId,executeLogItem.ruleStatus)
            } else {
                mOnClickListener?.onItemClick(executeLogItem.sceneId)
            }


        }
    }

    companion object {

        /**
         * Read from SmartInitializer on every access rather than stored once.
         */
        private val isDebugMode: Boolean
            get() = SmartInitializer.isDebug

    }
}
