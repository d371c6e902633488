package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import kotlin.jvm.JvmStatic

/**
 * Util class for handling Link Mode (BT / AP / EZ) priority order.
 *
 * **Priority Rule:**
 * Lower value in [priorityMap] means higher priority.
 *
 * [BT > AP > EZ]
 *
 */
object LinkModePriorityUtil {

    /**
     * Map of predefined Link Mode type to priority level:
     * BT: 1, AP: 2, EZ: 3
     */
    private val priorityMap = mapOf(
        ConfigModeEnum.BT.type to 1,
        ConfigModeEnum.AP.type to 2,
        ConfigModeEnum.EZ.type to 3
    )

    // Whether every link mode in the list is one of BT / AP / EZ
    @JvmStatic
    private fun containsOnlyBleApEz(linkModeTypes: List<LinkModeBean>): Boolean {
        // An empty list counts as containing only BT/AP/EZ.
        return if (linkModeTypes.isEmpty()) {
            return true
        } else {
            linkModeTypes.all {
                priorityMap.keys.contains(it.linkMode)
            }
        }
    }

    /**
     * Sorts a list of Link Mode types by predefined priority.
     * If null or empty returns empty list.
     * Lists containing modes other than BT / AP / EZ are returned unchanged.
     *
     * @param linkModeTypes List of [LinkModeBean] to be sorted. Can be null.
     * @return A new list sorted by priority in ascending order `ASC`.
     * Returns empty list if input is null or empty.
     */
    @JvmStatic
    fun sortLinkModesByPriority(linkModeTypes: List<LinkModeBean>?): List<LinkModeBean> {
        // Only lists made up entirely of BT/AP/EZ are sorted. For example, [EZ, BT, AP] becomes
        // [BT, AP, EZ]. Any other mode makes the input list itself come back unsorted, and null
        // gives an empty list. sortedBy is stable, so equal modes keep their input order.
        return linkModeTypes
            ?.takeIf { it.isNotEmpty() }
            ?.takeIf { containsOnlyBleApEz(it) }
            ?.sortedBy {
                // Sort by predefined priority or fallback to lastIndex 1000+
                priorityMap[it.linkMode] ?: (1000 + (it.linkMode))
            } ?: linkModeTypes ?: emptyList()
    }
}
