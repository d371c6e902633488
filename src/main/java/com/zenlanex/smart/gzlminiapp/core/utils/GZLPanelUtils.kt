/*
 * Decides whether a device counts as a panel device of type 3. It can decide from stored panel
 * data together with a type argument, or from the "devType" entry of a Bundle.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLPanelUtils {
    /**
     * 判断设备是否存在面板数据且设备类型为 3
     */
    @JvmStatic
    fun isPanelDevice(
        devId: String?, node: Long?, devType: Int?
    ): Boolean {
        val existPanelBean = GZLWrapper.hasPanelBean(devId, node)
        // Comparing with == true also makes a null answer from hasPanelBean count as false.
        return (existPanelBean == true) && (devType != null) && (3 == devType)
    }

    @JvmStatic
    fun isPanelDevTypeFromBundle(bundle: Bundle): Boolean {
        // containsKey is checked first because getInt returns 0 for a missing key. A devType
        // stored as a non-Int value also reads as 0 and fails the test.
        return bundle.containsKey("devType") && (3 == bundle.getInt(
                "devType"))

    }

}
