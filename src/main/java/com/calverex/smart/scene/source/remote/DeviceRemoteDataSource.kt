/*
 * Turns the callback-based DeviceBusiness call into a suspend function. The coroutine waits until
 * the listener fires. It then returns the parsed list, which may be null, or throws an Exception
 * carrying the response's error code and message. One DeviceBusiness instance serves every call.
 * Cancelling the coroutine only logs a warning and does not stop the request already sent.
 */
package com.calverex.smart.scene.source.remote

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.source.DeviceDataSource
import com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean
import javax.inject.Singleton
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class DeviceRemoteDataSource : DeviceDataSource {

    private val deviceBusiness = DeviceBusiness()

    /**
     * The opt-in covers the two-argument resume used in onSuccess.
     */
    @ExperimentalCoroutinesApi
    override suspend fun getLightAdvancedAbilityFunction(
        bizId: String,
        bizType: Int,
        libTypes: String
    ): List<LightAdvancedAbilityFunctionBean>? {
        return suspendCancellableCoroutine { continuation ->
            deviceBusiness.getLightAdvancedAbilityFunction(
                bizId,
                bizType,
                libTypes,
                object : Business.ResultListener<ArrayList<LightAdvancedAbilityFunctionBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<LightAdvancedAbilityFunctionBean>?,
                        apiName: String?,
                    ) {
                        // When bizResponse is null, the message shows null for both the code and
                        // the message.
                        continuation.resumeWithException(
                            Exception(
                                "getLightAdvancedAbilityFunction onFailure, errorCode: ${bizResponse?.errorCode}, errorMsg: ${bizResponse?.errorMsg}"
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<LightAdvancedAbilityFunctionBean>?,
                        apiName: String?,
                    ) {
                        // A null bizResult is passed through as a null return value, and the null
                        // second argument means no extra handler runs if the coroutine was already
                        // cancelled.
                        continuation.resume(bizResult, null)
                    }
                }
            )


            // This handler is registered after the request has started, so it can only log the
            // cancellation.
            continuation.invokeOnCancellation {
                L.w(
                    "Business",
                    "DeviceRemoteDataSource cancel Method:getLightAdvancedAbilityFunction while this function was suspended"
                )
            }
        }
    }
}
