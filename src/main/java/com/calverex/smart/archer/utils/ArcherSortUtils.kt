package com.calverex.smart.archer.utils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherGroupInfoBean
import com.calverex.smart.archer.bean.ArcherSortBean

/** Turns an archer configuration into the page's rows, one new cell object a configured name. */
object ArcherSortUtils {
    private const val TAG = "ArcherSortUtils"

    /** The group object of a configured group that no group class is registered for. */
    private class ConfigGroup(val name: String?) : IArcherGroup

    /**
     * Each group's header cell, then its item cells, in configuration order; the order field
     * counts the rows from 0 (it is also the row's view type). A name no cell is registered for
     * is left out.
     */
    @JvmStatic
    fun getAllArcherSortBeans(
        configList: List<ArcherConfigGroupData>,
        groupInfoMap: Map<String, ArcherGroupInfoBean>,
        cellInfoMap: Map<String, ArcherCellInfoBean>
    ): MutableList<ArcherSortBean> {
        val sorts = mutableListOf<ArcherSortBean>()
        configList.forEach { config ->
            val group = groupInfoMap[config.name]?.groupClass?.newInstance() ?: ConfigGroup(config.name)
            val names = listOfNotNull(config.header?.cellType) + config.items.orEmpty().mapNotNull { it.cellType }
            names.forEach { name ->
                val info = cellInfoMap[name]
                if (info == null) {
                    L.w(TAG, "no cell is registered for $name")
                } else {
                    sorts += ArcherSortBean(sorts.size, info.cellClass.newInstance(), info.cellType, group, name)
                }
            }
        }
        return sorts
    }
}
