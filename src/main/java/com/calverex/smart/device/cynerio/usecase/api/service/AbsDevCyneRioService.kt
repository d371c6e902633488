/*
 * The callback counterpart of IDevCyneRioUsecase: the same four operations, each answering through
 * a CyneRioCallBack instead of a suspend result.
 */
package com.calverex.smart.device.cynerio.usecase.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.cynerio.usecase.api.callback.CyneRioCallBack

/**
 * The offline reminder service of a device, found by its class name.
 */
abstract class AbsDevCyneRioService : MicroService() {

    abstract fun getDeviceCyneRioState(devId: String?, callBack: CyneRioCallBack<Boolean>)

    abstract fun getOffLineWarnText(callBack: CyneRioCallBack<String>)

    abstract fun isDeviceSupportCyneRio(devId: String?, callBack: CyneRioCallBack<Boolean>)

    /**
     * Named curState, like the use case's parameter, whereas the repository's toggle takes enable.
     */
    abstract fun toggleDeviceCyneRio(devId: String?, curState: Boolean, callBack: CyneRioCallBack<Boolean>)
}
