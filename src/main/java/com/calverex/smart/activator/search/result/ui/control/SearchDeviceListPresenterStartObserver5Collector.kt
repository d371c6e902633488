/*
 * Builds the collector for activation-limit events. It makes sure the limited device appears in
 * the list, then reports the failure with its error code, mode and limit bean.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.util.e

import kotlinx.coroutines.flow.FlowCollector

internal fun SearchDeviceListPresenter.startObserver5Collector() = FlowCollector<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>> { pair ->
    if (!TextUtils.isEmpty(pair.second.uniqueId)) {
        mView.allData.find {
            TextUtils.equals(it.uniqueId, pair.second.uniqueId)
        }?: kotlin.run {
            mView.findDevice(ThingDisplayActiveBean(pair.second))
            e("activeLimitedDevice  findDevice-----add fail device  ")
        }
    }
    failureDisplayLogic(
        pair.second.errorCode,
        pair.first,
        pair.second.uniqueId,
        false,
        null,
        if (pair.second.relyCloud == true) {
            pair.second.errorMsg
        } else {
            ""
        },
        pair.second
    )
}
