/*
 * Extends RuntimeException with an optional MiniAppErrorDescription. The first four constructors
 * mirror RuntimeException's own and leave the description null. The other four set the description
 * together with an optional message and cause. For example, the entry code job passes a
 * description plus a message and, when a response wrapper exists, a cause built from it.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor

class ResourceJobException : RuntimeException, MiniAppErrorDescriptor {
    override var miniAppErrorDesc: MiniAppErrorDescription? = null

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    constructor(miniAppErrorDesc: MiniAppErrorDescription) : super() {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?) : super(message) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?, cause: Throwable?) : super(
        message,
        cause
    ) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, cause: Throwable?) : super(cause) {
        this.miniAppErrorDesc = miniAppErrorDesc
    }
}
