/*
 * Represents a use case outcome as success with data, an error with its exception, or loading.
 */
package com.calverex.smart.device.cynerio.usecase.api.mode

sealed class UsecaseResult<out T> {
    data class Success<out T>(val data:T) : UsecaseResult<T>()
    data class Error(val exception: Exception) : UsecaseResult<Nothing>()
    /**
     * Error and Loading are typed with Nothing, so through covariance they fit any
     * UsecaseResult<T>.
     */
    object Loading: UsecaseResult<Nothing>()
}
