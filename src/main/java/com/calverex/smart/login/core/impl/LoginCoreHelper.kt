package com.calverex.smart.login.core.impl

import kotlin.coroutines.Continuation

/**
 * Ends a suspended user request with its error message, which the resumed coroutine throws.
 */
object LoginCoreHelper {
    @JvmStatic
    fun <T> resumeWithError(errorMessage: String?, continuation: Continuation<T>) {
        continuation.resumeWith(Result.failure(Exception(errorMessage)))
    }
}
