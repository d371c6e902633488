package com.tuya.appsdk.sample.user.info

import android.content.Context
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * Handles the result of a nearby-device search. It drops results from an older generation, and
 * passes errors and empty candidate lists to NearbyDeviceAutoAddManager.postResult as failures.
 * Otherwise it asks the activator for a token using the stored token value, and
 * RequestTokenCallback carries the candidates forward.
 */
class NearbyDeviceResultHandler(
    private val kind: Int,
    private val callback: (Result<Any?>) -> Unit,
    private val context: Context?,
    private val token: Long,
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        // Results from a superseded run are ignored.
        val generation = NearbyDeviceAutoAddManager.generation
        // The kind field holds the generation this handler was created for, and it is compared
        // with the manager's current generation.
        if (kind != generation) return
        val error = result.exceptionOrNull()
        if (error != null) {
            NearbyDeviceAutoAddManager.postResult(kind, Result.failure(error), callback)
        } else {
            val candidates = result.getOrNull() as List<*>
            if (candidates.isEmpty()) {
                NearbyDeviceAutoAddManager.postResult(kind, Result.failure(IllegalStateException("NO_SUPPORTED_DEVICE")), callback)
            } else {
                // The context must be non-null on this path only; a null context throws here,
                // while the error and empty paths never read it.
                val activatorContext = context!!
                val activatorInstance = ThingHomeSdk.getActivatorInstance()
                val callback = RequestTokenCallback(kind, callback, activatorContext, candidates)
                activatorInstance.getActivatorToken(token, callback)
            }
        }
    }
}
