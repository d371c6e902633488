/*
 * Immutable pair of an integer error code and an optional, nullable error message, both set once
 * in init.
 */
package com.zenlanex.smart.gzlminiapp.core.error

class MiniAppErrorDescription(errorCode: Int, errorMessage: String?) {
    val errorCode: Int
    val errorMessage: String?


    init {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }
}
