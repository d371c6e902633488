/*
 * Exposes the provisioning coroutine Job as a Cancellable that cancels it unconditionally.
 */
package com.calverex.smart.sdk.internal

import com.calverex.smart.sdk.nfclib_api.callback.Cancellable
import kotlinx.coroutines.Job

internal class ProvisionCancellable(private val job: Job) : Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
