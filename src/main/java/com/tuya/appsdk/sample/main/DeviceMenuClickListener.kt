/*
 * A click listener whose kind picks one of three handlers. Kind 0 closes a bottom sheet and then
 * runs the chosen action, kind 1 passes a section header's section to the activity, and any other
 * kind switches the selected room filter.
 */
package com.tuya.appsdk.sample.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

// kind 0：底部菜单项；kind 1：分组标题；其他：房间切换。
class DeviceMenuClickListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = first as BottomSheetDialog
                val action = second as MainSampleListActivity.BottomSheetAction
                // The sheet is dismissed before the action runs, so the action starts with the
                // sheet already closing.
                dialog.dismiss()
                action.onSelected.invoke()
            }
            1 -> {
                val activity = first as MainSampleListActivity
                val header = second as MainSampleListActivity.HomeDeviceItem.Header
                activity.onSectionHeaderClick(header.section)
            }
            else -> {
                val activity = first as MainSampleListActivity
                val roomId = second as Long?
                if (activity.selectedRoomId != roomId) {
                    activity.selectedRoomId = roomId
                    activity.updateRoomTabs()
                    activity.refreshDeviceList(false)
                }
            }
        }
    }
}
