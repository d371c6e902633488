package com.zenlanex.smart.gzlminiapp.core.offline

/** The offline (preset) package of a mini-app could not be copied into its sandbox. */
class GZLOfflineException(message: String?, cause: Throwable?) : Exception(message, cause)
