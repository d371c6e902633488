package com.calverex.smart.device.cynerio.usecase.api.usecase

import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult

/**
 * The offline reminder of a device: whether it is supported, on, switched, and its warning text.
 */
interface IDevCyneRioUsecase {

    suspend fun getDeviceCyneRioState(devId: String?): UsecaseResult<Boolean>

    suspend fun getOffLineWarnText(): UsecaseResult<String>

    suspend fun isDeviceSupportCyneRio(devId: String?): UsecaseResult<Boolean>

    suspend fun toggleDeviceCyneRio(devId: String?, curState: Boolean): UsecaseResult<Boolean>
}
