package com.calverex.smart.message.base.view

import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/** A home's devices that can push to LINE. */
interface ILineDeviceListView {
    fun upDataDeviceList(list: List<LinePushDeviceBean>)
}
