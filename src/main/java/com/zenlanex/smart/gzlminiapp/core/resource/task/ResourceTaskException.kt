/*
 * Unchecked exception for resource tasks that can carry a mini app error description beside the
 * usual message and cause. The plain constructors leave the description null, and each constructor
 * that takes a description stores it after the superclass constructor has run.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor

class ResourceTaskException : RuntimeException, MiniAppErrorDescriptor {

    /**
     * Declared as var, so the description can also be set or replaced after the exception is
     * built.
     */
    override var miniAppErrorDesc: MiniAppErrorDescription? = null

    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(miniAppErrorDesc: MiniAppErrorDescription) : super() {
        this.miniAppErrorDesc = miniAppErrorDesc
    }
    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?) : super (message) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }
    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?, cause: Throwable?) : super(
        message,
        cause,
    ) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }
    constructor(miniAppErrorDesc: MiniAppErrorDescription, cause: Throwable?) : super(cause) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }
}
