package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logi

/**
 * The state of the pairing session the pairing screens share: the category being paired, the room
 * new devices go to and the failure counts the guides react to.
 */
object ActivatorContext {
    /** The category the user picked to pair; null when pairing started without one. */
    var targetActivatorCategory: CategoryLevelThirdBean? = null

    /** The hotspot names of the picked product, matched against the Wi-Fi scan. */
    val thirdCategoryDetailHotSpotListByPid: MutableList<String> = mutableListOf()

    /** The room new devices are put in; 0 when none was chosen. */
    var mCurrentRoomId: Long = 0L

    /** The scanned device whose product is being replaced. */
    var targetReplacePidScanBean: ThingActivatorScanDeviceBean? = null

    var isApEzDialogEnable: Boolean = false

    /** How many EZ pairings failed in this session. */
    var ezConfigFailureCount: Int = 0

    /** Records the pairing mode the user went on with. */
    fun trackData(configMode: Int) {
        logi("trackData configMode = $configMode")
    }
}
