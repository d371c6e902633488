/*
 * Adds product extra info, fetched through the view model, to each activated-device display bean
 * and passes each fetch result to the presenter. It then pushes the whole list into the adapter
 * and enables the done button. Devices are handled one after another in list order.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager

/**
 * Loads the extra product info of every successfully activated device,
 * then shows the success items in the device list.
 */
suspend fun refreshSuccessDevices(
    successDisplayList: List<ThingDisplayActiveBean>,
    fragment: SearchDeviceListFragment
) {
    successDisplayList.forEach { displayBean ->
        if (displayBean.successDevId.isNullOrEmpty()) {
            // Beans without a device id are skipped, and return@forEach only moves on to the next
            // item.
            return@forEach
        }
        val deviceBean = SDKOperateManager.getDeviceBean(displayBean.successDevId!!)
        logi("devicebean = ${deviceBean?.devId},${deviceBean?.productId}")
        deviceBean?.let {
            val successMoreInfoBean =
                fragment.mSearchViewModel.productMoreInfoGetter.getProductMoreInfo(
                    deviceBean,
                    fragment.mSearchViewModel.linkmode
                )
            successMoreInfoBean?.let { moreInfoBean ->
                displayBean.successDeviceMoreInfoBean = moreInfoBean
            }
            // Also called with null when no info came back.
            fragment.mSearchPresenter.refreshMoreGuideInfo(successMoreInfoBean)
        }
    }
    // An empty list, or a fragment being removed or detached, stops before the adapter or binding
    // is touched.
    if (successDisplayList.isNullOrEmpty() || fragment.isRemoving || fragment.isDetached) {
        return
    }
    try {
        fragment.mDeviceListAdapter.successItemDirect(successDisplayList.toMutableList());
        fragment.binding.btnDone.isEnabled = true
    } catch (e: NullPointerException) {
        loge("search_result nullPointer !!! ")
    }

}
