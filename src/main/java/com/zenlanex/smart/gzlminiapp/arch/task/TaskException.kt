package com.zenlanex.smart.gzlminiapp.arch.task

/**
 * The error a task dispatches when it fails or is cancelled.
 */
class TaskException(message: String?, cause: Throwable? = null) : Exception(message, cause)
