/*
 * Makes header rows in the device grid span the full row width, while every other row, including
 * positions outside the item list, takes a single column.
 */
package com.tuya.appsdk.sample.main

import androidx.recyclerview.widget.GridLayoutManager

import kotlin.collections.getOrNull

/** 设备网格跨度分派。 */
internal class DeviceLayoutSpanSizeLookup(
    private val activity: MainSampleListActivity,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.deviceAdapter.items.getOrNull(position) is MainSampleListActivity.HomeDeviceItem.Header) {
            layoutManager.spanCount
        } else {
            1
        }
    }
}
