/*
 * Turns a failed BusinessResponseWrapper into an AtopRequestException, putting placeholder text in
 * place of a missing code or message.
 */
@file:JvmName("AtopRequestExceptionKt")

package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper

fun BusinessResponseWrapper.toAtopRequestException(): AtopRequestException {
    // Throws IllegalStateException if called on a success response.
    check(!isSuccess) { "Can't create exception from a success response" }
    val errorCode = errorCode ?: "unknown"
    val errorMessage = errorMsg ?: "unknown error"
    return AtopRequestException(errorCode, errorMessage).apply {
        miniAppErrorDesc = null
    }
}
