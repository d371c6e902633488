/*
 * Declares the offline reminder's requests for a device, each answering through a
 * Business.ResultListener: its status list, whether it is supported, and turning it on or off.
 * onDestroy ends the manager's use.
 */
package com.calverex.smart.device.offline

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

/**
 * The cloud requests of a device's offline reminder.
 */
interface IDeviceCyneRioManager {

    fun getCyneRioStatus(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>)

    fun getCyneRioSupportStatus(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>)

    fun updateCyneRioStatus(devId: String?, enable: Boolean, listener: Business.ResultListener<Boolean>)

    fun onDestroy()
}
