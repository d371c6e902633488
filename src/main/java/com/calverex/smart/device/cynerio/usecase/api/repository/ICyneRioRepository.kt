/*
 * Callback-based contract that DefaultDevCyneRioUsecase receives and CyneRioRepository implements.
 */
package com.calverex.smart.device.cynerio.usecase.api.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

/**
 * The cloud requests of the offline reminder; each answers once through its listener.
 */
interface ICyneRioRepository {

    /**
     * devId is nullable in every device method, so an implementation must cope with null.
     */
    fun getDeviceCyneRioState(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>)

    fun isDeviceSupportCyneRio(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>)

    /**
     * enable is the state to set, and the listener answers with a Boolean.
     */
    fun toggleDeviceCyneRio(devId: String?, enable: Boolean, listener: Business.ResultListener<Boolean>)

    fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>)
}
