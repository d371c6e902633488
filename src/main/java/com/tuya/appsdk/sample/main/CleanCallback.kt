/*
 * A function object whose two constructors fix kind and what first and second hold. Kind 0 builds
 * and shows a bottom sheet for reordering either owned or shared devices. It works on a copy of
 * the list, links each row's drag request to an ItemTouchHelper through a shared reference, and
 * wires the cancel and save buttons. Kind 1 records a 20-second hold for one device, then sends
 * that device the slide action's data point and value, with a DeviceRefreshCallback as the
 * completion callback.
 */
package com.tuya.appsdk.sample.main

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sytanix.R
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.jvm.internal.Ref

// kind 0：弹出设备排序底部弹窗；kind 1：执行设备卡片的滑动快捷控制。
class CleanCallback : () -> Unit {
    /**
     * first holds the DeviceBean (kind 1) or the DeviceSection (kind 0); second holds the
     * SlideAction or the dialog title.
     */
    val kind: Int
    val first: Any?
    val activity: MainSampleListActivity
    val second: Any?

    constructor(
        target: DeviceBean,
        activity: MainSampleListActivity,
        action: MainSampleListActivity.DeviceQuickControl.SlideAction,
    ) {
        kind = 1
        first = target
        this.activity = activity
        second = action
    }

    constructor(
        activity: MainSampleListActivity,
        section: MainSampleListActivity.DeviceSection,
        title: String,
    ) {
        kind = 0
        this.activity = activity
        first = section
        second = title
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val section = first as MainSampleListActivity.DeviceSection
                val title = second as String
                // Any section other than OWNED falls back to the shared devices.
                val source = if (section == MainSampleListActivity.DeviceSection.OWNED) {
                    activity.ownedDevices
                } else {
                    activity.sharedDevices
                }
                // Only owned devices go through orderedOwnedDevices; shared ones keep their source
                // order. toMutableList gives the dialog its own list to rearrange.
                val devices = if (section == MainSampleListActivity.DeviceSection.OWNED) {
                    activity.orderedOwnedDevices(source).toMutableList()
                } else {
                    source.toMutableList()
                }
                // Inflated without a parent because the view is handed to the dialog afterwards.
                val view = activity.layoutInflater.inflate(R.layout.home_dialog_device_reorder, null)
                view.findViewById<TextView>(R.id.tvReorderTitle).text = title
                val list = view.findViewById<RecyclerView>(R.id.reorderDeviceList)
                // 拖拽回调先于 ItemTouchHelper 创建，通过引用延后取得实例。
                val helperRef = Ref.ObjectRef<ItemTouchHelper?>()
                val adapter = MainSampleListActivity.DeviceReorderAdapter(devices, ReorderDragCallback(helperRef, 0))
                list.layoutManager = LinearLayoutManager(activity)
                list.adapter = adapter
                // helperRef is filled right after creation and before attaching, so drag requests
                // from rows reach this helper; a request made before that finds null and is
                // skipped.
                val helper = ItemTouchHelper(`MainSampleListActivity$showDeviceReorderDialog$1`(adapter))
                helperRef.element = helper
                helper.attachToRecyclerView(list)
                val dialog = BottomSheetDialog(activity)
                dialog.setContentView(view)
                view.findViewById<View>(R.id.btnReorderCancel).setOnClickListener(DialogClickListener(dialog, 2))
                // Save receives the section, the adapter holding the rearranged list and the
                // dialog.
                view.findViewById<View>(R.id.btnReorderSave)
                    .setOnClickListener(ReorderSaveClickListener(activity, section, adapter, dialog))
                // The show listener is set before show() so it is in place for the first showing.
                dialog.setOnShowListener(DialogShowListener(dialog))
                dialog.show()
            }
            else -> {
                val target = first as DeviceBean
                val action = second as MainSampleListActivity.DeviceQuickControl.SlideAction
                val devId = target.devId
                // 记录快捷控制的保持截止时间（20 秒后）。
                activity.quickControlHoldUntil.put(devId, SystemClock.elapsedRealtime() + 20000L)
                activity.sendQuickControl(
                    target,
                    action.dpId,
                    action.value,
                    DeviceRefreshCallback(activity, devId, 1),
                )
            }
        }
    }
}
