package com.calverex.smart.thingsmart_device_detail.repo

/**
 * A continuation that a callback resumes with its result or its error.
 */
interface CancellableContinuationExt<T> {
    fun resume(value: T)

    fun resumeWithException(exception: Throwable)
}
