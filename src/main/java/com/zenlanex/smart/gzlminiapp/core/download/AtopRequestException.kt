/*
 * An IOException that carries the error code and message of a failed Atop request, and implements
 * MiniAppErrorDescriptor through a mutable description that starts as null.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import java.io.IOException

class AtopRequestException : IOException, MiniAppErrorDescriptor {
    val errorCode: String
    val errorMessage: String
    /**
     * Starts null; callers may set it after construction.
     */
    override var miniAppErrorDesc: MiniAppErrorDescription? = null

    constructor(errorCode: String, errorMessage: String) :
            super("Atop request failed: errorCode=$errorCode, errorMessage=$errorMessage") {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    /**
     * Same as the first constructor, but also keeps the underlying failure as the cause.
     */
    constructor(errorCode: String, errorMessage: String, cause: Throwable) :
            super("Atop request failed: errorCode=$errorCode, errorMessage=$errorMessage", cause) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }
}
