/*
 * A single-argument function object chosen by kind. Kind 0 treats target as a reference to an
 * ItemTouchHelper and starts a drag on the row holder passed in. Any other kind treats target as a
 * device card holder, ignores the argument and clears its slide control's busy flag.
 */
package com.tuya.appsdk.sample.main

import androidx.recyclerview.widget.ItemTouchHelper
import kotlin.jvm.internal.Ref

// kind 0：排序列表开始拖拽；其他：快捷控制结束后取消忙碌状态。
class ReorderDragCallback(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val helperRef = target as Ref.ObjectRef<ItemTouchHelper?>
                val holder = value as MainSampleListActivity.DeviceReorderAdapter.Holder
                // When the reference is still empty, the request is ignored.
                helperRef.element?.startDrag(holder)
            }
            else -> {
                val holder = target as MainSampleListActivity.DeviceAdapter.DeviceViewHolder
                holder.slideActionView.busy = false
            }
        }
    }
}
