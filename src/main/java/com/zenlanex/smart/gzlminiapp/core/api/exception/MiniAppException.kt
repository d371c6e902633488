package com.zenlanex.smart.gzlminiapp.core.api.exception

/** A mini-app the container was asked for could not be served. */
open class MiniAppException(message: String) : Exception(message)
