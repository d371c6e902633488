/*
 * Turns callback-style service calls into coroutine calls on a use case. Each public method
 * launches in the class's own MicroServiceScope, runs the matching IDevCyneRioUsecase call on an
 * IO dispatcher, and maps the returned UsecaseResult onto the CyneRioCallBack. Hilt entry points,
 * reached through mBase, supply both the use case and the dispatcher on first use, so mBase must
 * be set before any call. Each method returns at once, and results arrive later through the
 * callback.
 */
package com.calverex.smart.device.cynerio.usecase.service

import com.calverex.smart.device.cynerio.usecase.api.callback.CyneRioCallBack
import com.calverex.smart.device.cynerio.usecase.api.di.entrypoint.DispatcherEntryPoint
import com.calverex.smart.device.cynerio.usecase.api.di.entrypoint.UsecaseEntryPoint
import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.cynerio.usecase.api.service.AbsDevCyneRioService
import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase
import com.calverex.smart.device.cynerio.usecase.service.extention.MicroServiceScope
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingService("com.calverex.smart.device.cynerio.usecase.api.service.AbsDevCyneRioService")
internal class DeviceCyneRioService : AbsDevCyneRioService(), CoroutineScope by MicroServiceScope() {

    /**
     * Resolved on first access, which happens inside withContext, so this Hilt lookup runs on the
     * IO dispatcher.
     */
    private val usecase: IDevCyneRioUsecase by lazy {
        mBase.let {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(it, UsecaseEntryPoint::class.java)
            hiltEntryPoint.cyneRioEntryPoint()
        }
    }

    /**
     * Resolved on first access, in the launched coroutine before the switch to IO, which it makes
     * possible.
     */
    private val ioDispatcher: CoroutineDispatcher by lazy {
        mBase.let {
            val hiltEntryPoint = EntryPointAccessors.fromApplication(it, DispatcherEntryPoint::class.java)
            hiltEntryPoint.ioDispatcherPoint()
        }
    }

    override fun getDeviceCyneRioState(
        devId: String?,
        callBack: CyneRioCallBack<Boolean>
    ) {
        launch {
            try {
                val result = withContext(ioDispatcher) {
                    usecase.getDeviceCyneRioState(devId)
                }
                // Every branch reports through the callback except Loading.
                when (result) {
                    is UsecaseResult.Success -> {
                        callBack.onReceivedData(result.data)
                    }

                    is UsecaseResult.Error -> {
                        // The Error's contents are not passed on; the caller gets a new Exception
                        // with no message.
                        callBack.onError(Exception())
                    }
                    // No callback fires for Loading, so the caller hears nothing in that case.
                    UsecaseResult.Loading -> Unit
                }
            } catch (e: Exception) {
                // Catches failures from the lazy entry-point lookups as well as from the use case,
                // and forwards them unchanged.
                callBack.onError(e)
            }
        }
    }

    /**
     * Follows the same launch, IO switch and result mapping as getDeviceCyneRioState, with no
     * device id.
     */
    override fun getOffLineWarnText(callBack: CyneRioCallBack<String>) {
        launch {
            try {
                val result = withContext(ioDispatcher) {
                    usecase.getOffLineWarnText()
                }
                when (result) {
                    is UsecaseResult.Success -> {
                        callBack.onReceivedData(result.data)
                    }

                    is UsecaseResult.Error -> {
                        // As above, the error detail is replaced by a bare Exception.
                        callBack.onError(Exception())
                    }
                    UsecaseResult.Loading -> Unit
                }
            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    /**
     * Success forwards the use case's Boolean as it is, so false means not supported rather than
     * failed.
     */
    override fun isDeviceSupportCyneRio(
        devId: String?,
        callBack: CyneRioCallBack<Boolean>
    ) {
        launch {
            try {
                val result = withContext(ioDispatcher) {
                    usecase.isDeviceSupportCyneRio(devId)
                }
                when (result) {
                    is UsecaseResult.Success -> {
                        callBack.onReceivedData(result.data)
                    }

                    is UsecaseResult.Error -> {
                        callBack.onError(Exception())
                    }
                    UsecaseResult.Loading -> Unit
                }
            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    override fun toggleDeviceCyneRio(
        devId: String?,
        curState: Boolean,
        callBack: CyneRioCallBack<Boolean>
    ) {
        launch {
            try {
                val result = withContext(ioDispatcher) {
                    usecase.toggleDeviceCyneRio(devId, curState)
                }
                when (result) {
                    is UsecaseResult.Success -> {
                        // Reports true on any Success without reading result.data.
                        callBack.onReceivedData(true)
                    }
                    is UsecaseResult.Error -> {
                        // Errors are reported as false, not through onError.
                        callBack.onReceivedData(false)
                    }
                    UsecaseResult.Loading -> Unit
                }
            } catch (e: Exception) {
                // Thrown exceptions also become false, so in this method a failed toggle and an
                // exception look the same to the caller.
                callBack.onReceivedData(false)
            }
        }
    }
}
