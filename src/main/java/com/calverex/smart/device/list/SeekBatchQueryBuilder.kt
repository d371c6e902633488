package com.calverex.smart.device.list

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.getGatewayId
import com.calverex.smart.device.list.api.bean.ui.isBleMesh
import com.calverex.smart.device.list.api.bean.ui.itemId
import com.calverex.smart.sdk.bean.BatchQuery

/**
 * Adds one status query (data point 102, through the gateway) for each BLE mesh device among the
 * rows the list shows now. Rows of other kinds, and a list whose adapter is no device list
 * adapter, add nothing.
 */
internal class SeekBatchQueryBuilder(private val recyclerView: RecyclerView) : (ArrayList<BatchQuery>) -> Unit {
    override fun invoke(list: ArrayList<BatchQuery>) {
        val items = (recyclerView.adapter as? BaseDeviceAdapter)?.items ?: return
        for (i in 0 until recyclerView.childCount) {
            val position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i))
            val device = items.getOrNull(position) as? HomeItemUIBean ?: continue
            if (device.isBleMesh()) {
                list += BatchQuery(
                    parentId = device.getGatewayId(),
                    devIds = arrayListOf(device.itemId),
                    force = false, dpIds = arrayListOf("102")
                )
            }
        }
    }
}
