package com.zenlanex.smart.gzlminiapp.core.download

/** A package download that failed: no network, a bad answer, or a file it could not write. */
open class DownloadException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
