/*
 * Wraps the repository's callback-based CyneRio calls (device state, offline warning text, device
 * support, toggling) as suspend functions. Each one hands the coroutine's continuation to a
 * listener built for that call and stays suspended until that listener resumes it with a
 * UsecaseResult.
 */
package com.calverex.smart.device.cynerio.usecase.usecase

import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository
import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class DefaultDevCyneRioUsecase @Inject constructor(
    private val repository: ICyneRioRepository
) : IDevCyneRioUsecase {

    override suspend fun getDeviceCyneRioState(devId: String?): UsecaseResult<Boolean> =
        suspendCoroutine { repository.getDeviceCyneRioState(devId, DeviceOfflineStateListener(it)) }

    override suspend fun getOffLineWarnText(): UsecaseResult<String> =
        suspendCoroutine { repository.getOffLineWarnText(OffLineWarnTextListener(it)) }

    override suspend fun isDeviceSupportCyneRio(devId: String?): UsecaseResult<Boolean> =
        suspendCoroutine { repository.isDeviceSupportCyneRio(devId, SupportCyneRioListener(it)) }

    /**
     * curState goes both to the repository and to the listener that will resume the call.
     */
    override suspend fun toggleDeviceCyneRio(devId: String?, curState: Boolean): UsecaseResult<Boolean> =
        suspendCoroutine { repository.toggleDeviceCyneRio(devId, curState, ToggleCyneRioListener(it, curState)) }
}
