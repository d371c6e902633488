/*
 * Wraps a card-action coroutine Job as a Cancellable; cancel only acts, and logs, while the job is
 * still active.
 */
package com.calverex.smart.sdk.internal

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.nfclib_api.callback.Cancellable
import kotlinx.coroutines.Job

internal class JobCancellable(private val job: Job) : Cancellable {
    override fun cancel() {
        if (job.isActive) {
            job.cancel()
            L.d("thingNfc_NfcManagerImpl", "performCardAction job cancelled.")
        }
    }
}
