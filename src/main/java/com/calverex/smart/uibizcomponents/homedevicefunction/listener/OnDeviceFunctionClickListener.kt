package com.calverex.smart.uibizcomponents.homedevicefunction.listener

import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/** Told when a quick function under a device card is tapped. */
interface OnDeviceFunctionClickListener {
    fun deviceFunctionItemClick(data: HomeDeviceFunctionDataBean?)
}
