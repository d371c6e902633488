/*
 * Suspends until block resumes the CancellableContinuationExtImpl wrapper it receives, which drops
 * resumes once the continuation is inactive.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun <T> suspendCancellableCoroutineExt(crossinline block: (CancellableContinuationExt<T>) -> Unit): T = suspendCancellableCoroutine { cont ->
    block(CancellableContinuationExtImpl(cont))
}
