/*
 * Wraps a locally described setting item as an ArcherConfigGroupData item and converts it into a
 * SuperCellBean carrying its type, link, icon and title.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

/**
 * Super Setting
 */
 class SuperItem(
    private val type: String, val local: Boolean, private val title: String, private val icon: String?, private val iconRes: Int, private val link: String? = null
) : ArcherConfigGroupData.Items(){

    fun toTabBean(): SuperCellBean {
        val cellBean =  SuperCellBean(type, link)
        // iconRes is copied unless the new bean already holds -1, in which case that value is
        // kept.
        if (null == cellBean.iconResId || cellBean.iconResId != -1) {
            cellBean.iconResId = iconRes
        }
        cellBean.iconUrl = icon
        cellBean.text = title
        return cellBean
    }
}
