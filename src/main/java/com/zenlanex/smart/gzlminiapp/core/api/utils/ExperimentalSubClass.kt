package com.zenlanex.smart.gzlminiapp.core.api.utils

/**
 * Marks the logging members of Loggable that only ParsableTag is meant to implement.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ExperimentalSubClass
