/*
 * A DownloadException subtype whose four constructors pass message and cause unchanged to the
 * matching DownloadException constructors.
 */
package com.zenlanex.smart.gzlminiapp.core.download

class DownloadTimeoutException : DownloadException {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
