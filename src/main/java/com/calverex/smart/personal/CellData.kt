/*
 * Bundles the configured cell groups with the lists of custom cells and ICellShow entries as one
 * value with read-only properties.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

data class CellData(
    val cellConfigList: List<ArcherConfigGroupData>,
    val customCells: List<CustomCell>,
    val customShows: List<ICellShow>
)
