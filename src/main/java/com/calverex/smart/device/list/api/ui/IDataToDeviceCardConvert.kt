package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean

/** Fills a device card from a device-list item; payloads, when given, name the parts that changed. */
interface IDataToDeviceCardConvert {
    fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    )

    fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    )
}
