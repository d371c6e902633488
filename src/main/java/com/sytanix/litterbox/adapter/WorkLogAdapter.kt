/*
 * Binds each work-log entry to a list row, showing its content, a clock time and a day label
 * formatted in the logged-in user's timezone, plus an icon. The icon is picked by getIcon from the
 * entry's command. For commands LitterBoxUtils.isLeftWorkLog accepts, the image view instead loads
 * the pet's avatar with rounded corners. Choosing the row layout is left to the MultipleType
 * handed to CommonAdapter.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import android.widget.ImageView
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.product.litterbox.bean.WorkLog
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.view.recyclerview.MultipleType
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.utils.UserManager
import com.sytanix.dev.litterbox.R
import com.sytanix.litterbox.LitterBoxUtils

class WorkLogAdapter(
    mContext: Context,
    list: ArrayList<WorkLog>,
    multipleType: MultipleType<WorkLog>
) : CommonAdapter<WorkLog>(mContext, list, multipleType) {

    /**
     * Read once per adapter from locally stored Property data; it may be null, and it is used as
     * the avatar when an entry has none.
     */
    private val defaultPetAvatar = AppBaseUtils.getFromLocal(Property::class.java)?.default_pet_avatar

    override fun bindData(holder: ViewHolder, data: WorkLog, position: Int) {
        holder.setText(R.id.tvContent, data.content)
        val workTime = data.t
        val tz = UserManager.instance.getUserData()?.timezone ?: ""
        holder.setText(R.id.tvTime, DateUtils.formatDate(workTime, "HH:mm", tz))
        val cDayStr = DateUtils.formatDate(workTime, "yyyy-MM-dd", tz)
        // Today gives an empty label, which also hides tvDay below; yesterday shows the localized
        // word; older entries show only month and day, without the year.
        val showDay = when {
            DateUtils.isToday(cDayStr, tz) -> ""
            DateUtils.isYesterday(cDayStr, tz) -> mContext.getString(com.sytanix.common.resource.R.string.yesterday)
            else -> DateUtils.formatDate(workTime, "MM-dd", tz)
        }
        holder.setText(R.id.tvDay, showDay)
        holder.setViewVisibility(R.id.tvDay, showDay.isNotEmpty())

        val ivIcon = holder.getView(R.id.ivIcon) as ImageView
        holder.setImageResource(R.id.ivIcon, getIcon(data.command))
        if (LitterBoxUtils.isLeftWorkLog(data.command)) {
            val petAvatar = data.pet_avatar_url
            // Only a non-null empty URL takes this branch; a null URL goes to the else branch,
            // loaded as an empty string with defaultPetAvatar passed as a further argument.
            if (petAvatar?.isEmpty() == true) {
                ivIcon.ext_loadConnersImage(
                    defaultPetAvatar,
                    5f,
                    com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_radius3
                )
            } else {
                ivIcon.ext_loadConnersImage(
                    data.pet_avatar_url ?: "",
                    5f, com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_radius3,
                    defaultPetAvatar ?: ""
                )
            }
        } else {
            holder.setImageResource(R.id.ivIcon, getIcon(data.command))
        }
        when (getItemViewType(position)) {
            R.layout.item_work_log_left -> {
            }
            R.layout.item_work_log_right -> {
            }
        }
    }

    companion object {

        /**
         * 工作日志中展示的图标
         */
        fun getIcon(method: String): Int {
            // Unrecognized commands fall back to the same icon as deodorization.
            return when (method) {
                "manual_clean" -> R.drawable.ic_log_clear
                "empty" -> R.drawable.ic_log_delete
                "deodorization" -> R.drawable.ic_log_xx
                else -> R.drawable.ic_log_xx
            }
        }
    }
}
