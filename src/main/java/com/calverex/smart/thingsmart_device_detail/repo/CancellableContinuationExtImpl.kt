/*
 * Wraps a CancellableContinuation so a value or exception reaches it only while it is still
 * active. Calls that come after a resume or a cancellation are dropped, and an exception thrown
 * during an error resume is printed instead of rethrown.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CancellableContinuationExtImpl<T>(private val cancellable: CancellableContinuation<T>) : CancellableContinuationExt<T> {
    override fun resume(value: T) {
        if (cancellable.isActive) {
            cancellable.resume(value)
            cancellable.cancel(null)
        }
    }

    override fun resumeWithException(exception: Throwable) {
        if (cancellable.isActive) {
            try {
                cancellable.resumeWithException(exception)
                cancellable.cancel(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
