/*
 * Runs a suspending request block and marks the returned response Success when its data is
 * non-null, otherwise Fail.
 */
package com.calverex.smart.common.ktx.mvi

open class BaseRepository {
    suspend fun <T> executeRequest(block: suspend ()-> BaseResponseData<T>):
            BaseResponseData<T> {
        return block().apply {
            state = data?.let { ReqState.Success } ?: ReqState.Fail
        }
    }
}
