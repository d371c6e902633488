/*
 * Filters group beans the same chained way as devices, starting from a single category filter that
 * any custom filters follow in order of addition.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.GroupBean

class GroupFilterImpl : IDeviceFilter<GroupBean> {
    private val filters = arrayListOf<IDeviceFilter<GroupBean>>(GroupCategoryFilter())

    fun addCustomFilter(vararg filter: IDeviceFilter<GroupBean>) {
        filters.addAll(filter)
    }

    override fun filter(list: List<GroupBean>): List<GroupBean> {
        val size = list.size
        var sIterator = list
        // The count is taken against the original list, so 10 groups in and 7 out logs that 3
        // groups were filtered.
        filters.forEach {
            sIterator = it.filter(sIterator)
        }
        if (size == sIterator.size) {
            logDevList("groups: filter nothing")
        } else {
            logDevList("${size - sIterator.size} groups were filtered")
        }
        return sIterator
    }
}
