package com.calverex.smart.message.base.view

import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/** The page of devices whose alarms are pushed to LINE. */
interface ILinePushedDeviceListView {
    fun upDataDeviceList(list: MutableList<LinePushDeviceBean>)

    fun removeItem(bean: LinePushDeviceBean)

    fun savePushedDeviceSuccess()
}
